/*
 * Two-page screen with a tab button for each page: page 0 shows a best-of on-demand showcase and
 * page 1 shows new series. Tab clicks move the view pager, and page selection, delivered through
 * the injected listener, moves the tab highlight and sends a tracking event. A back press goes
 * first to the current page's fragment and only leaves the screen when that fragment has nothing
 * to undo. Pause and resume are passed on to the application and to the action-bar manager.
 */
package com.welravel.android.skyplus.component.newrecommended;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.tracking.AppHelper;
import com.welravel.android.tracking.NavSection;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.component.newrecommended.series.NewSeriesFragment;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.ondemand.ClassificationProvider;
import com.welravel.ondemand.OnDemandFragment;

public class NewRecommendedActivity extends SherlockFragmentActivity implements ClassificationProvider {
    /**
     * Created in onCreate; it handles the action-bar menu and the pause and resume work, and is
     * what getAppServices returns.
     */
    private ActionBarManager helper;

    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    private void setPage(int position) {
        this.viewPager.setCurrentItem(position);
    }

    /**
     * Index 0 selects the best-of-on-demand tab and index 1 the new-series tab, matching the
     * adapter's page order. Page 0 tracks store or home by connection state plus the page name;
     * other pages track NEW_SERIES.
     */
    private void updateTabSelection(int index) {
        this.findViewById(R.id.new_recommended_tab_new_series).setSelected(false);
        this.findViewById(R.id.new_recommended_tab_best_of_on_demand).setSelected(false);
        View view = null;
        switch (index) {
            case 0: {
                view = this.findViewById(R.id.new_recommended_tab_best_of_on_demand);
                break;
            }
            case 1: {
                view = this.findViewById(R.id.new_recommended_tab_new_series);
                break;
            }
        }
        view.setSelected(true);
        if (index == 0) {
            if (Suggestion.getStbHelper().isConnected()) {
                AppHelper.getOnDemandTracker().trackSkyStore();
            } else {
                AppHelper.getOnDemandTracker().trackHome();
            }
            AppHelper.getOnDemandTracker().trackOnDemandPage(Suggestion.getApplication().getResources().getString(R.string.best_of_on_demand));
        } else {
            AppHelper.getSessionTracker().trackProgramme(NavSection.NEW_SERIES);
        }
    }

    @Override
    public final ActionBarManager getAppServices() {
        return this.helper;
    }

    /**
     * Called by PageChangeListener when the pager selects a new page, for example after a tab
     * click.
     */
    @OnPageChange(value={2131624298})
    final void onPageChanged(int index) {
        this.updateTabSelection(index);
    }

    @OnClick(value={2131624297})
    void newSeriesClick() {
        this.setPage(1);
    }

    /**
     * A back press first goes to the current page. Page 0 finishes the activity only if its
     * on-demand fragment has no back stack to pop. Page 1 falls back to the default handling only
     * when collapseAllGroups returns false. instantiateItem returns the page's existing fragment
     * when the adapter still holds it.
     */
    @Override
    public void onBackPressed() {
        if (this.viewPager.getCurrentItem() == 0) {
            if (!((OnDemandFragment)((RecommendedPagerAdapter)this.viewPager.getAdapter()).instantiateItem(this.viewPager, 0)).popBackStack()) {
                this.finish();
            }
        } else if (!((NewSeriesFragment)((RecommendedPagerAdapter)this.viewPager.getAdapter()).instantiateItem(this.viewPager, 1)).collapseAllGroups()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.new_recommended_layout);
        // Injection needs the content view set above it.
        ButterKnife.inject(this);
        this.helper = new ActionBarManager(this);
        this.helper.showMessage("New & Recommended");
        // Tablets are held in landscape and phones in portrait, either way following the sensor.
        if (DisplayConfig.isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        this.viewPager.setAdapter(new RecommendedPagerAdapter(this.getSupportFragmentManager()));
        // The starting page's tab is selected and tracked here directly.
        this.updateTabSelection(this.viewPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getSupportMenuInflater().inflate(R.menu.action_bar_starting_menu, menu);
        return true;
    }

    @OnClick(value={2131624296})
    void onDemandClick() {
        this.setPage(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.helper.handleMenuItem(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        this.helper.execOnPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.helper.bindMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        this.helper.execOnResume();
    }
}
