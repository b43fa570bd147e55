/*
 * Shows a programme image in a fragment sized to the screen. onCreateView binds the views, picks
 * an EpgImageScale that matches the available width, and sizes the image and its shadow. loadImage
 * then asks ProgramDetailsInfo for a URI at that scale and hands it to Picasso, which reports back
 * through loadCallback. A missing URI hides the spinner at once and reports onError to the
 * callback given to setCallback. onCreateView must run before loadImage or hideLoading, since both
 * use the bound views and imageScale.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.URI;

public class ProgramDetailsImageFragment extends Fragment
{
	/**
	 * Height units per 16 width units. The field is static, so once a phone layout has been
	 * created, 10 stays in effect for every later instance.
	 */
	private static float aspectRatio = 9.0f;
	private final EpgImageQuality imageQuality = EpgImageQuality.EPG_IMAGE_QUALITY_ID_NORMAL;
	/**
	 * Default only; onCreateView replaces it with the landscape scale found for the measured
	 * width.
	 */
	private EpgImageScale imageScale = EpgImageScale.EPG_IMAGE_SCALE_ID_59_W573_H324;

	@InjectView(R.id.program_image_container)
	RelativeLayout imageLayout;
	@InjectView(R.id.program_image_view)
	ImageView imageView;
	@InjectView(R.id.program_image_progress_bar)
	ProgressBar progressBar;
	@InjectView(R.id.program_image_shadow)
	View imageShadow;

	Callback callback;
    /**
     * Picasso reports the load result to this listener, which is bound to this fragment.
     */
    private Callback loadCallback = new ProgramDetailsImageListener(this);

	public final void hideLoading()
    {
        progressBar.setVisibility(View.GONE);

        // A single 200 ms alpha animation on the shadow, with ShadowAnimationListener receiving
        // its events.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setAnimationListener(new ShadowAnimationListener(this));

        imageShadow.startAnimation(alphaAnimation);
	}

    public final void loadImage(ProgramDetailsInfo programDetails)
    {
        // A null programme leaves every view as it was.
        if (programDetails != null)
        {
            URI imageUri = programDetails.getImageUri(imageScale, imageQuality);
            if(imageUri != null)
            {
                progressBar.setVisibility(View.VISIBLE);
                Picasso.with(getActivity())
                        .load(imageUri.toString())
                        .into(imageView, loadCallback);
            }
            else
            {
                // With no URI there is nothing to fetch, so the failure is reported at once;
                // setCallback must have been called before this point.
                hideLoading();
                callback.onError();
            }
        }
    }

    public final void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.program_image_layout, container, false);
		ButterKnife.inject(this, layout);
        int width;
        // Tablets size the image to the panel width at 16:9, and phones to the full screen width
        // at 16:10.
        if (DisplayConfig.isTablet) {
            width = ProgramDetailsBaseActivity.getPanelWidth();
            imageScale = EpgImageScale.findLandscape(width);
        } else {
            aspectRatio = 10.0f;
            width = DisplayConfig.widthPixels;
            imageScale = EpgImageScale.findLandscape(width);
        }
        //The height is determined by the width at a ratio of 16:aspectRatio
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = width;
		// Float division followed by truncation: a phone width of 1080 gives 1080 / 16 × 10 = 675
		// pixels, and a tablet panel of 800 gives 800 / 16 × 9 = 450.
		params.height = (int) (((width / 16f) * aspectRatio));
		imageView.setLayoutParams(params);

		//Set the height of the image shadow to be half that of the image.
        ViewGroup.LayoutParams shadowParams = imageShadow.getLayoutParams();
        shadowParams.width = params.width;
        // Integer halving, so an image height of 675 gives a shadow of 337 pixels.
        shadowParams.height = params.height / 2;
        imageShadow.setLayoutParams(shadowParams);

		return layout;
	}
}
