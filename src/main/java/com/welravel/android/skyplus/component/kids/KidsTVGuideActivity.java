/*
 * The kids variant of the TV guide, filling in the hooks of TVGuideActivity. It uses the kids grid
 * and guide layouts, builds the day bar on day_bar_kids, shows the channels of one fixed genre and
 * records a kids tracking event. The filter-bar, filter-selection and action-bar-title hooks are
 * left empty, and onCreate sets the title message after the superclass has run. channelSource is
 * set only after super.onCreate returns, so getChannels works only once that has happened.
 */
package com.welravel.android.skyplus.component.kids;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.c.TimeUtils;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.skyplus.component.landingpage.LandingPageActivity;
import com.welravel.android.skyplus.component.tvguide.DayBar;
import com.welravel.android.skyplus.component.tvguide.TVGuideActivity;
import com.welravel.android.skyplus.component.tvguide.TvGuideView;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

import java.util.List;

/**
 * The Class KidsTVGuideActivity.
 */
public class KidsTVGuideActivity extends TVGuideActivity {

	/** The channel source. */
	private ChannelManager channelSource;

	/** The initialised. */
	private static boolean initialised = false;

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#selectTvGuideSection()
	 */
	@Override
	protected final void selectTvGuideSection() {
		// Only records a kids tracking event.
		AppHelper.getAdTracker().trackKids();

	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#selectFilter(int)
	 */
	@Override
	protected final void selectFilter(int channelGroupId) 
	{}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#setActionBarTitle()
	 */
	@Override
	protected final void setActionBarTitle() 
	{}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#inflateLayout()
	 */
	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.kids_grid_layout);
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#initFilterBar()
	 */
	@Override
	protected final void initFilterBar() 
	{}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#initDayBar()
	 */
	@Override
	protected final void initDayBar() {
		// The first label set follows the device type, while the second always uses the tablet
		// form because true is passed.
		dayBar = new DayBar(this, TimeUtils.getNextWeekDayLabels(DisplayConfig.isTablet),
				TimeUtils.getNextWeekDayLabels(true), R.id.day_bar_kids);
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#bindData()
	 */
	@Override
	protected final void bindData() {
		tvGuideView.bindTvGuideData(appModel, true);
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#initTvGuideView()
	 */
	@Override
	protected final void initTvGuideView() {
		// The layout is inflated with no parent. Only the guide view inside it, found by
		// hybrid_scroll_view, is kept.
		View view = layoutInflater.inflate(R.layout.tv_guide_layout_kids, null);
		tvGuideView = (TvGuideView) view.findViewById(R.id.hybrid_scroll_view);
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#getChannels()
	 */
	@Override
	protected final List<Channel> getChannels() {
		// The genre id is fixed at 18, so the guide lists channels of that single genre.
		return channelSource.getChannelsByGenre(18);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() 
	{
		// Back always opens the landing page instead of returning to the previous screen. With
		// CLEAR_TOP, if the landing page is already in the task, every activity above it, this one
		// included, is closed.
		Intent intent = new Intent(this, LandingPageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		channelSource = new ChannelManager(Suggestion.getOnDemandService());
		// setActionBarTitle is left empty, so this is where the kids title is shown.
		actionBarHandler.showMessage(getString(R.string.kids_title_tv_guide));
	}

	/* (non-Javadoc)
	 * @see com.welravel.android.skyplus.component.tvguide.TVGuideActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Fade animation for the transition into the guide.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
