/*
 * When the fragment's shadow animation ends, hides the shadow view and animates the image
 * container's height toward a value derived from the shadow view's height over 400 ms.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;
import android.view.animation.Animation;

import com.welravel.android.skyplus.R;

final class ShadowAnimationListener
      implements Animation.AnimationListener {

  private ProgramDetailsImageFragment fragment;

  ShadowAnimationListener(ProgramDetailsImageFragment fragment) {

    this.fragment = fragment;
  }


  @Override
  public void onAnimationStart(Animation animation) {
    /* do nothing */
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    /* do nothing */
  }

  @Override
  public void onAnimationEnd(Animation animation) {

    fragment.imageShadow.setVisibility(View.GONE);
    // The cast requires the fragment to be attached to a ProgramDetailsBaseActivity.
    final ProgramDetailsBaseActivity activity = (ProgramDetailsBaseActivity) fragment.getActivity();
    final View view = activity.findViewById(R.id.program_details_image_relative_container);

    // Target height is the program_image_shadow view's height divided by 1.2: 240 px gives 200,
    // and 250 px gives 208.33, cast down to 208.
    final int height = (int) (activity.findViewById(R.id.program_image_shadow).getHeight() / 1.2);

    final HeightAnimation a = new HeightAnimation(view, height);


    a.setDuration(400);
    view.startAnimation(a);
  }
}
