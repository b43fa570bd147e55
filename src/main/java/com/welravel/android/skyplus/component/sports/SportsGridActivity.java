/*
 * Sports version of the TV guide screen. It fills TVGuideActivity's hooks with the sports layouts
 * and day bar, reports the sports section to the tracker, and leaves the filter and title hooks
 * empty. The channel list comes from ChannelManager.getChannelsByGenre(15). Back leads to the
 * landing page, like the live sports screen.
 */
package com.welravel.android.skyplus.component.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.app_core.c.TimeUtils;
import com.welravel.android.skyplus.component.landingpage.LandingPageActivity;
import com.welravel.android.skyplus.component.tvguide.DayBar;
import com.welravel.android.skyplus.component.tvguide.TVGuideActivity;
import com.welravel.android.skyplus.component.tvguide.TvGuideView;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.tracking.AppHelper;

import java.util.List;

public class SportsGridActivity extends TVGuideActivity {
	
	private static boolean debug = false;
	
	private ChannelManager channelProvider;
	
	@Override
	protected final void selectTvGuideSection() {
		AppHelper.getChannelTracker().showSports();
	}
	
	/**
	 * Filter selection does nothing here, and neither do setActionBarTitle or initFilterBar.
	 */
	@Override
	protected final void selectFilter(int index) {
	}
	
	@Override
	protected final void setActionBarTitle() {
	}
	
	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.sports_grid_layout);
	}
	
	@Override
	protected final void initFilterBar() {
	}
	
	@Override
	protected final void initDayBar() {
		
        // Phones and tablets get different first-row labels, while the second row always uses the
        // tablet form.
        String[] todayDays = TimeUtils.getNextWeekDayLabels(DisplayConfig.isTablet);
        String[] nextDays = TimeUtils.getNextWeekDayLabels(true);

        // The sports layout's own day bar id is used, so the bar binds to sports_grid_layout.
        dayBar = new DayBar(this, todayDays, nextDays, R.id.day_bar_sports);
        
	}
	
	@Override
	protected final void bindData() {
		// Binds the inherited appModel to the sports guide view, passing true as the extra flag.
		tvGuideView.bindTvGuideData(appModel, true);
	}
	
	@Override
	protected final void initTvGuideView() {
		// Inflated without a parent; only the scroll view inside it is kept as tvGuideView.
		View tvGuideLayout = layoutInflater.inflate(R.layout.tv_guide_layout_sports, null);
        tvGuideView = (TvGuideView)tvGuideLayout.findViewById(R.id.hybrid_scroll_view);
	}
	
	@Override
	protected final List<Channel> getChannels() {
		// Depends on channelProvider, which exists only once onCreate has passed the line below.
		return(channelProvider.getChannelsByGenre(15));
	}

    @Override
    public void onBackPressed() {
    	// Like the live sports screen, back goes to the landing page with CLEAR_TOP instead of the
    	// previous screen.
    	Intent intent = new Intent(this, LandingPageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
    }
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate, so base-class work run during that call cannot use the
		// provider.
		channelProvider = new ChannelManager(Suggestion.getOnDemandService());
	}
	
}
