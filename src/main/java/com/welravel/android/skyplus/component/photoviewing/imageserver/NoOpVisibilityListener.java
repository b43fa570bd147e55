/*
 * Ignores every visibility change. It serves as the default listener, so controllers have
 * something to call before a real listener is set.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

final class NoOpVisibilityListener implements VisibilityListener
{
    @Override
    public final void onVisibilityChanged(boolean visible)
    {
        // do nothing
    }
}
