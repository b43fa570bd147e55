package com.welravel.android.skyplus.component.search;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ExpandableListFragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.content.model.ContentItem;
import com.welravel.android.skyplus.AttrIds;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;

import java.util.ArrayList;

public class SearchResultsFragment extends ExpandableListFragment {

    private SearchResultsAdapter resultsAdapter;

    private RangeChangeListener resultSelectedListener;

    private boolean showEmptyMessage;

    private TextView noResultsView;

    private ProgressBar loadingView;

    private ListView resultsList;

    private void attachTouchListeners(View v) {

        // Every view in the tree gets the touch listener, ViewGroups included, except EditText
        // fields.
        if (!(v instanceof android.widget.EditText)) {
            v.setOnTouchListener(new SearchResultsTouchListener(this));
        }

        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                attachTouchListeners(((ViewGroup) v).getChildAt(i));
            }

        }
    }

    /**
     * Hides the soft keyboard, ignoring any failure.
     */
    void hideSoftKeyboard() {
        // A missing current focus or activity throws here; the exception is swallowed and the
        // keyboard is left as it is.
        try {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the search result from the adapter at the specified group and
     * child.
     * 
     * @param groupPosition
     *            the group position of the fragment.
     * @param childPosition
     *            the child position of the fragment.
     * @return a {@link ContentItem} at the position or null.
     */
    public final ContentItem getChildResult(int groupPosition, int childPosition) {

        // Requires onCreate() to have built the adapter.
        return (ContentItem) resultsAdapter.getChild(groupPosition, childPosition);
    }

    /**
     * Sets the list visibility to loading.
     */
    public final void showLoading() {
        // Requires onCreateView() to have looked up these views.
        noResultsView.setVisibility(View.GONE);
        resultsList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps each search result in a {@link SearchGroup} and passes the groups
     * to the adapter.
     * 
     * @param result
     *            the seach service result
     */
    public final void updateResults(AppHelper result) {

        ArrayList<ContentItem> arrList = result.getAllResults();

        ArrayList<SearchGroup> groups = new ArrayList<SearchGroup>();

        for (ContentItem content : arrList != null ? arrList : new ArrayList<ContentItem>()) {

            groups.add(new SearchGroup(content));
        }

        // Each result becomes one group, in the service's order.
        if (arrList != null) {
            resultsAdapter.setGroups(groups);
            resultsAdapter.notifyDataSetChanged();
        }

        // The loading spinner is the list's empty view until a result has come; from then on an
        // empty list shows the no-results text. Only fragments with the attribute set show it here.
        loadingView.setVisibility(View.GONE);
        resultsList.setEmptyView(noResultsView);
        if (showEmptyMessage) {

            if (arrList == null || arrList.size() == 0) {
                noResultsView.setVisibility(View.VISIBLE);

            } else {
                noResultsView.setVisibility(View.GONE);
            }

        }
    }

    /** Sets the resultSelectedListener when the fragment is attached. */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            resultSelectedListener = (RangeChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement onSearchResultSelectedListener interface.");
        }

    }

    /** Passes on a child click to the listener. */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        resultSelectedListener.onRangeChanged(groupPosition, childPosition);

        // Returning true consumes the click, so the list takes no default action.
        return true;
    }

    /**
     * Creates the results adapter if needed and sets it as the list adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps its adapter across activity recreation, so the adapter is
        // created only once.
        if (resultsAdapter == null) {
            // showEmptyMessage is already set here only for a fragment inflated from XML;
            // fragments built with new keep false.
            resultsAdapter = new SearchResultsAdapter(getActivity(), showEmptyMessage);
        }

        setListAdapter(resultsAdapter);

    }

    /** Inflates the fragment view and looks up its child views. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.search_results_fragment, container, false);

        noResultsView = (TextView) v.findViewById(R.id.search_no_results);

        if (showEmptyMessage) {
            noResultsView.setText("There are no programmes of this type");
        }

        loadingView = (ProgressBar) v.findViewById(android.R.id.empty);
        resultsList = (ListView) v.findViewById(android.R.id.list);

        attachTouchListeners(v);
        resultsAdapter.notifyDataSetChanged();

        return v;
    }

    /** Passes on a group click to the listener if the search group is single. */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        SearchGroup item = (SearchGroup) resultsAdapter.getGroup(groupPosition);

        if (item.isSingle()) {
            resultSelectedListener.onRangeChanged(groupPosition, 0);
        }
        // Returning false lets the list still expand or collapse the group; only single groups
        // forward position 0 as a child selection.
        return false;
    }

    /** Gets the attributes for the fragment. */
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

        TypedArray arrList = activity.obtainStyledAttributes(attrs, AttrIds.searchResultsFragment);

        // Defaults to false when the layout omits the attribute; the array must be recycled after
        // reading.
        showEmptyMessage = arrList.getBoolean(0, false);
        arrList.recycle();

    }

    /**
     * Posts a {@link SearchResultsRefresher} to the main handler shortly after
     * the view is created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The refresher is posted 10 ms later, and only when the main handler exists and holds no
        // pending message with what 0.
        if (resultsAdapter != null &&

        SkyPlusApplication.mainHandler != null && !SkyPlusApplication.mainHandler.hasMessages(0)) {
            Handler handler = SkyPlusApplication.mainHandler;
            handler.postDelayed(new SearchResultsRefresher(this), 10);
        }
    }

}
