/*
 * Shows the episodes of one on-demand asset group in a grid, titled with the group's name and
 * optionally themed by a Branding. Callers set the group and branding before the view is created.
 * onCreateView builds the layout, and onStart fills the grid adapter the first time. Between
 * onResume and onPause an EpisodesRefreshListener observes the set-top-box state and refreshes the
 * grid, while taps go to EpisodeClickListener, which reads gridView and branding directly.
 */
package com.welravel.ondemand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsData;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsInfo;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.ViewUtils;
import com.welravel.tvservices.ondemand.AssetType;
import com.welravel.tvservices.ondemand.BaseEPGAssetItem;
import com.welravel.tvservices.ondemand.EPGAssetDetails;
import com.welravel.tvservices.ondemand.EPGAssetGroup;
import com.welravel.tvservices.ondemand.EPGAssetItemCollection;

import java.util.ArrayList;

public final class EpisodesFragment extends DialogFragment
{
	private EpisodesRefreshListener refreshListener = null;
	private AdapterView.OnItemClickListener itemClickListener = new EpisodeClickListener(this);
	/**
	 * Set in onActivityCreated and used by onResume, onPause and EpisodesRefreshListener, so it
	 * must be non-null before the fragment resumes.
	 */
	StbSubscriptionManager stbState = null;
	@Nullable private EPGAssetGroup assetGroup = null;
	@Nullable GridView gridView;
    @Nullable Branding branding;
    
	/**
	 * Must be called before onCreateView and onStart to change the background and the adapter
	 * filter. A later call only changes what EpisodeClickListener passes on.
	 */
	public void setBranding(Branding brand) {
		branding = brand;
	}
	
	/**
	 * Only read while the view and adapter are built, so a later change does not reach a grid that
	 * already has an adapter.
	 */
	public void setAssetGroup(EPGAssetGroup assetGroup_) {
		assetGroup = assetGroup_;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		getActivity().getApplication();
		stbState = SkyPlusApplication.getAppComponent().getStbHelper();
		refreshListener = new EpisodesRefreshListener(this);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View headerList = inflater.inflate(R.layout.ondemand_episodes_list_fragment, container, false);
        gridView = headerList.findViewById(android.R.id.list);
        gridView.setOnItemClickListener(itemClickListener);
        
        // display classification title
        if (assetGroup != null && assetGroup.getAssetDetails() != null && assetGroup.getAssetDetails().getName() != null) {
	        // Without a group name the title keeps whatever text the layout defines.
	        final String assetGroupName = assetGroup.getAssetDetails().getName();
	        final TextView classificationTitle = (TextView) headerList.findViewById(R.id.episodes_list_title);
	        classificationTitle.setText(assetGroupName);
        }

		if (branding != null) {
			final View  backgroundView  = headerList.findViewById(R.id.episode_list_background);
					
        	final String backgroundImage = branding.getBackgroundImage();
        
        	if (backgroundImage != null) {
            	// The branding image is a drawable resource name, looked up at runtime in the
            	// package given by SkyPlusUtils.getResourcePackageName. getIdentifier returns 0
            	// when no drawable has that name.
            	final int          background      = getResources().getIdentifier(backgroundImage, "drawable", SkyPlusUtils.getResourcePackageName());
        	
            	ViewUtils.setBackgroundKeepPadding(background, backgroundView);
        	}   
        }
		
	    return headerList;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		stbState.removeModelObserver(refreshListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		stbState.addModelObserver(refreshListener);
	}
	
	@Override
	public void onStart() {
		// Runs after onCreateView, so gridView is already set. An existing adapter is kept and
		// only refreshed when it has items. A new adapter is built only when none exists, so
		// episodes are read from assetGroup once per view.
		ClassificationAdapter ca = (ClassificationAdapter) gridView.getAdapter();			
		if (ca != null) {
			if (ca.getCount() > 0) {
				ca.notifyDataSetChanged();
			}
		} else {
			if (assetGroup != null) {
				ArrayList<ProgramDetailsInfo> episodes = new ArrayList<>();
				for (BaseEPGAssetItem epgAssetItem : assetGroup.getAssets()) {
					final EPGAssetDetails details;
					// An ASSET item is itself the details. Any other type is cast to a collection
					// and stands in through its head asset, and a null head asset is skipped.
					if (epgAssetItem.getType() == AssetType.ASSET) {
						EPGAssetDetails assetDetail = (EPGAssetDetails)epgAssetItem;
						details = assetDetail;
					} else {
						EPGAssetItemCollection assetItemCollection = (EPGAssetItemCollection)epgAssetItem;
						details = assetItemCollection.getHeadAsset();
					}

					if (details != null) {
						// The parent fragment must be an OnDemandFragment; its signed-in user goes
						// with each episode.
						ProgramDetailsData programDetailsData = new ProgramDetailsData(details,
								((OnDemandFragment) getParentFragment()).getSignedInUser());
						episodes.add(programDetailsData);
					}
				}					
				ClassificationAdapter classificationAdapter = new ClassificationAdapter(getActivity(), episodes);
				classificationAdapter.setParentFragment(this);
				if (branding != null) {
					// The branding acts as the adapter's filter only when one was set.
					classificationAdapter.setFilter(branding);
				}

				gridView.setAdapter(classificationAdapter);
			} else {
				// Without an asset group the grid gets no adapter, so this branch runs again on
				// the next start.
				gridView.setAdapter(null);
			}
		}

		super.onStart();
	}

}
