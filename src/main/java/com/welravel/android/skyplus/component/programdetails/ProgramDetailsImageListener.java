/*
 * Picasso load callback for the image fragment: on success it hides the spinner and shows the
 * image shadow, on error it calls hideLoading, and in both cases it then passes the outcome on to
 * the fragment's callback.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

import com.squareup.picasso.Callback;

final class ProgramDetailsImageListener implements Callback {

    private ProgramDetailsImageFragment fragment;

    ProgramDetailsImageListener(ProgramDetailsImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.imageShadow.setVisibility(View.VISIBLE);
        fragment.callback.onSuccess();
    }

    @Override
    public final void onError() {
        fragment.hideLoading();
        fragment.callback.onError();
    }

}
