/*
 * Binds the four views that ProgramDetailsImageFragment uses from an inflated layout, and clears
 * them again. inject looks up each id as a required view and casts the container, progress bar and
 * image view to their field types, while the shadow stays a plain View. reset sets all four fields
 * to null so the fragment no longer holds view references.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class ProgramDetailsImageFragment$$ViewInjector<T extends ProgramDetailsImageFragment> implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws with the quoted field description when an id is absent, so the
    // layout must contain all four ids.
    View view;
    view = finder.findRequiredView(source, R.id.program_image_container, "field 'imageLayout'");
    target.imageLayout = finder.<RelativeLayout>castView(view, R.id.program_image_container, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.program_image_progress_bar, "field 'progressBar'");
    target.progressBar = finder.<ProgressBar>castView(view, R.id.program_image_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.program_image_view, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, R.id.program_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.program_image_shadow, "field 'imageShadow'");
    target.imageShadow = view;
  }

  @Override
  public void reset(T target)
  {
    target.imageLayout = null;
    target.progressBar = null;
    target.imageView = null;
    target.imageShadow = null;
  }
}
