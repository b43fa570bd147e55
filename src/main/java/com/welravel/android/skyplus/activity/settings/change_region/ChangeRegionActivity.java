/*
 * Screen for choosing a region, shown in landscape on tablets and in portrait on phones. onCreate
 * inflates the layout, binds the views, and builds a RegionListAdapter and a RegionPresenter. The
 * activity serves as both the presenter's ChangeRegionView and the adapter's
 * RegionSelectionListener, so a tapped row reaches onRegionSelected, then presenter.selectRegion,
 * and then comes back through the view methods here. Each onResume asks the presenter to reload
 * the stored region.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.view.SkyFontButtonRegular;
import com.welravel.android.skyplus.view.SkyFontTextViewRegular;

public class ChangeRegionActivity extends FragmentActivity implements ChangeRegionView, RegionSelectionListener {
    @InjectView(R.id.header_bar_title)
    SkyFontTextViewRegular headerBarTitle;

    @InjectView(R.id.region_listview)
    ListView regionListView;

    @InjectView(R.id.region_name)
    TextView regionNameText;

    @InjectView(R.id.region_button_hd)
    SkyFontButtonRegular hdButton;

    @InjectView(R.id.region_button_sd)
    SkyFontButtonRegular sdButton;

    private RegionListAdapter regionAdapter;

    /**
     * Package-visible so that HdButtonClickListener and SdButtonClickListener can call it; it is
     * null until onCreate runs.
     */
    RegionPresenter presenter;

    public ChangeRegionActivity() {
        ChangeRegionActivity.class.getSimpleName();
    }

    @Override
    public final void scrollToRegion(final int offset) {
        this.regionListView.setSelection(offset);
    }

    @Override
    public final void showRegionName(final String newRegion) {
        this.regionNameText.setText(newRegion);
    }

    @Override
    public final void setDefinitionSelected(final boolean hd, final boolean sd) {
        hdButton.setSelected(hd);
        sdButton.setSelected(sd);
    }

    @Override
    public final void onRegionSelected(final String regionName) {
        presenter.selectRegion(regionName);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // This only has effect on phones, tablets always see the Activity's theme.
        if (!DisplayConfig.isTablet) {
            // Set before super.onCreate and setContentView because a theme has to be applied
            // before any views are built.
            this.setTheme(android.R.style.Theme_NoTitleBar);
        }

        super.onCreate(savedInstanceState);
        if (DisplayConfig.isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.change_region_layout);
        // Has to follow setContentView because injection looks the views up in the inflated
        // layout, and the fields stay null until it runs.
        ButterKnife.inject(this);
        this.headerBarTitle.setText(this.getString(R.string.settings_region));

        this.regionListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The adapter is built first because the presenter takes it as its RegionListView, and
        // both receive this activity as their callback.
        regionAdapter = new RegionListAdapter(this, this);
        presenter = new RegionPresenter(
                Suggestion.getOnDemandService(),
                Suggestion.getVideoService(),
                this,
                this.regionAdapter);
        this.regionListView.setAdapter(regionAdapter);

        // A View keeps only one click listener, so these replace the ones ButterKnife.inject
        // attached, and HD and SD taps go to presenter.selectHd and selectSd.
        this.findViewById(R.id.region_button_hd).setOnClickListener(new HdButtonClickListener(this));
        this.findViewById(R.id.region_button_sd).setOnClickListener(new SdButtonClickListener(this));
    }
    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        // Re-reads the saved region and rebuilds the list, scrolling to it, so the screen matches
        // the store every time it resumes.
        this.presenter.showCurrentRegion();
    }

    @OnClick({R.id.region_button_hd, R.id.region_button_sd})
    public void selectDefinitionQuality(final View view) {
        switch (view.getId()) {
            case R.id.region_button_hd:
                break;
            case R.id.region_button_sd:
                break;
        }
    }
}
