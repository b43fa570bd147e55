/*
 * Picasso completion callback that shows the fragment's gradient overlay once the fallback hero
 * image loads; a failed load leaves the overlay as it was.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.view.View;

import com.squareup.picasso.Callback;

final class HeroImageFallbackCallback implements Callback {

    private HeroImageFragment fragment;

    HeroImageFallbackCallback(HeroImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
    	fragment.gradientView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError() {
    }
}
