/*
 * Shows a grid of on-demand assets for one classification, with an optional Recommended/A–Z toggle
 * and a touchable letter bar that jumps the grid to the first asset of a letter. On start it does
 * one of three things: it binds a group's item collection handed in through
 * initializeWithAssetGroup, it rebinds an adapter it already holds, or it requests the
 * classification tree. onClassificationReceived picks a subclassification and requests its asset
 * list, and onAssetListReceived builds the letter-to-position map and binds the grid through
 * showAssetList. The toggle buttons re-request the list for the other curated subclassification.
 * Pending requests are closed when the view is destroyed or an item is opened, and item clicks are
 * passed to the parent, which must be an OnDemandFragment because it is cast to one.
 */
package com.welravel.ondemand;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.ondemand.BaseEPGAssetItem;
import com.welravel.tvservices.ondemand.EPGAssetDetails;
import com.welravel.tvservices.ondemand.EPGAssetGroup;
import com.welravel.tvservices.ondemand.EPGAssetItemCollection;
import com.welravel.tvservices.ondemand.EPGAssetList;
import com.welravel.tvservices.ondemand.EPGClassification;
import com.welravel.tvservices.ondemand.EPGClassification.EPGCategoryType;
import com.welravel.tvservices.ondemand.EPGClassification.EPGCurationType;
import com.welravel.tvservices.sources.EPGAssetListSource.EPGAssetListSourceCallback;
import com.welravel.tvservices.sources.EPGClassificationSource.EPGClassificationSourceCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Shows program listing and manages interactions with the AZ/Recommended buttons
 */
public class AssetListFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        EPGAssetListSourceCallback, EPGClassificationSourceCallback {
	
	/**
	 * Classification tree from the last classification response; its subclassifications back the
	 * toggle buttons, and onStart resets it to null before each fresh classification request.
	 */
	private EPGClassification classification;
	/**
	 * Asset list from the last successful response; null before the first response or after a
	 * failed one, which makes showAssetList show the no-programs text.
	 */
	private EPGAssetList assetList;
	private EPGAssetItemCollection assetItemCollection; // if fragment is being used to show asset group rather than fetch asset lists
	/**
	 * Holds TOGGLE_RECOMMENDED, TOGGLE_AZ or -1 when the chosen subclassification has neither
	 * curation type; -1 keeps the buttons hidden, and onClickToggle also uses the value as a
	 * fallback subclassification index.
	 */
	private int toggleState = -1;
	private String mClassificationKey; // current classification key used for request
	private EPGCategoryType categoryType; // current category type used for request
	private AssetGridAdapter assetListAdapter; //the list adapter which acts as the data source for the assetGrid
	private boolean showTitle;
	private boolean showLogo;
	private boolean coverArt;
	/**
	 * Cleared by initializeWithAssetGroup and by onStart when it rebinds an adapter that already
	 * has items, so that onStart does not start a new classification request.
	 */
	private boolean mNeedsClassification = true; // Assume we can't re-use what was previously shown, so force fetch!
	private boolean loggingEnabled = true;
	/**
	 * Stops onStart from sending a second classification request while one is outstanding; cleared
	 * when an asset list arrives or an item is clicked.
	 */
	private boolean loading = false; // true if we're waiting for classifications
	private Branding mBranding;
	/**
	 * Set only by initializeWithAssetGroup; makes onStart bind assetItemCollection instead of
	 * fetching lists.
	 */
	private boolean fromAssetGroup;
	
	/**
	 * Passed to the adapters and to child screens; addBookmarks appends to it, so it grows with
	 * each classification chosen while the fragment lives.
	 */
	private List<String> mBookmarks;
	private ImageView logoView;
	private Button recommendedButton;
	private Button azButton;
	private ListView azBar;
	private AzIndexAdapter azIndexAdapter;
	private TextView azOverlayView;
	private TextView emptyView;
	private View buttonContainer;
	private GridView assetGrid;

	/**
	 * Both read from the arguments in onStart; the initial bookmark goes to the adapters, and the
	 * showcase bookmark is sent with every request.
	 */
	private String mInitialBookmark;
	private String showcaseBookmark;
	
	private final String logTag = AssetListFragment.class.getSimpleName();
    
    // first grid position for each sort letter
    private final HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();

    /**
     * offset and limit are parsed from the bouquet selection in onCreateView and sent with every
     * classification and asset list request.
     */
    private int offset;
	
	private int limit;
	
	
	/**
	 * Binds assetList to the grid through a new AssetGridAdapter, or shows the no-programs text
	 * when the list is null or empty. It returns early without an activity, because the adapter
	 * and the no-programs lookup both need one. With zero assets the grid is hidden and not bound.
	 */
	private void showAssetList() {
		logDebug("showAssetList");
		if (getActivity() == null) {
			return;
		}
		
		// show no programs if no assets available
		if (assetList != null) {
			int numAssets = assetList.getAssets().size();
			assetGrid.setVisibility(numAssets == 0 ? View.GONE : View.VISIBLE);
			setNoProgramsVisible(numAssets == 0);
			updateToggleButtons();
			
			if (numAssets > 0) {
				// A new adapter is built on each call, so a toggle switch replaces the previous
				// list's adapter; the parent cast supplies the signed-in user.
				assetListAdapter = new AssetGridAdapter(getActivity(), android.R.layout.simple_list_item_1, assetList, categoryType, mInitialBookmark, ((OnDemandFragment)getParentFragment()).getSignedInUser());
				assetListAdapter.configureLayout(mBookmarks, coverArt);
		    	
		    	assetGrid.setEmptyView(emptyView);
		    	assetGrid.setAdapter(assetListAdapter);
		    	assetGrid.setOnItemClickListener(this);
		    	assetListAdapter.notifyDataSetChanged();
				// AZ-bar visibility depends on the adapter's count, so it can only be decided
				// after the adapter exists.
				updateAZBarVisibility();
	
			}
		} else {
			setNoProgramsVisible(true);
		}
		updateToggleButtons();

	}
	
	/**
	 * Accepts the list only when it is not null and the response is missing or has HTTP code 200;
	 * otherwise it clears assetList and puts a load-failed message, built from the sectionTitle
	 * argument, into the empty view.
	 */
	@Override
	public void onAssetListReceived(EPGAssetList list, DownloadResponse response) {
		logDebug("entering onAssetListReceived");
		// Cleared before the result is checked, so a later onStart can request again even after a
		// failed response.
		loading = false;
		showProgress(false);
		if ((response == null || response.code == 200) && list != null) {
			if (list != null) {
	
			    assetList = list;
			    // Drops the positions of the previous list before the map is rebuilt.
			    letterPositions.clear();
			    final ArrayList<String> sections = new ArrayList<String>();
			    // Each group's index i is later passed to the grid's setSelection as the position
			    // for its sort letter.
			    final ArrayList<EPGAssetGroup> groups = assetList.getGroupedAssets(categoryType);
			    for (int i = 0; i < groups.size(); i++) {
			    	EPGAssetGroup assetGroup = groups.get(i);
			    	BaseEPGAssetItem details = assetGroup.getAssetDetails();
			    	String sortLetter = details.getSortLetter();
					
					if (!sections.contains(sortLetter)) {
						sections.add(sortLetter);
					} 
					// Only the first group with a letter is stored, so groups sorted A, A, B give
					// A→0 and B→2.
					if (letterPositions.containsKey(sortLetter) == false) {
			    		letterPositions.put(sortLetter , i);
					}
			    }

			    showAssetList();
			}
		} else {
			// With assetList null, the toggle buttons stay as they were and the empty view shows
			// the failure message.
			assetList = null;
			String title = getArguments().getString("sectionTitle");
			final String message = OnDemandFragment.getLoadFailedMessage(getActivity(), title);
			emptyView.setText(message);
		}
		logDebug("finishing onAssetListReceived");
	}

	/**
	 * Appends to the current bookmarks when there are any; otherwise it takes the given list as
	 * is. Null or empty input leaves mBookmarks unchanged.
	 */
	private void addBookmarks(List<String> bookmarks) {
		if (bookmarks != null && bookmarks.size() > 0) {
			if (mBookmarks != null && mBookmarks.size() > 0) {
				mBookmarks.addAll(bookmarks);
			} else {
				mBookmarks = bookmarks;
			}
		}
		
	}

	/**
	 * Values of toggleState; in its fallback, onClickToggle also uses them as subclassification
	 * indexes (0 for Recommended, 1 for A–Z).
	 */
	private final static int TOGGLE_RECOMMENDED = 0;
	private final static int TOGGLE_AZ = 1;
	
	/**
	 * Does nothing until both a classification and an asset list are known. Selects the button
	 * that matches toggleState. The buttons and their container are shown only when there is a
	 * toggle, more than one subclassification and at least one asset.
	 */
	private void updateToggleButtons() {
		if (classification != null && assetList != null) {
			
			if (toggleState == TOGGLE_RECOMMENDED) {
				recommendedButton.setSelected(true);
				azButton.setSelected(false);
			} else {
				recommendedButton.setSelected(false);
				azButton.setSelected(true);
			}
			
			// show button container if this classification has a toggle
			final boolean show = (toggleState != -1
				&& classification.getClassifications().size() > 1
				&& assetList.getAssets().size() > 0);
			final int visibility = show ? View.VISIBLE : View.GONE;
			buttonContainer.setVisibility(visibility);
			azButton.setVisibility(visibility);
			recommendedButton.setVisibility(visibility);
			
			// the grid sits in a FrameLayout, so shift it up above the buttons when they are shown
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			if (show) {
				final int padding = getResources().getDimensionPixelSize(R.dimen.ondemand_asset_toggle_button_padding_top);
				final int buttonHeight = getResources().getDimensionPixelSize(R.dimen.on_demand_toggle_button_height);
				// For example, 10px of padding and a 40px button height give a 50px bottom margin,
				// so the grid ends just above the buttons.
				final int shift = padding + buttonHeight;
				params.setMargins(0, 0, 0, shift);
			} else {
				params.setMargins(0, 0, 0, 0);
			}
			assetGrid.setLayoutParams(params);
		}
	}

	/**
	 * Finds the text through the activity rather than this fragment's view, so it needs an
	 * attached activity.
	 */
	private void setNoProgramsVisible(boolean visible) {
		TextView noProgramsText = (TextView) getActivity().findViewById(R.id.on_demand_assetlist_no_programs_textview);
		noProgramsText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void logDebug(String msg) {
		if (loggingEnabled) {
			Log.d(logTag, msg);
		}
	}

	public final void setBranding(Branding branding) {
		mBranding = branding;
	}
	

	/**
	 * Shows or hides the progress bar if the view has one. Showing it also hides the AZ bar, the
	 * letter overlay and the no-programs text; hiding it leaves those unchanged.
	 */
	private void showProgress(boolean visible) {
		View view = getView();
		if (view != null) {
			View progress = view.findViewById(R.id.assetlist_progress_bar);
			if (progress != null) {
				// INVISIBLE rather than GONE keeps the bar's layout space, so the views around it
				// do not move.
				progress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
		}
		if (visible) {
			logDebug("making AZ bar invisible");
			azBar.setVisibility(View.GONE);
			azOverlayView.setVisibility(View.GONE);
			setNoProgramsVisible(false);
		} 
	}

	

	/**
	 * Sets the fragment up to show one group's items without fetching: the group's first asset
	 * must be an EPGAssetItemCollection, and bookmarks must not be null because its size is
	 * logged. It must be called before onStart, which reads fromAssetGroup.
	 */
	public final void initializeWithAssetGroup(final EPGAssetGroup assetGroup, final String parentClassificationKey, final List<String> bookmarks) {
		logDebug("initializeWithAssetGroup");
		logDebug("parentClassificationKey: " + parentClassificationKey);
		logDebug("bookmarks: " + bookmarks.size());
		assetItemCollection = (EPGAssetItemCollection) assetGroup.getAssets().get(0);
		fromAssetGroup = true;
		mNeedsClassification = false;
		mClassificationKey = parentClassificationKey;
		mBookmarks = bookmarks;
	}
	
	
	public final void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}
	
	
	public final void setShowLogo(boolean showLogo) {
		this.showLogo = showLogo;
	}
	
	public final void setCoverArt(boolean coverArt) {
		this.coverArt = coverArt;
	}
	
	/**
	 * Picks the subclassification to list. With more than one child it takes the recommended
	 * child, or the first child if there is none. With exactly one child it takes that child,
	 * unless the parent is curated. Otherwise it takes the classification itself. A null
	 * classification skips the choice and requests the current mClassificationKey, which onStart
	 * took from the arguments.
	 */
	@Override
	public void onClassificationReceived(EPGClassification classificationArg, DownloadResponse response) {
		logDebug("onClassificationReceived");
		if (classificationArg != null) {
			if (getActivity() == null) {
				// ignore if activity is closing
				return;
			}
			classification = classificationArg;
			int size = classification.getClassifications().size();
			
			EPGClassification classificationToRequest = null;
			if (size > 1) {
				// educated guess whether this should be recommended type
				classificationToRequest = classification.getSubclassificationByCurationType(EPGCurationType.EPG_CURATION_TYPE_RECOMMENDED);
				if (classificationToRequest == null) {
					// if lookup failed go for the first classification in array
					classificationToRequest = classification.getSubclassificationByIndex(0);
				}
			} 
			if (classificationToRequest == null && size == 1
					&& classification.getCategoryType() != EPGCategoryType.EPG_CATEGORY_TYPE_CURATED) {
				// if single classification which isn't a curation pick it
				classificationToRequest = classification.getSubclassificationByIndex(0);
			}
			
			
			if (classificationToRequest == null) { // we can't detect a suitable sub classification to request
				// pick the classification we were passed in
				classificationToRequest = classification;
			}
			
				
			
			// The chosen curation type sets the starting toggle; for example, an A–Z child gives
			// TOGGLE_AZ, so the A–Z button is selected.
			EPGCurationType curationType = classificationToRequest.getCurationType();
			if (curationType == EPGCurationType.EPG_CURATION_TYPE_AZ) {
				toggleState = TOGGLE_AZ;
			} else if (curationType == EPGCurationType.EPG_CURATION_TYPE_RECOMMENDED) {
				toggleState = TOGGLE_RECOMMENDED;
			} else {
				toggleState = -1; // no toggle options
			}

			// Key, bookmarks and category type all come from the chosen classification, so the
			// request and the adapter built later agree with it.
			mClassificationKey = classificationToRequest.getClassificationKey();
			addBookmarks(classificationToRequest.getBookmarks());
			categoryType = classificationToRequest.getCategoryType();
		}
		
		requestAssetList(mClassificationKey);
		
	}
	
	
	/**
	 * Sends the request only while the fragment is nested in a parent; the result comes back
	 * through onAssetListReceived.
	 */
	private void requestAssetList(String classificationKey) {
		
		if ((OnDemandFragment)getParentFragment() != null) {
			Suggestion.getEpgAssetListSource().requestAssetListForKey(
					this,
					classificationKey,
					offset,
					limit,
					showcaseBookmark,
					"SKY_B",
					true, true, this);
		}
		
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.assetlist_recommended_button 
				|| view.getId() == R.id.assetlist_az_button) {
			onClickToggle(view);
		}
	}

	/**
	 * Clicking the button that is already selected does nothing. Otherwise it looks up the
	 * subclassification with the matching curation type. If there is none, it falls back to the
	 * child at index toggleState, then requests that child's list.
	 */
	private void onClickToggle(View view) {
		final int state = (view.getId() == R.id.assetlist_recommended_button) ? TOGGLE_RECOMMENDED : TOGGLE_AZ;
		
		if (toggleState != state) {
			// the AZ and Recommended buttons switch between the curated subclassifications
			toggleState = state;
			EPGClassification newClassification = null;
		    if (toggleState == TOGGLE_RECOMMENDED) {
		    	newClassification = classification.getSubclassificationByCurationType(EPGCurationType.EPG_CURATION_TYPE_RECOMMENDED);
		    } else if (toggleState == TOGGLE_AZ) {
		    	newClassification = classification.getSubclassificationByCurationType(EPGCurationType.EPG_CURATION_TYPE_AZ);
		    }
		    if (newClassification == null) {
		    	Log.e(logTag, "Best guessing which classification to use. Look up categoryType value in json to see why it couldn't be found correctly!");
		    	newClassification = classification.getSubclassificationByIndex(toggleState);
		    }
			mClassificationKey = newClassification.getClassificationKey();
			addBookmarks(newClassification.getBookmarks());
			categoryType = newClassification.getCategoryType();
			
			Suggestion.getEpgAssetListSource().requestAssetListForKey(this, mClassificationKey, offset, limit, showcaseBookmark, "SKY_B",  true, true, this);
			// Showing progress hides the AZ bar and the no-programs text until the new list
			// arrives.
			showProgress(true);
		}
	}

	/**
	 * Chooses a cover-art or plain grid layout, fills the title, wires the AZ bar, buttons and
	 * grid, and applies branding. The setters for branding, title, logo and cover art only take
	 * effect if they are called before this method.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		logDebug("onCreateView");
		
		// extract bookmarks if there are any
		if (mBookmarks == null && getArguments() != null) {
			mBookmarks = getArguments().getStringArrayList("bookmarks");
		}
		// use picture view only for certain packages
		final boolean showPicture = SkyPlusUtils.hasMoviesPackage(mBookmarks) || coverArt;
		
		final int layoutResId = showPicture
			? R.layout.ondemand_assetlist_grid_fragment_cover_art
			: R.layout.ondemand_assetlist_grid_fragment;

		// The bouquet pair fills the request's region slots; both must be numeric strings, or parseInt throws NumberFormatException.
		offset = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getFirst());
		limit = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getSecond());

		//inflate the layout
		final View v = inflater.inflate(layoutResId, container, false);
		final Bundle arguments = getArguments();
		String classificationName = null;
		if (arguments != null)
		{
			classificationName = getArguments().getString("classificationName");
		}
		final TextView title = (TextView)v.findViewById(R.id.assetlist_title);
		if (showTitle && classificationName != null) {
			title.setText(classificationName);
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
		
		azOverlayView = (TextView)v.findViewById(R.id.azOverlay);
		
        azBar = (ListView)v.findViewById(R.id.azBar);
        
        // This fragment's onTouch drives the letter highlight and the grid jump for the bar.
        azBar.setOnTouchListener(this);

        emptyView = (TextView)v.findViewById(R.id.asset_list_empty);
      
		//set the full alphabet AZIndexAdapter to the listview to display the AZ strings
    	final String[] azStrings = getResources().getStringArray(R.array.az_index_items);
		azIndexAdapter = new AzIndexAdapter(this, getActivity(), R.layout.ondemand_asset_groups_list_row_layout_index_item, Arrays.asList(azStrings));
		azBar.setAdapter(azIndexAdapter);		
		
		//locate the buttons in the layout
        recommendedButton = (Button)v.findViewById(R.id.assetlist_recommended_button);
        recommendedButton.setOnClickListener(this);
        azButton = (Button)v.findViewById(R.id.assetlist_az_button);
        azButton.setOnClickListener(this);
        
        buttonContainer = v.findViewById(R.id.ondemand_button_container);
        
        assetGrid = (GridView)v.findViewById(R.id.assetlist_grid);
    	assetGrid.setEmptyView(v.findViewById(R.id.asset_list_empty));
    	assetGrid.setOnItemClickListener(this);

    	logoView = (ImageView)v.findViewById(R.id.on_demand_assetlist_grid_logo);
		if (mBranding != null) {
			logDebug("applyOnDemandBranding");
			final String backgroundImage = mBranding.getBackgroundImage();
			if (backgroundImage != null) {
				// Branding names a drawable by its resource name; getIdentifier returns 0 when no
				// drawable has that name.
				int backgroundResId = getResources().getIdentifier(backgroundImage, "drawable", SkyPlusUtils.getResourcePackageName());
				v.setBackgroundResource(backgroundResId);
			}
			// The logo appears only on tablets, only after setShowLogo(true), and only when the
			// image name resolves to a drawable.
			if (DisplayConfig.isTablet && showLogo) {
				final String logoImage = mBranding.getCrumbtrailImage();
				final Integer logoResId = AppHelper.getDrawableId(getActivity(), logoImage);
				if (logoResId != 0) {
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(logoResId);
				}
			}
		}
		
		return v;
	}
	
	/**
	 * Closes both sources' pending requests for this fragment, so no callback reaches views that
	 * are gone.
	 */
	@Override
	public void onDestroyView() {
		logDebug("onDestroyView");
		
		// hide the progress bar
		showProgress(false); 
		
		Suggestion.getEpgAssetListSource().closePendingRequests(this);
		Suggestion.getEpgClassificationSource().closePendingRequests(this);
		super.onDestroyView();
	}

	/**
	 * Stops any list request still running, then opens a series (EPGAssetGroup) or a program
	 * (EPGAssetDetails) through the parent; other item types are ignored.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		Suggestion.getEpgAssetListSource().closePendingRequests(this);
		loading = false;
		showProgress(false);
		final OnDemandFragment odFragment = (OnDemandFragment)getParentFragment();
		final Object itemAtPosition = assetGrid.getItemAtPosition(position);
		if (itemAtPosition instanceof EPGAssetGroup) {
			final EPGAssetGroup series = (EPGAssetGroup)itemAtPosition;
			List<String> bookmarks;
			// A series opened without bookmarks gets the branding's bookmark, or an empty list
			// when there is no branding.
			if (mBookmarks == null || mBookmarks.size() == 0) {
				// if there are no bookmarks tag series with branding bookmark
				bookmarks = new ArrayList<String>();
				if (mBranding != null) {
					bookmarks.add(mBranding.getBookmark());
				}
			} else {
				bookmarks = mBookmarks;
			}
			odFragment.openAssetGroup(series, mClassificationKey, bookmarks);
		} else if (itemAtPosition instanceof EPGAssetDetails) {
			final EPGAssetDetails details = (EPGAssetDetails)itemAtPosition;
			odFragment.openProgramDetails(details, mBranding, mClassificationKey);
		}
	}
	
    /**
     * Reads the bookmark arguments first, because the adapters and requests use them. Then it
     * either binds the group's items, rebinds an adapter that already has items, or, when
     * classification is still needed and nothing is loading, resets state and requests the
     * classification tree three levels deep.
     */
    @Override
	public void onStart() {
		if (getArguments() != null) {
			mInitialBookmark = getArguments().getString("initialBookmark");
			showcaseBookmark = getArguments().getString("showcaseEdBookmark");
		}
		if (fromAssetGroup) {
			// show data from asset group
			if (assetListAdapter == null) {
				// Built once; later onStart calls rebind the same adapter to the current grid.
				assetListAdapter = new AssetGridAdapter(getActivity(), android.R.layout.simple_list_item_1, assetItemCollection, mInitialBookmark, ((OnDemandFragment)getParentFragment()).getSignedInUser());
				assetListAdapter.configureLayout(mBookmarks, coverArt);
				assetListAdapter.setShowEpisodeTitles(fromAssetGroup);
			}
		    	assetGrid.setEmptyView(emptyView);
		    	assetGrid.setAdapter(assetListAdapter);
		    	assetGrid.setOnItemClickListener(this);
		    	assetListAdapter.notifyDataSetChanged();
		} else {
			if (assetListAdapter != null && assetGrid != null && assetListAdapter.getCount() > 0) {
				// show asset list already received
				mNeedsClassification = false;
	    		assetGrid.setAdapter(assetListAdapter);
	    		assetListAdapter.notifyDataSetChanged();
	    		updateAZBarVisibility();
	    		updateToggleButtons();
			}
			
		}
		if (mNeedsClassification && !loading) {
			// All classification state is cleared, so the coming response starts from nothing.
			assetList = null;
			mClassificationKey = null;
			categoryType = null;
			classification = null;

			if (!loading) {
				if (assetList == null) {
					loading = true;
					Bundle args = getArguments();
					if (args != null) {
						mClassificationKey = args.getString("classificationKey");
					}
					// request classifications in order to make a guess as
					// to which classification to find asset lists for.
					final int depth = 3;
					// The response arrives in onClassificationReceived, which then requests the
					// asset list.
					Suggestion.getEpgClassificationSource().requestClassification(this, mClassificationKey, depth, offset, limit, showcaseBookmark, "SKY_B", this);
					showProgress(true);
				} else {
					showProgress(false);
					showAssetList();
				}
			}

		}
        super.onStart();
    }
        
    /**
     * Sets every index row to white; only rows that are currently laid out are children of the
     * bar.
     */
    private void clearAZBarHighlight() {
		logDebug("removeAZBarHighlightColour");
        int childCount = azBar.getChildCount();
        // reset everything to look normal again:
        for (int i = 0; i < childCount; i++) {		
			LinearLayout indexLayout = (LinearLayout)azBar.getChildAt(i);
			TextView tv = (TextView)indexLayout.findViewById(R.id.indexText);			
			tv.setTextColor(Color.WHITE);
        }    	
    }

    /**
     * Finds the index row whose vertical span contains the touch, shows its letter in the overlay
     * and highlights it. If the current list has assets for that letter, it also moves the grid to
     * the first one. All other rows are set to white.
     */
    private void updateAZBarHighlight(MotionEvent event) {
		logDebug("updateAZBarHighlightColour");
    	int childCount = azBar.getChildCount();
  		int touchedY = (int)event.getY();
    	for (int i = 0; i < childCount; i++) {
    		// Child i is paired with adapter item i, which matches when the first child is item 0.
    		String text = azIndexAdapter.getItem(i);

			LinearLayout indexLayout = (LinearLayout)azBar.getChildAt(i);
			
			TextView tv = (TextView)indexLayout.findViewById(R.id.indexText);

			int startY = indexLayout.getTop();
			int endY = indexLayout.getBottom();

			// The touch Y and the rows' top and bottom are all relative to the bar, so they
			// compare directly; with strict comparisons, a touch exactly on a row edge highlights
			// no row.
			if (touchedY > startY && touchedY < endY) {
				// show the touched letter in the overlay
				azOverlayView.setText(text);
				// highlight the TextView
				tv.setTextColor(getResources().getColor(R.color.planner_yellow_hit));
				// A letter with no assets, such as one that no title starts with, is highlighted
				// without moving the grid.
				if (letterPositions.containsKey(text)){
					int selection = letterPositions.get(text);
					assetGrid.setSelection(selection);
				}
				
			} else {
				// make sure all TextViews are not highlighted
				tv.setTextColor(Color.WHITE);
			}
        }
    }
    
	/**
	 * Down and move update the highlight; up and any other action, such as cancel, hide the
	 * overlay and clear the highlight. Returning true consumes every event, so the list view
	 * itself never scrolls or handles clicks.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			azOverlayView.setVisibility(View.VISIBLE);
			updateAZBarHighlight(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			azOverlayView.setVisibility(View.GONE);
			clearAZBarHighlight();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			updateAZBarHighlight(event);
		} else {
			azOverlayView.setVisibility(View.GONE);
			clearAZBarHighlight();
		}
		return true;
	}
	
    /**
     * When the bookmarks include HPBOXSETS, the bar shows only if the classification carries
     * either box-set A–Z bookmark. Otherwise it shows only for genre or ask-parent lists that have
     * items. The first branch needs classification to be non-null.
     */
    private void updateAZBarVisibility() {
    	logDebug("updateAZBarVisibility");

    	boolean containsBoxSetOnlyBookmark = mBookmarks != null ? mBookmarks.contains("HPBOXSETS") : false;
    	if (containsBoxSetOnlyBookmark) {
			boolean contains = classification.containsBookmark("APP_TVBOXSETS_AZ") || classification.containsBookmark("APP_TVBOXSETS_AZ2");
			if (contains) {
				logDebug("making AZ Bar VISIBLE");
				azBar.setVisibility(View.VISIBLE);
			} else {
				logDebug("Making AZ Bar GONE");
				azBar.setVisibility(View.GONE);
			}
			return;
    	}
    	
    	final EPGCategoryType categoryType = this.categoryType;
    	
    	// The adapter's item count; zero items keeps the bar hidden.
    	int totalPages = assetListAdapter.getCount();
    	
		logDebug("useAZBar");

        // show AZ bar for genre and ask-parent lists only:
     	boolean visible = totalPages > 0
     			&& (categoryType == EPGCategoryType.EPG_CATEGORY_TYPE_GENRE 
     			|| categoryType == EPGCategoryType.EPG_CATEGORY_TYPE_ASK_PARENT);
     	
     	logDebug("Setting AZ Bar to show: " + visible);
        azBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
