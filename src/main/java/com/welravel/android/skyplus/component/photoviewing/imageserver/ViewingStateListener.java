/*
 * Receives a new ViewingState when one is reported.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

public interface ViewingStateListener
{
    void onStateChanged(final ViewingState viewingState);
}
