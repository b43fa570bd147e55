/*
 * Supplies the rows of the letter index bar. Each label is centered in a row whose height is the
 * bar's measured height divided by the number of labels. The fragment's touch handler reads
 * getItem(i) to pair each child row with its letter, and the inflater comes from the fragment's
 * activity.
 */
package com.welravel.ondemand;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.R;

import java.util.List;

final class AzIndexAdapter extends ArrayAdapter<String> {

    private final List<String> assetLabels;
    private AssetListFragment parentFragment;

    public AzIndexAdapter(AssetListFragment fragment, Context context, int resource, List<String> objects) {
        super(context, R.layout.ondemand_asset_groups_list_row_layout_index_item, objects);
        this.parentFragment = fragment;
        this.assetLabels = objects;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        //if view is null then instantiate a new view.
        if (view == null) {
        	LayoutInflater vi = (LayoutInflater)this.parentFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            	view = vi.inflate(R.layout.ondemand_asset_groups_list_row_layout_index_item, null);        	
        }
		final String sectionName = this.assetLabels.get(position);
		if (sectionName != null) {
			TextView letter = (TextView) view.findViewById(R.id.indexText);
			// split the bar height evenly so every letter fits
			int height = parent.getMeasuredHeight() / this.assetLabels.size();
			letter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			letter.setGravity(Gravity.CENTER);
			if (letter != null) {
				letter.setText(sectionName);
			} 
		}
        return view;
    }
    
}
