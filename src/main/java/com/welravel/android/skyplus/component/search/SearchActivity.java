/*
 * Runs the search screen: typing asks the suggest loader for suggestions, and picking a suggestion
 * or submitting a query starts a TV/on-demand search and a planner title search. One container
 * shows the suggestion, results or planner fragment, each found again by its tag, and the two tab
 * buttons switch between results and planner. Result callbacks update the tab counts, choose a tab
 * unless the user already picked one, and report the search to the tracker. Fields such as
 * lastSearchText, currentQuery and isTvTabSelected carry state between these callbacks, so new
 * searches reset them before loading.
 */
package com.welravel.android.skyplus.component.search;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.tracking.AppHelper;
import com.welravel.android.content.model.ContentItem;
import com.welravel.android.content.model.EpgContent;
import com.welravel.android.content.model.OnDemandContent;
import com.welravel.android.terms.TermsResult;
import com.welravel.android.search.SkyPlusSearch;
import com.welravel.android.search.SkyPlusSearchListener;
import com.welravel.android.search.SuggestListener;
import com.welravel.android.search.SuggestSearch;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

import java.util.ArrayList;

/*
 * Search UI screens 1. zero state 2. suggestions 3. results tabs 4. results
 * planner tab 5. no results
 */
public class SearchActivity extends SherlockFragmentActivity implements SkyPlusSearchListener, SuggestListener, SearchQueryListener, RangeChangeListener, OnSuggestionSelectedListener {

    private final String TAG = SearchActivity.class.getSimpleName();
    @InjectView(R.id.search_tab_tv_ondemand)
    LinearLayout tvButton;
    @InjectView(R.id.search_tab_planner)
    LinearLayout plannerButton;
    @InjectView(R.id.search_tabs_container_tv_button)
    TextView tvButtonText;
    @InjectView(R.id.search_tabs_tv_count)
    TextView tvButtonCount;
    @InjectView(R.id.search_tabs_container_planner_button)
    TextView plannerButtonText;
    @InjectView(R.id.search_tabs_planner_count)
    TextView plannerButtonCount;
    @InjectView(R.id.search_clear_button)
    ImageButton clearButton;
    /**
     * currentQuery, isSuggestionSearch and the two counts exist mainly to be passed to
     * trackSearchResults once TV results arrive.
     */
    private String currentQuery;
    private boolean isSuggestionSearch;
    private int plannerResultCount;
    private int tvResultCount;
    private ActionBarManager actionBarHelper;
    private SuggestSearch suggestionLoader;
    private SkyPlusSearch searchResultsLoader;
    /**
     * Non-null only when the activity is recreated, which makes the show methods reuse fragments
     * rather than build new ones.
     */
    private Bundle savedState;
    /**
     * Starts empty so the first non-empty query always differs and sends a suggest request.
     */
    private String lastSearchText = "";
    private TermsResult terms;
    private ArrayList<PlannerProperties> plannerItems;
    private AppHelper searchResults;
    private int tabHighlightColor;
    private int tabSelectedBackgroundColor;
    private int tabTextColor;
    private int tabSelectedTextColor;
    /**
     * True once the user taps a tab, which stops onSearchResult from picking the tab
     * automatically; each new search sets it back to false.
     */
    private boolean isTvTabSelected = false;

    /*
     * selects the tv tab. Highlights the button and resets the other tab
     * buttons.
     */
    private void selectTvTab() {
        // The chosen tab gets the selected background and text colours and the other tab gets the
        // plain ones; selectPlannerTab does the reverse.
        tvButton.setBackgroundColor(tabSelectedBackgroundColor);
        tvButtonText.setTextColor(tabSelectedTextColor);
        tvButtonCount.setTextColor(tabSelectedTextColor);
        plannerButton.setBackgroundColor(tabHighlightColor);
        plannerButtonText.setTextColor(tabTextColor);
        plannerButtonCount.setTextColor(tabTextColor);
    }

    /*
     * selects the planner tab. Highlights the button and resets the other tab
     * buttons.
     */
    private void selectPlannerTab() {
        // The planner fragment is put in the container before the colours change, so the highlight
        // matches what is shown.
        showPlannerFragment();
        plannerButton.setBackgroundColor(tabSelectedBackgroundColor);
        plannerButtonText.setTextColor(tabSelectedTextColor);
        plannerButtonCount.setTextColor(tabSelectedTextColor);
        tvButton.setBackgroundColor(tabHighlightColor);
        tvButtonText.setTextColor(tabTextColor);
        tvButtonCount.setTextColor(tabTextColor);
    }

    /*
     * sets the tab buttons visibility
     */
    private void setPlannerTabVisibility(int visibility) {
        int viewVisibility;

        /*
         * the planner tab is only shown if the stb is ready and the tabs are
         * to be shown
         */
        if (SkyPlusUtils.isStbReady() && visibility == View.VISIBLE) {
            viewVisibility = View.VISIBLE;

        } else {
            viewVisibility = View.GONE;
        }

        plannerButton.setVisibility(viewVisibility);

        /*
         * lays out the tab buttons for the available space. only applies to
         * phone
         */
        if (!DisplayConfig.isTablet) {
            // With only the TV tab showing, the label and count sit side by side with a gap before
            // the count; with both tabs they stack vertically with no gap.
            if (viewVisibility == View.GONE) {
                tvButton.setOrientation(LinearLayout.HORIZONTAL);
                plannerButton.setOrientation(LinearLayout.HORIZONTAL);
                int paddingPixel = 10;
                float density = getResources().getDisplayMetrics().density;
                // Scales the 10-unit gap by screen density and rounds it, for example density 1.5
                // gives 10 * 1.5 + 0.5 = 15.5, stored as 15 pixels.
                int paddingDp = (int) (paddingPixel * density + 0.5);

                tvButtonCount.setPadding(paddingDp, 0, 0, 0);
            } else {

                tvButtonCount.setPadding(0, 0, 0, 0);
                tvButton.setOrientation(LinearLayout.VERTICAL);
                plannerButton.setOrientation(LinearLayout.VERTICAL);

            }
        }

        // The TV tab follows the requested visibility directly, without the set-top box check.
        tvButton.setVisibility(visibility);

    }

    private SearchSuggestionsFragment getSuggestionFragment() {

        SearchSuggestionsFragment suggestionFragment = (SearchSuggestionsFragment) getSupportFragmentManager().findFragmentByTag("Suggestion Fragment");

        return suggestionFragment;
    }

    /*
     * clear button visibility
     */
    private void setClearButtonVisibility(int visibility) {
        clearButton.setVisibility(visibility);

    }

    private void updatePlannerList(String query) {
        Log.d(TAG, "updateExpandableListFragment with string " + query);

        if (getPlannerFragment() == null) {
            Log.d(TAG, "couldnt update planner, frag is null");
        }
        if (getPlannerFragment() != null) {
            getPlannerFragment().setQuery(query);
        }

        // The planner is searched locally by title, so this count is ready at once, unlike the TV
        // count, which arrives in onSearchResult.
        plannerItems = SkyPlusApplication.getAppComponent().getPlannerManager().searchItemsByTitle(query);
        plannerButtonCount.setText("" + plannerItems.size());
        plannerResultCount = plannerItems.size();
    }

    /**
     * @return returns the current {@link SearchResultsFragment} fragment.
     */
    private SearchResultsFragment getSearchResultsFragment() {
        return (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag("Search Results Fragment");
    }

    /**
     * @return returns the current {@link PlannerListFragment} fragment.
     */
    private PlannerListFragment getPlannerFragment() {
        return (PlannerListFragment) getSupportFragmentManager().findFragmentByTag("Expandable Planner");
    }

    /**
     * @return returns the current {@link SearchBarFragment} fragment.
     */
    private SearchBarFragment getSearchBarFragment() {
        return (SearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.search_bar_fragment);
    }

    /**
     * The two bouquet selection keys are added to every search request.
     */
    private static String getFirstSearchKey() {
        return Suggestion.getOnDemandService().getBouquetSelection().getFirst();
    }

    private static String getSecondSearchKey() {
        return Suggestion.getOnDemandService().getBouquetSelection().getSecond();
    }

    /**
     * Shows the search results fragment.
     */
    private void showSearchResults() {
        SearchResultsFragment fragment = getSearchResultsFragment();

        if (fragment == null) {
            if (savedState != null) {
                fragment = getSearchResultsFragment();
            } else {
                fragment = new SearchResultsFragment();
                fragment.setRetainInstance(true);
            }

        }

        // The fragment is looked up again by tag, so a newly built fragment counts as not attached
        // and goes through the transaction.
        boolean isAttached = (getSearchResultsFragment() != null && getSearchResultsFragment().isAdded()) ? true : false;

        if (!isAttached) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Replacing swaps out whichever fragment is in the shared container, and adding to the
            // back stack lets the back button step back to it.
            ft.replace(R.id.search_fragment_container, fragment, "Search Results Fragment");
            ft.addToBackStack(null);

            ft.commit();
            // Running pending transactions at once means the fragment is added before this method
            // returns, so later calls in the same handler can find it by tag.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Shows the planner results fragment.
     */
    private void showPlannerFragment() {
        PlannerListFragment fragment = getPlannerFragment();
        if (fragment == null) {
            Log.d(TAG, "could not retrieve planner fragment");
            if (savedState != null) {
                fragment = getPlannerFragment();
            } else {
                fragment = new PlannerListFragment();
                fragment.setRetainInstance(true);
            }

        }

        boolean isAttached = (getPlannerFragment() != null && getPlannerFragment().isAdded()) ? true : false;

        if (!isAttached) {
            Log.d(TAG, "planner fragment replace transition");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.search_fragment_container, fragment, "Expandable Planner");
            ft.addToBackStack(null);

            ft.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Shows the suggestion fragment.
     */
    private void showSuggestionFragment() {
        
        // Suggestions take the whole screen, so the tabs are hidden first.
        setPlannerTabVisibility(View.GONE);
        SearchSuggestionsFragment fragment = getSuggestionFragment();

        if (fragment == null) {
            if (savedState != null) {
                fragment = (SearchSuggestionsFragment) getSupportFragmentManager().findFragmentByTag("Suggestion Fragment");
            } else {
                fragment = new SearchSuggestionsFragment();
                fragment.setRetainInstance(true);
                // A new suggestion fragment gets the launching intent's extras as its arguments.
                fragment.setArguments(getIntent().getExtras());
            }
        }

        if (!isSuggestionShowing()) {
            Log.d(TAG, "placing suggestion fragment in container");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.search_fragment_container, fragment, "Suggestion Fragment");
            // This back-stack entry is named, unlike the results and planner ones.
            ft.addToBackStack("Suggestion Fragment");

            ft.commit();

            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * @return returns true if the suggestion fragment exists and is added.
     */
    private boolean isSuggestionShowing() {
        SearchSuggestionsFragment fragment = getSuggestionFragment();
        boolean isShowing = (fragment != null && fragment.isAdded()) ? true : false;
        return isShowing;
    }

    @Override
    public final void onSuggestionSelected(int index) {

        AppHelper.getHelpTracker().trackEvent55();

        // hide the soft keyboard
        getSearchBarFragment().hideKeyboard();

        // get the suggestion at the index

        Suggestion suggestion = getSuggestionFragment().getSuggestion(index);

        int plannerIndex = getSuggestionFragment().getSuggestionCount() - 1;

        boolean displayPlannerTab = index == plannerIndex;

        if (displayPlannerTab) {
            
            // The suggestion fragment decides the planner tab visibility in this case, and no
            // search is started.
            setPlannerTabVisibility(getSuggestionFragment().getPlannerTabVisibility());
            
        } else {

            // Perform search
            String query = suggestion.getTitle();
            String system = suggestion.getSource();

            currentQuery = query;
            isSuggestionSearch = true;
            // The planner count is reset here and refilled by updatePlannerList below; the TV
            // count stays as it was until onSearchResult.
            plannerResultCount = 0;

            // Pending suggest requests are cancelled so a late suggestion cannot bring the
            // suggestion screen back over the results.
            suggestionLoader.cancelAll();
            searchResultsLoader.searchWithSubBouquet(query, system, getFirstSearchKey(), getSecondSearchKey(), this);

            setPlannerTabVisibility(View.VISIBLE);

            // Both counts show 0 until the TV results arrive and the planner search below
            // finishes.
            tvButtonCount.setText("0");
            plannerButtonCount.setText("0");

            // show the results screen
            showSearchResults();
            // showSearchResults runs first so the results fragment is in place before the planner
            // list is updated.
            updatePlannerList(query);

            // setSearchText does not notify the listener, so this does not call onQueryChanged and
            // send a new suggest request.
            getSearchBarFragment().setSearchText(suggestion.getTitle());
            // Cleared so the first results for this search pick the tab automatically.
            isTvTabSelected = false;

        }

    }

    /* Called when a result is selected from the results fragment. */
    @Override
    public final void onRangeChanged(int group, int child) {

        // ignore negative positions
        if (group < 0 || child < 0) {
            return;
        }

        SearchResultsFragment fragment = getSearchResultsFragment();

        if (fragment != null) {
            ContentItem item = fragment.getChildResult(group, child);

            if (item != null) {
                if (item.getClass().equals(EpgContent.class)) {

                    EpgContent content = (EpgContent) item;

                    int channelNumber = content.getBroadcastChannelId();
                    int linearProgId = content.getEventId();

                    // A channel or event id of zero or less opens nothing.
                    if (channelNumber > 0 && linearProgId > 0) {
                        AppHelper.openLinearProgramDetails(SearchActivity.this, channelNumber, linearProgId);
                    }
                } else if (item.getClass().equals(OnDemandContent.class)) {
                    OnDemandContent content = (OnDemandContent) item;
                    String progId = content.getProgrammeId();

                    SkyPlusUtils.isKidsChannel(content.getType());

                    if (progId != null && progId.length() > 0) {
                        try {
                            // The on-demand id is a string; a non-numeric value is caught and only
                            // logged, so the tap does nothing.
                            int onDemandProgId = Integer.parseInt(content.getProgrammeId());

                            if (onDemandProgId > 0) {
                                AppHelper.openOnDemandProgramDetails(SearchActivity.this, onDemandProgId, false);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }

    }

    @Override
    public final void onSearchResult(AppHelper result) {

        // Make sure activity is not finishing.
        if (!isFinishing()) {

            if (result == null) {
                return;
            }

            searchResults = result;

            if (getSearchResultsFragment() != null) {
                getSearchResultsFragment().updateResults(searchResults);
            }

            if (searchResults != null && searchResults.getAllResults() != null) {
                tvButtonCount.setText("" + searchResults.getAllResults().size());
                tvResultCount = searchResults.getAllResults().size();

                // With no TV results the no-results text replaces the loading spinner, and unless
                // the user picked a tab, the planner tab is chosen if it has items and the set-top
                // box is ready; otherwise the TV tab.
                if (searchResults.getAllResults().size() == 0) {
                    try {
                        findViewById(R.id.search_no_results).setVisibility(View.VISIBLE);
                        findViewById(android.R.id.empty).setVisibility(View.GONE);
                    } catch (NullPointerException npe) {

                    }

                    if (!isTvTabSelected) {
                        if (plannerItems.size() == 0 || SkyPlusUtils.isStbReady() == false) {
                            selectTvTab();
                        } else {
                            selectPlannerTab();
                        }
                    }
                } else {

                    if (!isTvTabSelected) {
                        selectTvTab();
                    }

                }
            }

            boolean isSurfer = SkyPlusUtils.isStbReady();
            // Tracking runs for every non-null result, using the counts from this and any earlier
            // search.
            AppHelper.getHelpTracker().trackSearchResults(currentQuery, isSuggestionSearch, tvResultCount, plannerResultCount, isSurfer);

        }

    }

    @Override
    public final void onSuggestResult(TermsResult result) {
        if (getSuggestionFragment() != null && !getSuggestionFragment().isDetached()) {

            if (result == null) {
                return;
            }

            // The first result is kept even if its query is old, so terms is never null once any
            // result has arrived.
            if (terms == null) {
                terms = result;

            }

            String searchText = result.getQuery();

            // A result whose query differs from the latest typed text is stale and is dropped; for
            // example typing "ne" then "new" keeps only the "new" response.
            if (lastSearchText.equals(searchText)) {

                terms = result;
                // Makes sure suggestions are displayed only for the current
                // query and not a previous query.

                // Display suggestions for searchText, if suggestion fragment
                // is not being shown.
                if (!isSuggestionShowing()) {
                    showSuggestionFragment();
                }

                // the suggestion fragment may not exist, check it before
                // setting the suggestions.
                if (getSuggestionFragment() != null) {
                    getSuggestionFragment().setSuggestions(terms);
                }

            }
        }

    }

    /*
     * place the suggestion request for the changed query.
     */
    @Override
    public final void onQueryChanged(String query) {

        // A repeated identical query sends no new request. An empty query clears the suggestions
        // and resets lastSearchText.
        if (!query.equals(lastSearchText)) {
            suggestionLoader.cancelAll();

            if (query.length() > 0) {
                lastSearchText = query;
                suggestionLoader.suggest(query, this);
            } else {
                lastSearchText = "";
                // An empty query sends no request and clears the list at once;
                // getSuggestionFragment must return a fragment here.
                getSuggestionFragment().clearSuggestions();

            }
            // Any change to the text goes back to the suggestion screen with the tabs hidden, even
            // from results.
            setPlannerTabVisibility(View.GONE);
            showSuggestionFragment();

        }

        // The clear button follows the text on every call, including repeats of the same query.
        if (query.equals("")) {
            setClearButtonVisibility(View.GONE);
        } else {
            setClearButtonVisibility(View.VISIBLE);
        }

    }

    /**
     * Place the search request for the submitted query.
     */
    @Override
    public final void onQuerySubmitted(String query) {
        AppHelper.getHelpTracker().trackEvent55();

        if (query != null) {
            suggestionLoader.cancelAll();

            // remove inverted commas
            if (query.contains("\"")) {
                query = query.replace("\"", "");
            }

            if (query.length() > 0) {
                // The results screen opens before the search request, so the fragment exists when
                // onSearchResult calls updateResults.
                setPlannerTabVisibility(View.VISIBLE);
                currentQuery = query;
                isSuggestionSearch = false;
                plannerResultCount = 0;

                showSearchResults();
                searchResultsLoader.search(query, getFirstSearchKey(), getSecondSearchKey(), this);
                updatePlannerList(query);

                isTvTabSelected = false;
            }
        }
    }

    /**
     * Finishes the activity when the suggestions fragment is showing, otherwise
     * shows the suggestions fragment.
     */
    @Override
    public void onBackPressed() {

        // Back closes the screen from suggestions; from results or planner it returns to
        // suggestions instead of popping the back stack.
        if (isSuggestionShowing()) {
            super.finish();
        } else {
            showSuggestionFragment();
        }

    }

    /**
     * Initializes the activity. Places the views, hides the tab buttons and
     * instantiates the loaders.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both loaders are built with the install id, before any view exists, because the fragment
        // callbacks may use them.
        String accountId = Suggestion.getAccount().getUniqueInstallId();

        suggestionLoader = new SuggestSearch(Suggestion.getUrlManager().getSuggestSearch(), null, accountId);
        searchResultsLoader = new SkyPlusSearch(Suggestion.getUrlManager().getSearchQuery(), null, null, accountId);

        // Landscape on tablets, portrait on phones.
        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        savedState = savedInstanceState;
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        // The content view must be set before ButterKnife.inject, which looks up the tab and clear
        // button views in it.
        setContentView(DisplayConfig.isTablet ? R.layout.search_screen_layout_tablet : R.layout.search_screen_layout);

        ButterKnife.inject(this);

        actionBarHelper = new ActionBarManager(this);
        actionBarHelper.showMessage("Search");

        tabHighlightColor = Color.parseColor("#1952a3fc");
        tabSelectedBackgroundColor = Color.parseColor("#0D52a3fc");
        tabTextColor = Color.parseColor("#abcbef");
        tabSelectedTextColor = Color.parseColor("#f4ce25");

        // The tabs stay hidden until a search is run.
        setPlannerTabVisibility(View.GONE);

        // The three fragments are placed in turn so each is created and tagged; the last call
        // brings back the suggestion fragment so the screen opens on suggestions.
        showSuggestionFragment();
        showPlannerFragment();
        showSearchResults();

        showSuggestionFragment();

        // track the search screen
        AppHelper.getGuideTracker().trackSearch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.action_bar_starting_menu, menu);
        return true;
    }

    @OnClick(R.id.search_tab_tv_ondemand)
    public void onDemandTabSelected(View view) {
        AppHelper.getHelpTracker().showTvAndOnDemandSearch();
        // The results fragment is put back in the container first, because the planner tab may
        // have replaced it.
        showSearchResults();
        selectTvTab();
        isTvTabSelected = true;

        // Shows the no-results text again when the last search found nothing, as the view may have
        // been reset by the replace.
        if (searchResults != null && searchResults.getAllResults() != null && searchResults.getAllResults().size() == 0) {
            try {
                findViewById(R.id.search_no_results).setVisibility(View.VISIBLE);
                findViewById(android.R.id.empty).setVisibility(View.GONE);
            } catch (NullPointerException npe) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so their callbacks do not reach a destroyed activity.
        suggestionLoader.cancelAll();
        searchResultsLoader.cancelAll();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return actionBarHelper.handleMenuItem(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        actionBarHelper.execOnPause();
        // Same fade animations as in onCreate, for leaving the screen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        actionBarHelper.bindMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        actionBarHelper.execOnResume();

    }

    @OnClick(R.id.search_tab_planner)
    public void plannerTabSelected(View view) {

        AppHelper.getHelpTracker().showPlannerSearch();
        selectPlannerTab();
        // Either tab tap marks the tab as chosen by the user, so later results do not switch it.
        isTvTabSelected = true;

    }
}
