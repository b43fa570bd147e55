/*
 * Backs a list of ProgramDetailsInfo rows, each showing the item's channel id, its description, a
 * rent or buy-to-keep badge and an image at a scale chosen for the screen density. getView binds
 * items through an AssetRowHolder kept in the row's tag. Images fall back from the details image
 * to loadAssetImage when the first URI is empty, or when the request fails through
 * ImageLoadCallback2. As a ProgramDetailsListener the adapter redraws on detail events, schedules
 * a RowRefreshRunnable five seconds after a load, and cancels it when an update for the same item
 * arrives. setParentFragment has to run before setFilter or error toasts can take effect.
 */
package com.welravel.ondemand;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsInfo;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsListener;
import com.welravel.android.skyplus.component.programdetails.buttonhandler.ButtonHandler;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.ondemand.AssetType;
import com.welravel.tvservices.ondemand.BaseEPGAssetItem;
import com.welravel.tvservices.ondemand.EPGAssetDetails;

import java.net.URI;
import java.util.ArrayList;

public final class ClassificationAdapter extends BaseAdapter implements ProgramDetailsListener {

	/**
	 * Every image URI request in getView uses this quality, and all instances share it.
	 */
	private static EpgImageQuality defaultImageQuality = EpgImageQuality.EPG_IMAGE_QUALITY_ID_NORMAL;

	private EpisodesFragment parentFragment;

	private ImageScaleConfig imageConfig;

	private Context context;

	/**
	 * Stays null until setParentFragment runs, and setFilter does nothing while it is null.
	 */
	private ButtonHandler buttonHandler = null;

	/**
	 * Created on the constructing thread's looper, which must have one; delayed row refreshes run
	 * on that thread.
	 */
	private final Handler handler = new Handler();

	/**
	 * Holds only the most recently posted refresh; earlier ones stay queued on the handler under
	 * their own item token.
	 */
	private Runnable pendingRunnable = null;

	/**
	 * The constructor replaces this empty list with the caller's list without copying it, so
	 * changes the caller makes appear after notifyDataSetChanged.
	 */
	private ArrayList<ProgramDetailsInfo> items = new ArrayList<ProgramDetailsInfo>();

	@SuppressWarnings("PMD")
	public ClassificationAdapter(final Context pContext, final ArrayList<ProgramDetailsInfo> items) {

		this.context = pContext;
		this.items   = items;

		final ImageScaleConfig imageScaleConfig = new ImageScaleConfig();

		// Only high and default density get scales of their own; every other density, lower or
		// higher, falls to the ID_82 scale.
		switch (DisplayConfig.densityDpi) {

			case DisplayMetrics.DENSITY_HIGH:

				imageScaleConfig.scaleId = EpgImageScale.EPG_IMAGE_SCALE_ID_42_W197_H111;
				break;

			case DisplayMetrics.DENSITY_DEFAULT:

				imageScaleConfig.scaleId = EpgImageScale.EPG_IMAGE_SCALE_ID_43_W141_H79;
				break;

			default:

				imageScaleConfig.scaleId = EpgImageScale.EPG_IMAGE_SCALE_ID_82_W320_H180;
				break;
		}

		// The stored size is whatever the chosen scale reports, so it always matches the scale id
		// used in getView.
		imageScaleConfig.size.x = imageScaleConfig.scaleId.getWidth();
		imageScaleConfig.size.y = imageScaleConfig.scaleId.getHeight();
		this.imageConfig        = imageScaleConfig;
	}
	
	/**
	 * Fallback image path: only ASSET and COLLECTION items yield a URI. Any other type, or a null
	 * or empty URI, leaves the view as it is, showing the placeholder that getView or the failed
	 * request already put there.
	 */
	final void loadAssetImage(final BaseEPGAssetItem asset,
			final ImageView imageView) {

		URI imageUri = null;

		if (asset.getType() == AssetType.ASSET) {
			imageUri = SkyPlusUtils.getFirstMediaUri(asset);
		}
		else if (asset.getType() == AssetType.COLLECTION){
			imageUri = SkyPlusUtils.getMultiAssetUri(asset);
		}

		if (imageUri != null && imageUri.toString().length() > 0) {
			AppHelper.getPicasso(context)
				.load(imageUri.toString())
				.fit()
				.centerInside()
				.placeholder(R.drawable.on_demand_image_placeholder)
				.into(imageView);
		}
	}

	@Override
	public final void onDetailsLoaded(final ProgramDetailsInfo programDetailsInfo) {

		// Details downloaded, refresh the list row
		if (programDetailsInfo != null) {
			// Redraws at once, then posts the refresh with the item as its token. It runs 5000 ms
			// of uptime later unless removeCallbacksAndMessages for that item cancels it first.
			this.notifyDataSetChanged();
			pendingRunnable = new RowRefreshRunnable(this, programDetailsInfo);
			handler.postAtTime(pendingRunnable, programDetailsInfo, SystemClock.uptimeMillis() + 5000);
		}
	}

	@SuppressWarnings("PMD")
	@Override
	public final void onDetailsUpdated(final ProgramDetailsInfo programDetailsInfo, final boolean isSuccess, final int errorCode) {

		if (programDetailsInfo != null) {
			this.notifyDataSetChanged();

			// A toast needs a parent fragment that is still added; without setParentFragment,
			// failures only redraw the list.
			if (! isSuccess && parentFragment != null && parentFragment.isAdded()) {
				
				int resource = R.string.error_default_error_message;
				
				// 701 and 703 share one message, and any code not listed, for example 700, keeps
				// the default message.
				switch(errorCode) {
					case 701:
					case 703:
						
						resource = R.string.error_invalid_syntax;
						break;
					case 705:
						
						resource = R.string.error_action_not_possible;
						break;
					case 715:
						
						resource = R.string.error_source_resource_access_denied;
						break;
					case 731:
						
						resource = R.string.error_protected_contents;
						break;
					case 736:
						
						resource = R.string.error_too_many_record_schedules;
						break;
					case 741:
						
						resource = R.string.error_record_task_in_done_phase;
						break;
					case 5000:
						
						resource = R.string.error_remote_record_failed;
						break;
					case 6000:
						
						resource = R.string.error_remote_download_failed;
						break;
					default:
						break;
				}
				
				Toast.makeText(context, resource, Toast.LENGTH_LONG).show();

			}

			// Details updated, remove any pending row refresh
			handler.removeCallbacksAndMessages(programDetailsInfo);
		}
	}

	/**
	 * The fragment must not be null, because its activity is read here; the new ButtonHandler
	 * replaces any earlier one, so call setFilter again afterwards if a filter is needed.
	 */
	public final void setParentFragment(final EpisodesFragment fragment) {
		this.parentFragment = fragment;
		this.buttonHandler = new ButtonHandler(parentFragment.getActivity());
	}

	public final void setFilter(final Branding pFilter) {
		if (buttonHandler != null) {
			buttonHandler.setOndemandHelper(pFilter);
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(final int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(final int position,
			final View convertView, final ViewGroup viewGroup) {

		// The item is read by position from the shared list, so position must be below getCount.
		final ProgramDetailsInfo asset = (ProgramDetailsInfo) getItem(position);
		
		AssetRowHolder holder;
		View rowView = convertView;
		
		// A row is inflated only when no recycled view is given; its child views are looked up
		// once and kept in the holder stored as the row's tag, which recycled rows read back.
		if (rowView == null) {
			rowView = ((Activity) context).getLayoutInflater().
					inflate(R.layout.ondemand_asset_groups_list_row_layout, viewGroup, false);
			final ImageView assetImage = (ImageView) rowView.findViewById(R.id.assetImage);
			final TextView assetName = (TextView) rowView.findViewById(R.id.assetName);
			final TextView assetLocation = (TextView) rowView.findViewById(R.id.assetLocation);
			final TextView assetStoreStatus = (TextView) rowView.findViewById(R.id.assetStoreStatus);
			holder = new AssetRowHolder();
			holder.imageView = assetImage;
			holder.nameView = assetName;
			holder.locationView = assetLocation;
			holder.storeStatusView = assetStoreStatus;
			rowView.setTag(holder);
		}
		else {
			holder = (AssetRowHolder) rowView.getTag();
		}
		holder.asset = asset;
		

		// A recycled row may still hold the item it showed before, and that item's cached data is
		// cleared before the new item takes the row; if the same item is bound again, it is
		// cleared and then refreshed.
		if (holder.boundAsset != null) {
			// Clear any cached data of the previously bound asset
			holder.boundAsset.clearCachedData();
			holder.boundAsset = null;
		}
		
		// Then bind the new asset to the row
		holder.boundAsset = asset;		
		holder.boundAsset.refreshData();

		if (holder.nameView != null) {
			holder.nameView.setText(asset.getChannelId());
			holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
			holder.locationView.setEllipsize(TextUtils.TruncateAt.END);
		}
		if (holder.locationView != null) {
			final String description = asset.getDescription();

			// The single space replaces text left over from a recycled row when there is no
			// description.
			if (description != null) {
				holder.locationView.setText(description);
			}
			else {
				holder.locationView.setText(" ");
			}
			holder.locationView.setEllipsize(TextUtils.TruncateAt.END);
		}
		if (holder.storeStatusView != null) {
			// The badge is hidden first so recycled rows lose old badges; when an item is both on
			// demand and in the store, the later buy-to-keep text wins.
			holder.storeStatusView.setVisibility(View.GONE);
			if (asset.isOnDemand()) {
				holder.storeStatusView.setText(context.getResources().getString(R.string.program_details_bto_status_rent));
				holder.storeStatusView.setVisibility(View.VISIBLE);
			}

			if (asset.isSkyStore()) {
				holder.storeStatusView.setText(context.getResources().getString(R.string.program_details_bto_status_buy_to_keep));
				holder.storeStatusView.setVisibility(View.VISIBLE);
			}
		}
		if (holder.imageView != null) {
			
			final URI uri = Suggestion.getAppSettings().getImageUri(false, imageConfig.scaleId, defaultImageQuality, 
					asset.getAssetDetails().getImageName());

			final EPGAssetDetails fallbackAsset = holder.asset.getAssetDetails();
			final ImageView imageView = holder.imageView;
			// Cancelling any request still running for this recycled view stops an older item's
			// image from landing in the row.
			AppHelper.getPicasso(context).cancelRequest(imageView);
			// A null or empty URI goes straight to the placeholder and loadAssetImage; a non-empty
			// URI that fails to load reaches the same fallback through ImageLoadCallback2.onError.
			if (uri != null && uri.toString().length() > 0) {
				AppHelper.getPicasso(context)
					.load(uri.toString())
					.fit()
					.centerInside()
					.placeholder(R.drawable.on_demand_image_placeholder)
					.into(holder.imageView, new ImageLoadCallback2(this, fallbackAsset, imageView));
			}
			else {
				// try the multi image
				imageView.setImageResource(R.drawable.on_demand_image_placeholder);
				loadAssetImage(fallbackAsset, imageView);
			}
		}

		return rowView;
	}


}
