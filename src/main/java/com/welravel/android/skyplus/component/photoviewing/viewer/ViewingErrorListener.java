package com.welravel.android.skyplus.component.photoviewing.viewer;

/**
 * Told by the photo image server when a photo cannot be prepared for the TV or the viewing cannot
 * be stopped.
 */
public interface ViewingErrorListener {

    void showCompressError();

    void showError();
}
