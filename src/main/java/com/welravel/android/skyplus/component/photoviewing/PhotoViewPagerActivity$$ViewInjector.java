/*
 * Binds PhotoViewPagerActivity's layout to its fields and click methods. inject finds each
 * required view by id in source, casts it to the field's type and stores it on the target. Five of
 * these views also get a listener that forwards clicks to the matching activity method. reset
 * nulls the same ten fields so the activity stops holding the views, but the listeners stay
 * attached to the views.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class PhotoViewPagerActivity$$ViewInjector<T extends PhotoViewPagerActivity>
implements Injector<T> {
    /**
     * Each lookup's description string names the field and the method. Finder puts that string in
     * the exception it throws when a view is missing or has the wrong type, so a layout change
     * that drops or retypes one of these ids fails here, at inject time.
     */
    public void inject(Finder finder, final T target, Object source) {
        // The untyped view goes into a local because it is used twice: once cast to Button for the
        // field, and once to attach the click listener.
        View removeFromTvView = (View) finder.findRequiredView(source,
                                                              R.id.action_button_remove_from_tv, "field 'mRemoveFromTVButton' and method 'onRemoveFromTvClick'");
        target.mRemoveFromTVButton = (Button) finder.castView(removeFromTvView,
                                                                   R.id.action_button_remove_from_tv, "field 'mRemoveFromTVButton'");
        // The listener gets this injector and the target, so the click reaches onRemoveFromTvClick
        // on this activity instance.
        removeFromTvView.setOnClickListener(new RemoveFromTvClickListener(this,
                                                                    target));
        // Views with no click method are found and cast in a single expression and are never kept
        // in a local.
        target.mViewPager = ((ViewPager) finder
                             .castView(
                                       (View) finder.findRequiredView(source,
                                                                           R.id.fullscreen_image_slideshow,
                                                                           "field 'mViewPager'"),
                                       R.id.fullscreen_image_slideshow,
                                       "field 'mViewPager'"));
        target.mPageNoTextView = ((TextView) finder.castView(
                                           (View) finder.findRequiredView(source,
                                                                               R.id.photoviewing_slideshow_page_no,
                                                                               "field 'mPageNoTextView'"),
                                           R.id.photoviewing_slideshow_page_no,
                                           "field 'mPageNoTextView'"));
        // Same pattern as the remove button: the found view is cast for mRotateButton and also
        // gets a listener that calls rotateClick.
        View rotateView = (View) finder.findRequiredView(source,
                                                              R.id.rotate_button, "field 'mRotateButton' and method 'rotateClick'");
        target.mRotateButton = ((ImageButton) finder.castView(rotateView,
                                R.id.rotate_button, "field 'mRotateButton'"));
        rotateView.setOnClickListener(new RotateClickListener(this, target));
        View slideshowView = (View) finder.findRequiredView(source,
                                                              R.id.slideshow_button, "field 'mSlideshowButton' and method 'onSlideshowClick'");
        target.mSlideshowButton = ((ImageButton) finder.castView(
                                       slideshowView, R.id.slideshow_button,
                                       "field 'mSlideshowButton'"));
        slideshowView.setOnClickListener(new SlideshowClickListener(this,
                                                                 target));
        // The show-on-TV button is bound the same way, with a listener that calls onShowOnTvClick.
        View showOnTvView = (View) finder.findRequiredView(source,
                                                              R.id.show_on_tv_button, "field 'mShowOnTvButton' and method 'onShowOnTvClick'");
        target.mShowOnTvButton = ((ImageButton) finder.castView(
                                       showOnTvView, R.id.show_on_tv_button,
                                       "field 'mShowOnTvButton'"));
        showOnTvView.setOnClickListener(new ShowOnTvClickListener(this, target));
        target.mShowOnTvProgress = ((ProgressBar) finder.castView(
                                        (View) finder.findRequiredView(source,
                                                                            R.id.show_on_tv_progress,
                                                                            "field 'mShowOnTvProgress'"),
                                        R.id.show_on_tv_progress,
                                        "field 'mShowOnTvProgress'"));
        // mControlsView and mHeaderView are plain View fields, so findRequiredView alone is enough
        // and no cast is needed.
        target.mControlsView = (View) finder.findRequiredView(source,
                                                            R.id.fullscreen_content_controls,
                                                            "field 'mControlsView'");
        target.mHeaderView = (View) finder.findRequiredView(source,
                                                          R.id.fullscreen_header, "field 'mHeaderView'");
        // The overlay is stored uncast, and clicks on its background call
        // removeFromTvBackgroundClick, which hides the overlay.
        View overlayView = (View) finder
                          .findRequiredView(
                                            source,
                                            R.id.fullscreen_remove_from_tv_overlay,
                                            "field 'mRemoveFromTVOverlay' and method 'removeFromTvBackgroundClick'");
        target.mRemoveFromTVOverlay = overlayView;
        overlayView
        .setOnClickListener(new RemoveFromTvBackgroundClickListener(
                                this, target));
    }

    /**
     * Clears exactly the fields that inject assigned. The listeners stay on the views and keep
     * referencing the target for as long as the views exist.
     */
    public void reset(T target) {
        target.mRemoveFromTVButton = null;
        target.mViewPager = null;
        target.mPageNoTextView = null;
        target.mRotateButton = null;
        target.mSlideshowButton = null;
        target.mShowOnTvButton = null;
        target.mShowOnTvProgress = null;
        target.mControlsView = null;
        target.mHeaderView = null;
        target.mRemoveFromTVOverlay = null;
    }
}
