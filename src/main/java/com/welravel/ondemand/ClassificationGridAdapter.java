/*
 * Turns a list of classifications into grid tiles, each showing a name and an image loaded with
 * Picasso, with an optional branding background. Views are recycled with a
 * ClassificationViewHolder stored in the view tag, so each getView call only rebinds text, image
 * and background. Tiles whose classification key equals one fixed key are reported as disabled and
 * cannot be clicked.
 */
package com.welravel.ondemand;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.ondemand.EPGClassification;

import java.util.ArrayList;

/**
 * Shows a grid of EPGClassification items using thumbnails and titles
 */
public final class ClassificationGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<EPGClassification> classifications;
	private Branding branding = null;
	
	public ClassificationGridAdapter(Context context, ArrayList<EPGClassification> classifications) {
		getClass().getSimpleName();
		this.context = context;
		this.classifications = classifications;
	}
	
	public final void setBranding(Branding branding) {
		this.branding = branding;
	}
	
	@Override
	public int getCount() {
		return classifications.size();
	}

	@Override
	public Object getItem(int position) {
		return classifications.get(position);
	}

	/**
	 * Every item reports id 0, so ids cannot tell items apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		EPGClassification classification = (EPGClassification) getItem(position);
		ClassificationViewHolder holder;
		
		if (view == null) {
			// The context must be an Activity, because its layout inflater is used here.
			view = ((Activity)context).getLayoutInflater().inflate(R.layout.ondemand_classification_grid_item, parent, false);
			TextView nameView = (TextView)view.findViewById(R.id.txtClassificationName);
			ImageView imageView = (ImageView)view.findViewById(R.id.imgClassificationImage);
			holder = new ClassificationViewHolder();
			holder.nameView = nameView;
			holder.imageView = imageView;
			view.setTag(holder);
		} else {
			holder = (ClassificationViewHolder)view.getTag();
		}
		
		if (holder.nameView != null) {
			holder.nameView.setText(classification.getClassificationName());
			holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
		}
		
		if (holder.imageView != null) {
			// A null or empty URI cancels any pending load and shows the placeholder.
			if (classification.getImageUri() != null && classification.getImageUri().toString().length() > 0) {
				// fit() waits until the ImageView is measured and then scales the image to fit
				// inside it; the placeholder shows until the load completes.
				AppHelper.getPicasso(context).load(classification.getImageUri().toString())
	            .fit().centerInside().placeholder(R.drawable.on_demand_image_placeholder).into(holder.imageView);
			} else {
				// Without cancelling, a load started for this recycled view's previous
				// classification could finish later and overwrite the placeholder.
				AppHelper.getPicasso(context).cancelRequest(holder.imageView);
				holder.imageView.setImageResource(R.drawable.on_demand_image_placeholder);
			}
		}
		
		if (branding != null) {
			String tileBackgroundImage = branding.getButtonPodImage();
			if (tileBackgroundImage != null) {
				final int backgroundResId = context.getResources().getIdentifier(tileBackgroundImage, "drawable", SkyPlusUtils.getResourcePackageName());
				// setBackgroundResource can apply the drawable's own padding, so the current
				// padding is saved first and restored afterwards.
				final int bottom = view.getPaddingBottom();
				final int top = view.getPaddingTop();
				final int right = view.getPaddingRight();
				final int left = view.getPaddingLeft();
				
				view.setBackgroundResource(backgroundResId);
				view.setPadding(left, top, right, bottom);
			}
		}
		
		return view;
	}
	

	/**
	 * A null item counts as enabled; for any other item the key must be non-null, because equals
	 * is called on it.
	 */
	@Override
	public boolean isEnabled(int position) {
		EPGClassification classification = (EPGClassification) getItem(position);
		return classification == null || !classification.getClassificationKey().equals("CUTV/ANDROID_FAKE_IPLAYER");
	}
}
