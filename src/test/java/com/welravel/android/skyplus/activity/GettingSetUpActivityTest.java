/*
 * Checks the getting-set-up links. The helper builds the set-up screen, clicks the link whose text
 * matches a string resource, checks the help title on the intent that link started, and builds the
 * help activity from that intent. The tests then check three things: the compatible-box page URL
 * under the help-and-settings base with JavaScript on, that a mailto link becomes a mail intent
 * with To and Cc arrays, and that the wifi screen starts the numbered phone page.
 */
package com.welravel.android.skyplus.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The set-up links open their help pages: a web page, or the list of numbered phone set-up pages.
 */
@RunWith(RobolectricTestRunner.class)
public class GettingSetUpActivityTest {

    /** Taps the set-up link showing the given text and opens the help screen it starts. */
    private GenericHelpActivity openLink(int text) {
        GettingSetUpActivity setUp = Robolectric.buildActivity(GettingSetUpActivity.class).setup().get();
        // The links are the siblings of the header title. Every child is cast to TextView, so a
        // non-text child would make the helper throw ClassCastException.
        ViewGroup links = (ViewGroup) setUp.findViewById(R.id.header_bar_title).getParent();
        for (int i = 0; i < links.getChildCount(); i++) {
            // Links are matched by their shown text, so a renamed string resource changes which
            // link is clicked.
            if (((TextView) links.getChildAt(i)).getText().toString().equals(setUp.getString(text))) {
                links.getChildAt(i).performClick();
            }
        }
        Intent help = shadowOf(setUp).getNextStartedActivity();
        assertEquals(setUp.getString(R.string.help_setup), help.getStringExtra("helpTitle"));
        // The help screen is built from the started intent, because Robolectric does not launch
        // it.
        return Robolectric.buildActivity(GenericHelpActivity.class, help).setup().get();
    }

    @Test
    public void theCompatibleBoxLinkLoadsItsPage() {
        GenericHelpActivity help = openLink(R.string.help_setup_compatible_box);

        WebView page = (WebView) help.findViewById(R.id.WebView);
        assertEquals(Suggestion.getUrlManager().getHelpAndSettings() + "setup_compatible_box.html",
                shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aMailLinkOnAHelpPageOpensMailWithItsCopyRecipient() {
        GenericHelpActivity help = openLink(R.string.help_setup_compatible_box);
        WebView page = (WebView) help.findViewById(R.id.WebView);

        // The client's return value is ignored here; the test reads the mail intent the help
        // activity started instead.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:help@tv.example?cc=team@tv.example");
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertArrayEquals(new String[] {"help@tv.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The cc query parameter is moved out of the mailto address into its own EXTRA_CC array.
        assertArrayEquals(new String[] {"team@tv.example"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
    }

    @Test
    public void theWifiLinkListsTheNumberedPhonePages() {
        GenericHelpActivity help = openLink(R.string.help_setup_connect_wifi);

        // Button setUp2 leads to setup_phone_2.html, so the number in the view id matches the page
        // number.
        help.findViewById(R.id.setUp2).performClick();
        assertEquals(Suggestion.getUrlManager().getHelpAndSettings() + "setup_phone_2.html",
                shadowOf(help).getNextStartedActivity().getStringExtra("helpURL"));
    }
}
