/*
 * One gesture guide page: an image plus its accessibility content description, both given as
 * resource ids.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welravel.android.skyplus.R;

public final class GestureGuideImageFragment extends Fragment {
    
	  private static String imageResourceKey = "image_resource";
	  private static String cdResourceKey = "cd_resource";
	  
	  private int imageResource;
	  private int cdResource;

	  /**
	   * The ids travel in the arguments bundle rather than in constructor fields, so the framework
	   * restores them when it recreates the fragment.
	   */
	  public static GestureGuideImageFragment newInstance(int imageResource, int cdResource) {
	    GestureGuideImageFragment myFragment = new GestureGuideImageFragment();

	    Bundle args = new Bundle();
	    args.putInt(imageResourceKey, imageResource);
	    args.putInt(cdResourceKey, cdResource);
	    myFragment.setArguments(args);

	    return myFragment;
	  }

	  @Override
	  public final void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // Without arguments, both ids stay 0.
	    if (getArguments() != null) {
	      imageResource = getArguments().getInt(imageResourceKey);
	      cdResource = getArguments().getInt(cdResourceKey);
	    }
	    
	  }

	  @Override
	  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.gesture_guide_image_fragment, container, false);
	    ImageView image = (ImageView) view.findViewById(R.id.gesture_guide_image);
	    image.setImageResource(imageResource);
	    // cdResource must be a string id; it is resolved through the activity, which is attached
	    // while the view is created.
	    image.setContentDescription(getActivity().getText(cdResource));
	    return view;
	  }
	}
