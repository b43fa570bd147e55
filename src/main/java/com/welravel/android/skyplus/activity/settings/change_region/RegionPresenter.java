/*
 * Keeps the region screen in step with the stored region selection. regionStore holds the saved
 * selection, and regionSettings supplies names, positions and HD status. Each of the four public
 * entry points funnels into applyRegion, which marks HD or SD, reloads the list for that
 * definition and ticks the matching row.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

import com.welravel.android.skyplus.StringPair;
import com.welravel.ondemand.a.ChannelSelection;
import common.cache.MemoryCache;

public final class RegionPresenter {
    private MemoryCache regionSettings;

    private ChannelSelection regionStore;

    private ChangeRegionView view;

    private RegionListView adapterView;

    private void applyRegion(final StringPair selectedRegion, final boolean hd, boolean scrollIfNecessary) {
        this.view.setDefinitionSelected(hd, !hd);

        this.adapterView.setRegions(this.regionSettings.getRegionNames(hd));

        // Has to run after setRegions, which clears the tick to -1; if the region is not in this
        // definition's list the position is -1 and no row is ticked.
        final int selectedRegionPosition = this.regionSettings.getRegionPosition(selectedRegion, hd);

        if(selectedRegionPosition != -1) {
            this.adapterView.setTickPosition(selectedRegionPosition);
        }

        if(scrollIfNecessary) {
            view.scrollToRegion(selectedRegionPosition);
        }
    }

    public RegionPresenter(final ChannelSelection regionStore, final MemoryCache regionSettings,
                           final ChangeRegionView view, final RegionListView adapterView) {
        this.regionStore = regionStore;
        this.regionSettings = regionSettings;
        this.view = view;
        this.adapterView = adapterView;
    }

    public final void showCurrentRegion() {
        final StringPair region = regionStore.getBouquetSelection();

        this.view.showRegionName(this.regionSettings.getRegionName(region));
        this.applyRegion(region, this.regionSettings.isHdRegion(region), true);
    }

    public final void selectRegion(final String newRegion) {
        final StringPair region = this.regionSettings.getRegion(newRegion);
        // Saved to the store, so showCurrentRegion on the next resume reloads this choice.
        this.regionStore.saveBouquetSelection(region);

        this.view.showRegionName(newRegion);
        this.applyRegion(region, this.regionSettings.isHdRegion(region), false);
    }

    /**
     * Changes only the list shown; the stored selection and the region name text stay as they
     * were.
     */
    public final void selectHd() {
        this.applyRegion(this.regionStore.getBouquetSelection(), true, false);
    }

    public final void selectSd() {
        this.applyRegion(this.regionStore.getBouquetSelection(), false, false);
    }
}
