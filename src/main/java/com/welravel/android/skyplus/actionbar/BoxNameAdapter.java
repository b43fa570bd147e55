/*
 * Supplies box display names to the friendly-name spinner: each position maps to one string in an
 * array fixed at construction. getView inflates the drop down item layout for new views and caches
 * their text and selection image views in a holder stored as the view tag, which it reuses for
 * recycled views. getPositionOf translates a display name back into a spinner position for the
 * initial selection.
 */
package com.welravel.android.skyplus.actionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.ExpandCollapseSpinnerHolder;
import com.welravel.android.skyplus.R;

public final class BoxNameAdapter extends BaseAdapter {
    private int layoutResId;
    private String[] names;
    private Context context;

    public BoxNameAdapter(final ActionBarManager actionBarManager, final Context context,
                          final int layoutResId, final String[] names) {
    	super();
        this.context = context;
        // The layout argument is ignored; the drop down item layout is always used
        this.layoutResId = R.layout.friendly_name_drop_down_item;
        this.names = names;
    }

    /**
     * Returns null when the array is null or empty; any other out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getNameAt(final int index) {
    	String name;
    	name = null;
    	if (this.names != null && this.names.length > 0){
    		name = this.names[index];
    	}
        return name;
    }

    /**
     * A linear search that returns the first matching index, or 0 when nothing matches, so a miss
     * looks the same as a match on the first entry.
     */
    public final Integer getPositionOf(final String name) {
    	final Integer nameCount;
    	Integer found;
    	found = 0;
    	nameCount = this.getCount();
    	for (int i = 0; i < nameCount; i++){
            if (this.getNameAt(i).equals(name)){
            	found = i;
            	break;
            }
        }
        return found;
    }
    
    @Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public int getCount() {
		int returnValue = 0;
		if (names != null){
			returnValue = names.length;
		}
		return returnValue;
	}

	@Override
	public Object getItem(int position) {
		return this.getNameAt(position);
	}

	/**
	 * Ids are positions; hasStableIds can return true because names is only assigned in the
	 * constructor.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View view, final ViewGroup parent) {
		final View returnedView;
		ExpandCollapseSpinnerHolder holder = null;

		if(view == null){
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			returnedView = inflater.inflate(layoutResId, null);

			holder = new ExpandCollapseSpinnerHolder();
			holder.boxNameText = (TextView) returnedView.findViewById(android.R.id.text1);
			holder.selectedImage = (ImageView) returnedView.findViewById(R.id.friendly_name_selection);
		} else {
			returnedView = view;
			// A recycled view must already carry the ExpandCollapseSpinnerHolder that an earlier
			// call set as its tag.
			holder = (ExpandCollapseSpinnerHolder) returnedView.getTag();
		}

		holder.boxNameText.setText(names[position]);
		returnedView.setTag(holder);

		return returnedView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
