/*
 * Drives navigation inside one on-demand section: it requests the classification hierarchy for the
 * selected bouquet region, picks the classification named by the launching intent, and swaps child
 * fragments into R.id.ondemand_container. The history list runs alongside the child back stack,
 * gaining an entry when a classification or asset group is opened and losing one when popBackStack
 * pops a transaction; its last entry decides whether the filter bar shows. Loading starts on the
 * first onResume, directly or after signing in, and onClassificationReceived builds the first
 * screen. Showcase sections first show a login screen until onSignInComplete requests the
 * hierarchy again with the user's package key.
 */
package com.welravel.ondemand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.StringPair;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsOnDemandActivity;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.ondemand.AssetType;
import com.welravel.tvservices.ondemand.EPGAssetDetails;
import com.welravel.tvservices.ondemand.EPGAssetGroup;
import com.welravel.tvservices.ondemand.EPGAssetItemCollection;
import com.welravel.tvservices.ondemand.EPGClassification;
import com.welravel.tvservices.ondemand.EPGClassification.EPGCategoryType;
import com.welravel.tvservices.ondemand.EPGClassificationHierarchyResponse;
import com.welravel.tvservices.sources.EPGClassificationSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;


public class OnDemandFragment extends Fragment implements
        EPGClassificationSource.EPGClassificationSourceCallback {

    private String currentClassificationKey;
    /**
     * Set in onPause and cleared at the end of onResume; while it is still false onResume treats
     * the call as the first resume, and while true the analytics in onClassificationReceived are
     * skipped.
     */
    private boolean paused;
    /**
     * True from requestClassification until onClassificationReceived runs; onResume re-requests if
     * it was still true when the fragment paused.
     */
    private boolean requestPending;
    FilterBar filterBar;
    private ShowcaseLoginFragment showcaseLoginFragment;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.error_message)
    TextView errorMessage;
    /**
     * The signed-in user's package key, copied into the arguments of every classification fragment
     * built afterwards.
     */
    String showcaseEdBookmark;
    private BrandingRepository bookmarkHelper;
    private String intentClassification = null;
    private String sectionTitle;
    /* The root classification of the last received hierarchy */
    private EPGClassification rootClassification;
    /**
     * False until showFragment first shows something; that first transaction is never put on the
     * back stack, so the base screen cannot be popped.
     */
    private boolean backStackReady = false;
    /**
     * Null until onSignInComplete; its package key goes with hierarchy requests and is matched
     * against bookmarks for Showcase.
     */
    SignInResult signedInUser;

    /**
     * One entry per opened screen, the last being the current one; openClassification and
     * currentHistoryEntry read the last element, so they need at least one entry.
     */
    final List<HistoryEntry> history = new ArrayList<HistoryEntry>();

    /**
     * Builds, but does not show, the fragment for a classification, and returns null for a null
     * classification. The key SHOWCASE_LOGIN_SCREEN gives a ShowcaseLoginFragment, also kept in
     * showcaseLoginFragment; a BUTTON category gives an OnDemandClassificationFragment; anything
     * else gives an AssetListFragment. bookmarks must be non-null, and when non-empty it must be
     * an ArrayList because of the cast below.
     */
    private Fragment createClassificationFragment(EPGClassification classification, final List<String> bookmarks, boolean hideTitle) {
        Fragment newFragment = null;
        if (classification != null) {
            final Bundle arguments = new Bundle();
            arguments.putString("classificationKey", classification.getClassificationKey());
            arguments.putString("classificationName", classification.getClassificationName());
            // This copies the section title from this fragment's own arguments, set in
            // newInstance.
            arguments.putString("sectionTitle", getArguments().getString("sectionTitle"));
            arguments.putString("initialBookmark", intentClassification);
            arguments.putString("showcaseEdBookmark", showcaseEdBookmark);

            final Branding branding;
            // Branding is looked up only from a non-empty bookmark list, so an empty list leaves
            // either fragment type unbranded.
            if (bookmarks.size() > 0) {
                arguments.putStringArrayList("bookmarks", (ArrayList<String>) bookmarks);
                branding = this.bookmarkHelper.findBrandingByBookmarks(bookmarks);
            } else {
                branding = null;
            }

            final EPGCategoryType categoryType = classification.getCategoryType();
            if (!(classification.getClassificationKey().equals("SHOWCASE_LOGIN_SCREEN"))) {
                if (EPGCategoryType.EPG_CATEGORY_TYPE_BUTTON == categoryType) {
                    newFragment = new OnDemandClassificationFragment();
                    if (!hideTitle) {
                        arguments.putBoolean("titleShown", true);
                    }
                    if (null != branding) {
                        ((OnDemandClassificationFragment) newFragment).setFilter(branding);
                    }
                } else {
                    newFragment = new AssetListFragment();
                    final boolean isTopLevel = isTopLevelClassification(classification);
                    final boolean isCoverArt = classification.isCoverArt();
                    // Direct children of rootClassification never get a title. For example, a
                    // second-level list built with hideTitle false shows a title and logo, while
                    // the same list built with hideTitle true shows neither.
                    final boolean showTitle = !isTopLevel && !hideTitle;
                    ((AssetListFragment) newFragment).setShowTitle(showTitle);
                    ((AssetListFragment) newFragment).setShowLogo(!hideTitle);
                    ((AssetListFragment) newFragment).setCoverArt(isCoverArt);
                    if (null != branding) {
                        ((AssetListFragment) newFragment).setBranding(branding);
                    }
                }
            } else {
                newFragment = showcaseLoginFragment = new ShowcaseLoginFragment();
            }
            newFragment.setArguments(arguments);
            newFragment.setRetainInstance(true);
        }

        return newFragment;
    }

    /**
     * Both values are stored in the arguments bundle and read back in onCreateView, so they come
     * back with the fragment when it is recreated.
     */
    public static OnDemandFragment newInstance(String intentClassification, String sectionTitle) {
        logDebug("newInstance()");

        final OnDemandFragment fragment = new OnDemandFragment();

        // Supply parameters as an argument
        Bundle args = new Bundle();
        args.putString("intentClassification", intentClassification);
        args.putString("sectionTitle", sectionTitle);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Depth-first search that returns parent itself when it carries the bookmark, otherwise the
     * first match in child order, checking each child before descending into it. Example: with
     * children B and C where only C's child D has the bookmark, B's subtree yields null, C itself
     * does not match, and the recursion into C returns D. Returns null when nothing in the tree
     * matches.
     */
    private EPGClassification findBookmarkedClassification(EPGClassification parent,
                                                           String bookmark) {
        if (parent.containsBookmark(bookmark)) {
            return parent;
        }

        EPGClassification classification;
        // null if no sub-classification has bookmark
        classification = null;

        if (null != parent.getClassifications() && parent.getClassifications().size() > 0) {
            for (EPGClassification child : parent.getClassifications()) {
                if (child.containsBookmark(bookmark)) {
                    classification = child;
                    break;
                } else {
                    classification = findBookmarkedClassification(child, bookmark);
                    if (null != classification) {
                        // This will be returned after having found any bookmarked sub-classifications
                        // for one of the parent classifications.
                        break;
                    }
                }
            }

        }

        return classification;
    }

    public static String getLoadFailedMessage(Context context, String sectionTitle) {
        return context.getString(R.string.ondemand_section_load_failed_error, sectionTitle);
    }

    /**
     * Replaces the child container's content with fragment, and does nothing when fragment is null
     * or this fragment is not attached. The first fragment shown is never added to the back stack;
     * later ones are, unless the fragment is a ShowcaseLoginFragment or skipBackStack is true.
     * Example: the initial list is not stacked, a tapped classification is stacked, and Back then
     * returns to the list.
     */
    private void showFragment(final Fragment fragment,
                              boolean skipBackStack) {
        final boolean hasFragment = (fragment != null);
        boolean addToBackStack = !(fragment instanceof ShowcaseLoginFragment);
        if (skipBackStack) {
            addToBackStack = false;
        }
        if (isAdded()) {
            if (hasFragment) {
                final FragmentManager fragmentManager = getChildFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.ondemand_container, fragment);
                if (backStackReady && addToBackStack) {
                    transaction.addToBackStack(null);
                } else {
                    backStackReady = true;
                }
                transaction.commit();
            }
        }
    }

    /**
     * Shows the progress bar and asks the classification source for the hierarchy of region, with
     * this fragment as callback, so the answer arrives in onClassificationReceived. Both halves of
     * region must parse as integers or parseInt throws NumberFormatException. A package key is
     * sent only once signedInUser is set.
     */
    void requestClassification(final StringPair region) {
        progressBar.setVisibility(View.VISIBLE);
        requestPending = true;

        final int areaId = Integer.parseInt(region.getFirst());
        final int subAreaId = Integer.parseInt(region.getSecond());

        logDebug("Requesting classification for region: "
                + Suggestion.getVideoService().getRegionName(region));

        Suggestion.getEpgClassificationSource().requestClassification(
                this,
                null,
                3,
                areaId,
                subAreaId,
                signedInUser != null ? signedInUser.getPackageKey() : null,
                "SKY_B",
                this);
    }

    /**
     * Builds a new FilterBar over the children of classification with index selected, replacing
     * the previous reference; its clicks go to a ClassificationClickListener holding this fragment
     * and the bookmark path.
     */
    private void showFilterBar(EPGClassification classification, List<String> bookmarks, int index) {
        final Branding branding = this.bookmarkHelper.findBrandingByBookmarks(bookmarks);
        final List<EPGClassification> classifications = classification.getClassifications();
        filterBar = new FilterBar(
                getActivity(),
                classifications,
                branding,
                index,
                R.id.dslm_filter_bar,
                new ClassificationClickListener(this, bookmarks));
        filterBar.setBarVisibility(View.VISIBLE);
    }

    private static void logDebug(final String text) {
        Log.d(OnDemandFragment.class.getSimpleName(), text);
    }

    /**
     * Matches by classification key, not by identity, and only against the direct children of
     * rootClassification; before any hierarchy has been handled rootClassification is null and the
     * answer is false.
     */
    private boolean isTopLevelClassification(EPGClassification testClassification) {
        if ((null != rootClassification) && (null != testClassification)) {
            final ArrayList<EPGClassification> classifications = rootClassification.getClassifications();
            if (null != classifications) {
                for (EPGClassification classification : classifications) {
                    if (classification.getClassificationKey().equals(testClassification.getClassificationKey())) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * hideTitle is used twice: first to build the fragment, then, possibly cleared below, as the
     * skipBackStack flag for showFragment.
     */
    final void showClassification(EPGClassification classification, List<String> bookmarks, boolean hideTitle) {
        logDebug("Creating classification fragment");
        final Fragment newFragment = createClassificationFragment(classification, bookmarks, hideTitle);

        boolean hpCatchup = false;
        if ((bookmarks != null) && (!bookmarks.isEmpty())) {
            for (String bookmark : bookmarks) {
                if ("HPCATCHUP".equals(bookmark)) {
                    hpCatchup = true;
                    break;
                }
            }
        }
        boolean isAssetOrClassificationFragment = ((newFragment instanceof AssetListFragment) || (newFragment instanceof OnDemandClassificationFragment));
        // An HPCATCHUP bookmark, or a filter-bar choice that replaces a screen on the back stack,
        // puts the screen back on the back stack. Only that decision changes here, because the
        // fragment was already built with the original hideTitle.
        if (hideTitle && isAssetOrClassificationFragment && (hpCatchup || getChildFragmentManager().getBackStackEntryCount() > 0)) {
            hideTitle = false;
        }
        showFragment(newFragment, hideTitle);
    }

    /**
     * A Showcase section shows the login screen at once, without a hierarchy request, and
     * showFragment never stacks a ShowcaseLoginFragment. Any other section requests the hierarchy
     * for the selected bouquet.
     */
    final void loadInitialSection() {
        if ("SHOWCASE".equals(intentClassification)) {
            // Hide progress
            progressBar.setVisibility(View.GONE);
            this.showcaseLoginFragment = new ShowcaseLoginFragment();
            showFragment(this.showcaseLoginFragment, false);
        } else {
            // Start request rootClassification
            requestClassification(Suggestion.getOnDemandService().getBouquetSelection());
        }
    }

    /**
     * The load-failed text is built from the application context and the section title, which may
     * be null.
     */
    private void showError() {
        errorMessage.setVisibility(View.VISIBLE);
        errorMessage.setText(getLoadFailedMessage(getActivity().getApplicationContext(), sectionTitle));
    }

    private boolean hasCurrentClassification() {
        // Reads the last history entry, so history must not be empty here.
        return currentHistoryEntry().classification != null;
    }

    private HistoryEntry currentHistoryEntry() {
        return history.get(history.size() - 1);
    }

    /**
     * showcaseLoginFragment must already exist, from loadInitialSection or the injected login tile. The hierarchy is requested
     * again, now with the user's package key.
     */
    public final void onSignInComplete(SignInResult signInResult) {
        showcaseLoginFragment.hideLoginContainer();
        this.signedInUser = signInResult;
        // The package key becomes the showcaseEdBookmark given to later classification fragments
        // and, through signedInUser, is sent with the new request and used for the Showcase match.
        this.showcaseEdBookmark = signInResult.getPackageKey();
        requestClassification(Suggestion.getOnDemandService().getBouquetSelection());
    }

    /**
     * Opens the details activity only for assets of type ASSET and only while attached to an
     * activity; a null asset or any other type is ignored. programId must be non-null because it
     * is unboxed. Branding and path are added as extras only when present.
     */
    public final void openProgramDetails(EPGAssetDetails asset, Branding branding, String postURL) {
        if ((null != asset) && (asset.getType() == AssetType.ASSET)) {
            final Integer programId = asset.getProgramId();
            final boolean multiFormat = asset.isMultiFormat();
            final Activity activity = getActivity();
            if (null != activity) {
                final Intent intent = new Intent(activity, ProgramDetailsOnDemandActivity.class);
                intent.putExtra("programId", programId.intValue());
                intent.putExtra("multiFormat", multiFormat);
                if (branding != null) {
                    intent.putExtra("branding", branding.getBookmark());
                }
                if (postURL != null) {
                    intent.putExtra("path", postURL);
                }

                activity.startActivity(intent);
            }
        }
    }

    /**
     * Chooses the screen for an asset group: an EPGAssetItemCollection gets an AssetListFragment,
     * a group with more than one asset gets an EpisodesFragment, and anything else opens program
     * details, which needs the group's details to be an EPGAssetDetails. The first two add a
     * history entry and a back-stack transaction together, so one Back removes both; the details
     * case adds neither because it starts another activity.
     */
    public final void openAssetGroup(EPGAssetGroup assetGroup, String path, final List<String> bookmarks) {
        final Branding branding = this.bookmarkHelper.findBrandingByBookmarks(bookmarks);

        if (null != assetGroup) {
            if (assetGroup.getAssetDetails() instanceof EPGAssetItemCollection) {
                final Bundle arguments = new Bundle();
                arguments.putString("initialBookmark", intentClassification);
                arguments.putString("classificationName", assetGroup.getAssetDetails().getName());

                final AssetListFragment assetListFragment = new AssetListFragment();
                assetListFragment.initializeWithAssetGroup(assetGroup, path, bookmarks);
                assetListFragment.setRetainInstance(true);
                assetListFragment.setBranding(branding);
                assetListFragment.setShowTitle(true);
                assetListFragment.setArguments(arguments);

                history.add(new HistoryEntry(assetGroup, bookmarks));

                hideFilterBar();
                showFragment(assetListFragment, false);

            } else if (assetGroup.getAssets().size() > 1) {
                AppHelper.getOnDemandTracker().trackOnDemandPage(path);

                final EpisodesFragment episodesFragment = new EpisodesFragment();
                episodesFragment.setAssetGroup(assetGroup);
                episodesFragment.setRetainInstance(true);
                episodesFragment.setBranding(branding);
                // Lets the EpisodesFragment reach this fragment as its target fragment.
                episodesFragment.setTargetFragment(this, 0);

                history.add(new HistoryEntry(assetGroup, bookmarks));

                hideFilterBar();
                showFragment(episodesFragment, false);
            } else {
                openProgramDetails((EPGAssetDetails) assetGroup.getAssetDetails(), branding, path);
            }
        }
    }

    /**
     * Opens a classification tapped on the current screen. Its bookmark path is the current
     * entry's bookmarks followed by its own, so [A] plus [B] gives [A, B], and the filter bar's
     * selected index, or 0 without a bar, is saved in the new history entry. A DSLM classification
     * shows its first child untitled under a filter bar over all its children, so it needs at
     * least one child; any other classification goes through showClassification with the filter
     * bar hidden.
     */
    public final void openClassification(EPGClassification classification,
                                         final boolean isEdPicks) {
        if (classification != null) {
            int index = 0;
            final HistoryEntry currentEntry = history.get(history.size() - 1);
            final List<String> bookmarks = new ArrayList<String>();
            bookmarks.addAll(currentEntry.bookmarks);

            if (null != classification.getBookmarks()) {
                bookmarks.addAll(classification.getBookmarks());
            }

            if (filterBar != null) {
                index = filterBar.getSelectedIndex();
            }
            history.add(new HistoryEntry(classification, bookmarks, index));

            if (classification.isDSLM()) {
                // Throws AssertionError if the host activity is not a ClassificationProvider.
                if (!(getActivity() instanceof ClassificationProvider)) {
                    throw new AssertionError();
                }

                // This lookup uses a separate BrandingRepository on the activity and only the
                // classification's own bookmarks, not the whole path.
                final BrandingRepository helper = new BrandingRepository(getActivity());
                final Branding branding = helper.findBrandingByBookmarks(classification.getBookmarks());
                if (null == branding) {
                    // Only show the name when no branding is known for the bookmarks
                    final String s = classification.getClassificationName();
                    ((ClassificationProvider) getActivity()).getAppServices().showMessage(s);
                }

                // hideTitle true only affects titles here; skipBackStack is false, so the DSLM
                // screen is stacked like any other opened screen.
                showFragment(createClassificationFragment(classification.getClassifications().get(0), bookmarks, true), false);
                showFilterBar(classification, bookmarks, 0);
            } else {
                showClassification(classification, bookmarks, false);
                hideFilterBar();
            }
            AppHelper.getOnDemandTracker().trackOnDemandPage(classification.getClassificationKey());
        }
    }

    /**
     * Pops one child transaction and, only if something was popped, drops the last history entry
     * with it, keeping the two in step. The filter bar is then rebuilt from the new last entry
     * when it holds a DSLM classification, using the index saved with that entry, and hidden
     * otherwise. Returns false when the child back stack was empty, which makes the activity
     * finish.
     */
    public final boolean popBackStack() {
        boolean handledBackPress = false;
        final FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.popBackStackImmediate()) {
            handledBackPress = true;

            history.remove(history.size() - 1);
        }

        if (!history.isEmpty()) {
            final HistoryEntry currentEntry = currentHistoryEntry();
            if (hasCurrentClassification() && currentEntry.classification.isDSLM()) {
                showFilterBar(currentEntry.classification, currentEntry.bookmarks, currentEntry.index);
            } else {
                hideFilterBar();
            }
        } else {
            hideFilterBar();
        }

        return handledBackPress;
    }

    private void hideFilterBar() {
        if (filterBar != null) {
            filterBar.setBarVisibility(View.GONE);
        }
    }

    /**
     * Empty string from onCreateView until a hierarchy has been handled successfully.
     */
    public final String getCurrentClassificationKey() {
        return currentClassificationKey;
    }

    public final SignInResult getSignedInUser() {
        return signedInUser;
    }

    @Override
    public void onClassificationReceived(EPGClassification topLevelClassification, DownloadResponse errorResponse) {
        logDebug("onClassificationReceived()");
        requestPending = false;
        boolean success = false;
        EPGClassification targetClassification = null;
        Fragment newFragment = null;

        if (null != topLevelClassification) {
            errorMessage.setVisibility(View.GONE);
            if (topLevelClassification.getClassifications().size() > 0) {
                progressBar.setVisibility(View.GONE);
                if ((Suggestion.getSignInManager().isSignedIn() == false) &&
                        ("SHOWCASE").equals(intentClassification)) {
                    // If the user is not signed in and the target is the Showcase ED,
                    // inject the Showcase login screen classification before the requested classification...
                    logDebug("Injecting showcase login classification");

                    // 1. Read the login screen classification from the raw resource...
                    logDebug("Injecting fake showcase classification");
                    // The login classification comes from a bundled raw resource in the hierarchy
                    // response format; a null or empty parse result leaves
                    // loginScreenClassification null.
                    final Resources resources = getResources();
                    final InputStream showcaseInputStream = resources.openRawResource(R.raw.showcase_login_classification);
                    EPGClassification loginScreenClassification = null;
                    if (null != showcaseInputStream) {
                        final InputStreamReader showcaseReader = new InputStreamReader(showcaseInputStream);
                        // ...parse it into a classification response instance...
                        final EPGClassificationHierarchyResponse classificationHierarchyResponse;
                        try {
                            classificationHierarchyResponse = EPGClassificationHierarchyResponse.classificationHierarchyResponseFromReader(showcaseReader);
                        } finally {
                            try {
                                showcaseReader.close();
                            } catch (IOException e) {
                                logDebug("Could not close showcase classification resource");
                            }
                        }
                        if (classificationHierarchyResponse != null && classificationHierarchyResponse.hierarchy() != null && classificationHierarchyResponse.hierarchy().classifications().size() > 0) {
                            // ...get its top level EPGClassification - i.e. the root of the hierarchy...
                            final EPGClassification rootClassification = classificationHierarchyResponse.hierarchy().classifications().get(0);
                            if (null != rootClassification) {
                                // ...get its first sub classification...
                                if (rootClassification.getClassifications().size() > 0) {
                                    loginScreenClassification = rootClassification.getClassifications().get(0);

                                }
                            }
                        }
                    }
                    if (null != loginScreenClassification) {
                        // ...and insert it as the first child of the received classification
                        topLevelClassification.insertChildClassification(loginScreenClassification, 0);
                    }

                    // 2. Provide showcase login fragment to load
                    success = true;
                    // Index 0 is the injected login classification when insertion happened,
                    // otherwise the first received child; with the key SHOWCASE_LOGIN_SCREEN,
                    // createClassificationFragment turns it into a ShowcaseLoginFragment.
                    final int targetClassificationIndex = 0;
                    targetClassification = topLevelClassification.getSubclassificationByIndex(targetClassificationIndex);

                    // 3. Update backstack to pop on close
                    this.history.add(new HistoryEntry(targetClassification, targetClassification.getBookmarks(), targetClassificationIndex));
                } else {
                    // Just show the classification targeted by the launching intent!
                    if (null != this.intentClassification) {
                        // Stops at the first top-level child, in order, that qualifies; if none
                        // does, or intentClassification is null, success stays false and the error
                        // is shown.
                        for (EPGClassification topLevelSubClassification : topLevelClassification.getClassifications()) {
                            // For a Showcase launch a child holding the user's package key
                            // qualifies even without the bookmark, and when nothing bookmarked is
                            // found inside it, that child itself becomes the target.
                            final boolean showInFilterBar = (this.intentClassification.equals("SHOWCASE"))
                                    && topLevelSubClassification.containsBookmark(this.signedInUser.getPackageKey());
                            targetClassification = findBookmarkedClassification(topLevelSubClassification, this.intentClassification);
                            // Skip sub-classifications that neither match nor contain the requested classification.
                            if (showInFilterBar || (null != targetClassification)) {
                                if (null != targetClassification) {
                                    topLevelSubClassification = targetClassification;
                                }

                                // HPBOXSETS shows the matched classification's first child under a
                                // filter bar over the matched classification's children, index 0
                                // selected, and records the matched classification in history.
                                if ("HPBOXSETS".equals(this.intentClassification) && (null != targetClassification)) {
                                    // ...Show the 1st sub-classification
                                    final int targetClassificationIndex = 0;
                                    targetClassification = targetClassification.getSubclassificationByIndex(targetClassificationIndex);
                                    this.history.add(new HistoryEntry(topLevelSubClassification, topLevelSubClassification.getBookmarks(), targetClassificationIndex));
                                    if (!this.history.isEmpty()) {
                                        final HistoryEntry currentEntry = currentHistoryEntry();
                                        if (hasCurrentClassification()) {
                                            showFilterBar(currentEntry.classification, currentEntry.bookmarks, currentEntry.index);
                                        } else {
                                            hideFilterBar();
                                        }
                                    }
                                } else {
                                    this.history.add(new HistoryEntry(topLevelSubClassification, topLevelSubClassification.getBookmarks(), 0));
                                    targetClassification = topLevelSubClassification;
                                }
                                success = true;
                                break;
                            }
                        }
                    }
                }

                if (success) {
                    // Kept for isTopLevelClassification, which hides titles on the direct children
                    // of this root.
                    rootClassification = topLevelClassification;
                    if (null != targetClassification) {
                        if (null != targetClassification) {
                            this.currentClassificationKey = targetClassification.getClassificationKey();
                        }
                        newFragment = createClassificationFragment(targetClassification, targetClassification.getBookmarks(), false);
                        if (null != newFragment) {
                            Bundle newFragmentParameters = newFragment.getArguments();
                            if (null != newFragmentParameters) {
                                // The first screen from a hierarchy never shows a title,
                                // overriding what createClassificationFragment put in the
                                // arguments.
                                newFragmentParameters.putBoolean("titleShown", false);
                                newFragment.setArguments(newFragmentParameters);
                            }

                            if (targetClassification.getCategoryType() == EPGClassification.EPGCategoryType.EPG_CATEGORY_TYPE_BUTTON) {
                                if (newFragment.getClass().equals(OnDemandClassificationFragment.class)) {
                                    ((OnDemandClassificationFragment) newFragment).setClassificationKey(targetClassification.getClassificationKey());
                                }
                            }
                        }
                    }
                    // Only HPBOXSETS passes skipBackStack as true; a null newFragment shows
                    // nothing.
                    showFragment(newFragment, "HPBOXSETS".equals(intentClassification));
                } else {
                    showError();
                }
            }
        } else {
            progressBar.setVisibility(View.GONE);
            showError();
        }

        // Page tracking runs only when not paused and only for sections whose title differs from
        // the best_of_on_demand string; the connection state from getStbHelper chooses
        // trackSkyStore or trackHome.
        if (!paused) {
            final boolean online = Suggestion.getAppComponent().getStbHelper().isConnected();
            if (sectionTitle != null && !sectionTitle.equals(Suggestion.getApplication().getResources().getString(R.string.best_of_on_demand))) {
                logDebug("omniture 1");
                if (online) {
                    AppHelper.getOnDemandTracker().trackSkyStore();
                } else {
                    AppHelper.getOnDemandTracker().trackHome();
                }

                logDebug("omniture 2");
                AppHelper.getOnDemandTracker().trackOnDemandPage(sectionTitle);
            }
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        logDebug("onCreateView");

        final View view = inflater.inflate(R.layout.ondemand_layout, container, false);
        // Injects errorMessage and progressBar, which every later method touching them needs.
        ButterKnife.inject(this, view);
        intentClassification = getArguments().getString("intentClassification");
        sectionTitle = getArguments().getString("sectionTitle");
        // Resets per-hierarchy state, so a new view starts with no root and an empty current key
        // until the next hierarchy arrives.
        rootClassification = null;
        this.currentClassificationKey = "";
        this.bookmarkHelper = new BrandingRepository(getActivity().getApplicationContext());

        // Expired downloads are purged each time the view is created.
        Suggestion.getDeviceStore().purgeExpiredDownloads();

        int deeplinkProgramId = 0;
        // A positive deeplink_programid extra on the host activity's intent opens that program's
        // details at once; missing extras or 0 do nothing.
        if (getActivity().getIntent().getExtras() != null) {
            deeplinkProgramId = getActivity().getIntent().getExtras().getInt("deeplink_programid", 0);
        }

        if(deeplinkProgramId > 0){
            AppHelper.openOnDemandProgramDetails(getActivity(), deeplinkProgramId, false);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        logDebug("onPause");
        // Closing pending requests keeps the callback from arriving while paused. onResume loads
        // content only on the first resume, and re-issues a request that was closed here.
        Suggestion.getEpgClassificationSource().closePendingRequests(this);
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        logDebug("onResume");

        // On the first resume a signed-in user is signed in again with a SignInListener on this
        // fragment, and anyone else goes straight to loadInitialSection.
        if (!paused) {
            if (Suggestion.getSignInManager().isSignedIn()) {
                Suggestion.getSignInManager().signIn(getActivity(), new SignInListener(this));
            } else {
                loadInitialSection();
            }
        } else if (requestPending) {
            requestClassification(Suggestion.getOnDemandService().getBouquetSelection());
        }
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        logDebug("onStop");
    }
}
