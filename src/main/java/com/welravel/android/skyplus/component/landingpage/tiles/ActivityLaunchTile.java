/*
 * Tile whose tap target is an activity, given either as a ready intent or as an activity class.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import android.content.Context;
import android.content.Intent;

import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;

public final class ActivityLaunchTile extends BaseLandingPageTile {

    private Context context;
    private Intent intent;
    private Class<?> activityClass;

    public ActivityLaunchTile(DynamicTileData data, Context context, Intent intent) {
        super(data);
        this.context = context;
        this.intent = intent;
    }
    
    public ActivityLaunchTile(DynamicTileData data, Context context, Class<?> activityClass) {
        super(data);
        this.context = context;
        this.activityClass = activityClass;
    }

    @Override
    public final Intent getIntent() {
        // A stored intent wins, and the same instance is returned on each call. Otherwise a fresh
        // explicit intent for activityClass is built on every call.
        return this.intent != null ? this.intent : new Intent(this.context, this.activityClass);
    }
}
