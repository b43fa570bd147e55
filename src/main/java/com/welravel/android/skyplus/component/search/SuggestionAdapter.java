/*
 * Array adapter of Suggestion rows that remembers the last query and appends a formatted free-text
 * row after the returned terms. It also highlights the query inside each row title. updateResults
 * replaces the whole list, and getView reads the stored query to place the highlight.
 */
package com.welravel.android.skyplus.component.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.terms.TermsResult;

import org.json.JSONObject;

import java.util.List;

public final class SuggestionAdapter extends ArrayAdapter<Suggestion> {

    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Set by updateResults; getView expects it to be set before any row is drawn.
     */
    private String searchText;

    public SuggestionAdapter(Context context, int resource, List<Suggestion> suggestions) {
        super(context, R.layout.search_screen_layout, suggestions);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getSearchText() {return searchText;}

    public void updateResults(TermsResult result){
        searchText = result.getQuery();
        // Clearing first means each update replaces the list instead of appending to it.
        clear();
        for (Suggestion suggestion : result.getTerms())
            add(suggestion);
        String freeText = String.format(context.getResources().getString(R.string.search_free_text), searchText);
        // Suggestion parses JSON, so the free text goes in as its title.
        Suggestion freeTextResult = new Suggestion("{\"t\":" + JSONObject.quote(freeText) + "}");
        add(freeTextResult);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        if (convertView == null)
            convertView = inflater.inflate(R.layout.suggestion_list_item, null);

        Suggestion suggestion = getItem(position);

        View separator = convertView.findViewById(R.id.suggestion_list_seperator);
        // Only the last row shows the separator; after an update that row is the free-text entry.
        // Recycled rows are reset because both outcomes set the visibility.
        separator.setVisibility(position == getCount() -1 ?View.VISIBLE : View.GONE );

        if (suggestion != null){
            TextView tt1 = (TextView) convertView.findViewById(R.id.suggestion_list_item_text);
            if (tt1 != null){
                String itemString = suggestion.getTitle();
                if (!TextUtils.isEmpty(itemString)){
                    // The match ignores case. For the title "Doctor Who" and the query "who",
                    // startPos is 7 and endPos 10, so characters 7 to 9 are coloured.
                    int startPos = itemString.toLowerCase().indexOf(searchText.toLowerCase());
                    int endPos = startPos + searchText.length();
                    if (startPos != -1){
                        Spannable spannable = new SpannableString(itemString);
                        int skyYellow = Color.parseColor("#f4ce25");
                        spannable.setSpan(new ForegroundColorSpan(skyYellow), startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tt1.setText(spannable);
                    } else {
                        // With no match the title is shown as plain text, which also drops any
                        // span left on a recycled row.
                        tt1.setText(itemString);
                    }
                }
            }
        }
        return convertView;
    }

}
