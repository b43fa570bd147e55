/*
 * Shows search suggestions in a list backed by a SuggestionAdapter, which it builds in onCreate,
 * and reports each tapped row to the host activity by position. Callers push results in with
 * setSuggestions and read rows back with getSuggestion. The attached activity is kept for the
 * scroll listener that hides the keyboard.
 */
package com.welravel.android.skyplus.component.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.terms.TermsResult;

import java.util.ArrayList;

public final class SearchSuggestionsFragment extends ListFragment {

    private SuggestionAdapter adapter;
    private OnSuggestionSelectedListener listener;
    /**
     * Package-visible so HideKeyboardOnScrollListener can reach the input method service; set in
     * onAttach.
     */
    Activity activity;

    /**
     * Like getSuggestionCount and getSearchText, this assumes onCreate has already built the
     * adapter.
     */
    public Suggestion getSuggestion(int position) {
        return adapter.getItem(position);
    }

    public void clearSuggestions()
    {
        // Guarded because this may be called before onCreate has built the adapter; calls made
        // then are dropped.
        if (adapter != null){
            adapter.clear();
        }
    }

    public void setSuggestions(TermsResult result) {
        if (adapter != null){
            adapter.updateResults(result);
        }
    }

    public int getSuggestionCount() {
        return adapter.getCount();
    }

    /**
     * The planner tab is shown once the list holds entries, the last being the planner entry.
     */
    public int getPlannerTabVisibility() {
        // updateResults always appends a free-text row, so after any update the count is at least
        // 1 and the tab is visible; it is gone only before the first update or after
        // clearSuggestions.
        return getSuggestionCount() > 0 ? View.VISIBLE : View.GONE;
    }

    public String getSearchText() {
        return adapter.getSearchText();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            // Fails fast with a clearer message when the host activity does not implement the
            // callback.
            listener = (OnSuggestionSelectedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSuggestionSelectedListener interface.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first onCreate of this instance builds the adapter; a later call reuses it and
        // keeps its rows.
        if (adapter == null)
            adapter = new SuggestionAdapter(getActivity(), R.layout.search_screen_layout, new ArrayList<Suggestion>());
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tablets and phones inflate different layouts.
        int layoutResId = DisplayConfig.isTablet ? R.layout.search_suggestions_fragment : R.layout.search_suggestions_fragment_phone;
        View view = inflater.inflate(layoutResId, container, false);
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        listener.onSuggestionSelected(position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AbsListView.OnScrollListener listener = new HideKeyboardOnScrollListener(this);
        // Set here rather than in onCreateView because getListView needs the view that
        // onCreateView has already returned.
        getListView().setOnScrollListener(listener);
    }
}
