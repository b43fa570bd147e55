/*
 * Checks that SuggestionAdapter, given a TermsResult built from a JSON terms list and the typed
 * query, lists one row per term in order and then one free-text row for the query. Rows are read
 * back by rendering them through getView, so the text in the row layout is checked, not only the
 * model.
 */
package com.welravel.android.skyplus.component.search;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.terms.TermsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SuggestionAdapterTest {

    /**
     * Renders a new row, with no old view to reuse, inside a throwaway FrameLayout parent and
     * returns the text of its suggestion_list_item_text view.
     */
    private static String rowText(SuggestionAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        return ((TextView) adapter.getView(position, null, parent)
                .findViewById(R.id.suggestion_list_item_text)).getText().toString();
    }

    @Test
    public void listsTheTermsThenTheFreeTextEntry() {
        SuggestionAdapter adapter = new SuggestionAdapter(RuntimeEnvironment.getApplication(),
                R.layout.search_screen_layout, new ArrayList<Suggestion>());
        adapter.updateResults(new TermsResult(
                "{\"terms\":[{\"t\":\"Doctor Who\",\"s\":\"EPG\"},{\"t\":\"Torchwood\",\"s\":\"OnDemand\"}]}", "who"));

        // Two terms give three rows, and the third is the free-text row built from "who".
        assertEquals(3, adapter.getCount());
        assertEquals("OnDemand", adapter.getItem(1).getSource());
        assertEquals("Doctor Who", rowText(adapter, 0));
        assertEquals("Torchwood", rowText(adapter, 1));
        assertEquals("Search for \"who\"", rowText(adapter, 2));
    }
}
