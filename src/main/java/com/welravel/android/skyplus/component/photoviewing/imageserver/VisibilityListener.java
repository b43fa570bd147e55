/*
 * Receives a change in bar and system UI visibility as a boolean.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

public interface VisibilityListener
{
    void onVisibilityChanged(final boolean visible);
}
