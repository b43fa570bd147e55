/*
 * Shows one level of the on-demand classification tree as a grid. onStart asks the classification
 * source for the tree under the classificationKey argument, unless an adapter with items already
 * exists. onClassificationReceived stores the result, and updateClassifications builds a
 * ClassificationGridAdapter from its children, first inserting an iPlayer entry read from a raw
 * resource when a catch-up root lacks one. Taps close pending requests and hand the chosen
 * classification to the parent OnDemandFragment. setFilter must be called before onCreateView for
 * the logo and background to apply.
 */
package com.welravel.ondemand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.StringPair;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.ondemand.EPGClassification;
import com.welravel.tvservices.ondemand.EPGClassificationHierarchyResponse;
import com.welravel.tvservices.sources.EPGClassificationSource.EPGClassificationSourceCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class OnDemandClassificationFragment extends Fragment implements OnItemClickListener, 
		EPGClassificationSourceCallback  {

	private static final String TAG = OnDemandClassificationFragment.class.getSimpleName();

	private GridView gridView;
	
	private TextView titleView;
	
	/**
	 * onStart overwrites this from the arguments, so a value from setClassificationKey does not
	 * reach the request.
	 */
	private String classificationKey;
	
	/**
	 * Kept across view recreation; onStart reattaches it instead of reloading when it has items.
	 */
	private ClassificationGridAdapter adapter;
	
	/**
	 * Branding for the logo, the background and the grid adapter, read in onCreateView and
	 * updateClassifications.
	 */
	private Branding filter;
	
	private EPGClassification rootClassification;
	
	private ImageView logoView;
	
	/**
	 * Set when onStart sends a request, and cleared when the answer arrives or a tap drops the
	 * load; while it is set, onStart sends no second request.
	 */
	private boolean loading = false;

	/**
	 * Optional bookmark from the showcaseEdBookmark argument, sent with the request.
	 */
	private String showcaseBookmark = null;

	private List<String> bookmarks;

	/**
	 * Does nothing when there is no view yet or the layout lacks the bar; INVISIBLE keeps the
	 * bar's space in the layout.
	 */
	private void setProgressVisible(final boolean visible) {
		final View parentView = getView();
		if (parentView != null) {
			final View progressBar = parentView.findViewById(R.id.classification_progress_bar);
			if (progressBar != null) {
				progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	public final void setFilter(final Branding pFilter) {
		this.filter = pFilter;
	}
	
	public final void setClassificationKey(final String pClassificationKey) {
		classificationKey = pClassificationKey;
	}
	
	/**
	 * Runs after onCreateView and before onStart, so the bookmark is ready when onStart sends the
	 * request.
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (this.getArguments() != null) {
			showcaseBookmark = this.getArguments().getString("showcaseEdBookmark");
		}
	}

	@Override
    public void onClassificationReceived(final EPGClassification epgClassification,
    		final DownloadResponse downloadResponse) {

		loading = false;
        setProgressVisible(false);

        // A missing DownloadResponse counts as success. Any code other than 200, or a null
        // classification, clears rootClassification and puts the failure text in the grid's empty
        // view; for example, code 404 takes this path.
        final boolean responseOK = downloadResponse == null || downloadResponse.code == 200;
        if( !responseOK || epgClassification == null ) {
            rootClassification = null;
            final String failedMessage = OnDemandFragment.getLoadFailedMessage(getActivity(), getArguments().getString("sectionTitle"));
    		final TextView emptyText =  ((TextView)getView().findViewById(android.R.id.empty));
        	emptyText.setText(failedMessage);
        }
        else {
        	rootClassification = epgClassification;
        	updateClassifications();
        }
    }
	
	private void updateClassifications() {
		
		// The answer can arrive after the fragment has left its activity, and nothing is built
		// then.
		if (rootClassification == null || getActivity() == null ) {
			return;
		}

		// check if we should add the fake iplayer asset
		if( rootClassification.getBookmarks() != null &&
				rootClassification.getBookmarks().contains("HPCATCHUP") ) {
			boolean foundIplayer = false;
			for( EPGClassification classification : rootClassification.getClassifications() ) {
				if( ( classification.getBookmarks() != null &&
						classification.getBookmarks().contains("BBCIPLAYER") ) ||
								classification.getClassificationKey().equals("CUTV/ANDROID_FAKE_IPLAYER") ) {
					foundIplayer = true;
					break;
				}
			}
			if( !foundIplayer && !SkyPlusUtils.isSpecialDevice() ) {
				rootClassification = addFakeIplayerClassification(rootClassification);
			}
		}
		
		// Each update makes a new adapter and sets the click listener on the grid again.
		adapter = new ClassificationGridAdapter(getActivity(), rootClassification.getClassifications());
		if (filter != null) {
			adapter.setBranding(filter);
		}
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
		adapter.notifyDataSetChanged();
	}

	/* add faked bbc iplayer asset to onDemand asset list */
	private EPGClassification addFakeIplayerClassification(
			final EPGClassification pEPGClassification) {
		EPGClassification epgClassification = pEPGClassification;
		
		if ("fake_iplayer_classification".length() > 0) {
			if (epgClassification == null) {
				return epgClassification;
			}
		}
		else {
			return epgClassification;
		}

		// Parses the raw resource as a classification hierarchy and takes the first child of its
		// first classification; when either level is empty, the root is returned unchanged.
		InputStream inputStream = getActivity().getResources().openRawResource(R.raw.fake_iplayer_classification);

		final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		EPGClassificationHierarchyResponse response;
		try {
			response = EPGClassificationHierarchyResponse
					.classificationHierarchyResponseFromReader(reader);
		} finally {
			// Closing the reader also closes the resource stream, even when parsing throws, and a
			// failure to close is ignored.
			try {
				reader.close();
			} catch (IOException e) {
				// nothing more to release
			}
		}

		if (response != null && response.hierarchy() != null &&
				response.hierarchy().classifications().size() > 0) {
			EPGClassification hierarchyClassification = response.hierarchy()
					.classifications().get(0);

			if (hierarchyClassification != null &&
					hierarchyClassification.getClassifications().size() > 0) {
				EPGClassification fakeAsset = hierarchyClassification
						.getClassifications().get(0);

				// Inserting at position 0 makes the entry the first grid item; the root passed in
				// is changed in place and returned.
				epgClassification.insertChildClassification(fakeAsset,
						0);
			}
		}

		return epgClassification;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Reads the bookmarks, titleShown and classificationName arguments; without arguments the
		// no-title layout is used.
		this.bookmarks = this.getArguments() != null ? this.getArguments().getStringArrayList("bookmarks") : null;
		boolean titleShown = false;
		View rootView;
		if(getArguments() != null) {
			titleShown = getArguments().getBoolean("titleShown");
		}
		
		if(titleShown) {
			rootView = inflater.inflate(R.layout.ondemand_classification_grid_fragment, container, false);
			String title = null;
			if (getArguments() != null) {
				title = getArguments().getString(
						"classificationName");
			}
			titleView = (TextView) rootView.findViewById(R.id.classification_grid_title);
			if (title != null) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}
			
			// The branding logo replaces the title only when the branding's bookmark is among this
			// fragment's bookmarks and a drawable exists; the title becomes INVISIBLE so it keeps
			// its space.
			if (filter != null && filter.getClassificationTitle() != null && bookmarks != null && bookmarks.contains(filter.getBookmark())) {
				final Integer filterBarLogoDrawableId = AppHelper.getDrawableId(getActivity(), filter.getCrumbtrailImage());
				if (filterBarLogoDrawableId != 0) {
					logoView = (ImageView) rootView.findViewById(R.id.classification_grid_logo);
					logoView.setVisibility(View.VISIBLE);
					logoView.setImageResource(filterBarLogoDrawableId);
					logoView.setContentDescription(this.filter.getClassificationTitle() + " logo");
					titleView.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			rootView = inflater.inflate(R.layout.ondemand_classification_grid_fragment_no_title, container, false);
		}
		

		gridView = (GridView) rootView.findViewById(R.id.classification_grid);
		// The empty view shows while the adapter is missing or empty, and holds the failure text
		// set in onClassificationReceived.
		gridView.setEmptyView(rootView.findViewById(android.R.id.empty));
		gridView.setOnItemClickListener(this);

		if (filter != null) {
			final String stringName = filter.getBackgroundImage();
			if (stringName != null) {
				// getIdentifier returns 0 for an unknown name, and a resource id of 0 removes the
				// background.
				final int backgroundId = getResources().getIdentifier(stringName,
						"drawable", SkyPlusUtils.getResourcePackageName());
				rootView.setBackgroundResource(backgroundId);
			}
		}			
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Asks the source to close this fragment's outstanding requests before the view goes.
		Suggestion.getEpgClassificationSource().closePendingRequests(this);
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long itemId) {
		// Any load still running is dropped before navigating; the parent fragment must be an
		// OnDemandFragment or the cast fails.
		Suggestion.getEpgClassificationSource().closePendingRequests(this);

		loading = false;

		setProgressVisible(false);
		
		final EPGClassification classification = (EPGClassification) gridView.getItemAtPosition(position);
	    ((OnDemandFragment)getParentFragment()).openClassification(classification, false);
	}
	
	@Override
    public void onResume() {
        super.onResume();
	}    

	@SuppressWarnings("deprecation")
	@Override
	public void onStart() {
		
		boolean doLoad = true;
		
		// A fragment whose adapter already has items reuses that adapter without sending a new
		// request.
		if( adapter != null && adapter.getCount() > 0) {
			final String key = getArguments() != null ?
    				getArguments().getString("classificationKey") :
    					null;
			classificationKey = key;
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			doLoad = false;
		}
		
		if( doLoad && !loading ) {
			
			rootClassification = null;
			classificationKey = null;
			
			if( !loading ) {
				if( rootClassification == null ) {
					loading = true;
					final String key = getArguments() != null ?
		    				getArguments().getString("classificationKey") :
		    					null;
					classificationKey = key;
					final StringPair CUTVWorkingSize = Suggestion.getOnDemandService().getBouquetSelection();
					// The bouquet pair fills the request's region slots as decimal strings; a non-numeric
					// value throws NumberFormatException.
					final int width = Integer.parseInt(CUTVWorkingSize.getFirst());
					final int height = Integer.parseInt(CUTVWorkingSize.getSecond());
					// The answer arrives in onClassificationReceived, and the progress bar stays
					// visible until then.
					Suggestion.getEpgClassificationSource().requestClassification(this, key, 3, width, height,
		    											showcaseBookmark, "SKY_B", this);
					setProgressVisible(true);
				}
				else {
					loading = false;
					setProgressVisible(false);
					updateClassifications();
				}
			}
		}

		super.onStart();
	}
}
