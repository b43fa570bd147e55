/*
 * Forwards every notification, whatever its data, to the controller's observers as an image
 * update, so image arrivals take the same observer path as planner updates.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import com.welravel.android.skyplus.view.ResultCallback;

final class ImageUpdateCallback implements ResultCallback
{
    private ListingsController model = null;

    ImageUpdateCallback(ListingsController model)
    {
        this.model = model;
    }

    @Override
    public final void notifyObservers(Object data)
    {
        model.notifyObserver(PlannerUpdateType.IMAGE_UPDATE);
    }
}
