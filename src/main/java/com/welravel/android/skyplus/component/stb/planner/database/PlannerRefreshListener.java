/*
 * Forwards any notification it receives to refreshItemList on the PlannerModel it was built with;
 * insertItem registers one as an observer.
 */
package com.welravel.android.skyplus.component.stb.planner.database;

import com.welravel.android.skyplus.view.ResultCallback;

final class PlannerRefreshListener implements ResultCallback {

    private PlannerModel model;

    PlannerRefreshListener(PlannerModel model) {
        this.model = model;
    }

    @Override
    public final void notifyObservers(Object result) {

        model.refreshItemList();
    }

}
