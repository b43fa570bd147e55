package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

import com.squareup.a.m;

/**
 * Works on the fragment's views directly, so it must only run while those view fields are set.
 */
final class ProgramDetailsImageListener implements m {

    private ProgramDetailsImageFragment fragment;

    ProgramDetailsImageListener(ProgramDetailsImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.imageShadow.setVisibility(View.VISIBLE);
        fragment.callback.a();
    }

    @Override
    public final void b() {
        fragment.hideLoading();
        fragment.callback.b();
    }

}
