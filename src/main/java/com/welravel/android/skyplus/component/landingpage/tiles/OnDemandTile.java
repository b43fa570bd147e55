/*
 * Tile that opens an on-demand browsing screen for a classification string, passing both the
 * classification and the tile's label along as extras.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import android.content.Context;
import android.content.Intent;

import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;
import com.welravel.android.skyplus.component.kids.KidsOnDemandActivity;
import com.welravel.ondemand.OnDemandActivity;

public final class OnDemandTile extends BaseLandingPageTile {

    private Context context;
    private String classification;

    public OnDemandTile(DynamicTileData data, Context context, String classification) {
        super(data);
        this.context = context;
        this.classification = classification;
    }

    @Override
    public final Intent getIntent() {
        Intent intent;
        // Only the exact value TVBOXSETSKIDS goes to KidsOnDemandActivity. Null or any other
        // string, including different casing, falls through to OnDemandActivity.
        if (this.classification != null
                &&
                "TVBOXSETSKIDS".equals(this.classification)) {
            intent = new Intent(this.context, KidsOnDemandActivity.class);
        } else {
            intent = new Intent(this.context, OnDemandActivity.class);
        }
        intent.putExtra("intentClassification", this.classification);
        // sectionTitle carries the same label the grid shows for this tile.
        intent.putExtra("sectionTitle", this.data.getLabel());
        return intent;
    }
}
