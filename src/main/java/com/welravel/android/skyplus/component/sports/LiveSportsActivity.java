/*
 * Screen that lists live sports shows filtered by genre. onCreate maps genre button labels to
 * search keywords, gives every child of the button holder a shared GenreClickListener, creates the
 * presenter, finds the results fragment, then clicks the first button to load an initial list. As
 * LiveSportsView it passes presenter output to the fragment. As RangeChangeListener it opens the
 * details screen for the chosen result. Menu and lifecycle work is handed to ActionBarManager and
 * SkyPlusApplication.
 */
package com.welravel.android.skyplus.component.sports;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.content.model.ContentItem;
import com.welravel.android.content.model.EpgContent;
import com.welravel.android.content.model.OnDemandContent;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.component.landingpage.LandingPageActivity;
import com.welravel.android.skyplus.component.search.RangeChangeListener;
import com.welravel.android.skyplus.component.search.SearchResultsFragment;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveSportsActivity extends SherlockFragmentActivity implements 
		RangeChangeListener, LiveSportsView {
	
	/**
	 * Read by GenreClickListener, which starts each load through it.
	 */
	LiveSportsPresenter presenter;
	/**
	 * Filled in onCreate with every child of the button holder, in layout order.
	 */
	List<View> genreButtons = new ArrayList<View>();
	/**
	 * Maps a genre button's label to the search keywords sent for it; the first genre label has no
	 * entry.
	 */
	HashMap<String, String> genreKeywords = new HashMap<String, String>();
	
	/**
	 * One listener instance is shared by all genre buttons.
	 */
	private View.OnClickListener genreClickListener = new GenreClickListener(this);
	
	private SearchResultsFragment resultsFragment;
	private ActionBarManager menuHelper;
	

    @Override
    public void onBackPressed() {
    	// Back goes to the landing page rather than the previous screen; with CLEAR_TOP,
    	// activities above an existing landing page in the task are closed.
    	Intent intent = new Intent(this, LandingPageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_sports_activity_layout);

        // Tablets are held in landscape and phones in portrait, with the sensor choosing the
        // direction.
        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        
        menuHelper = new ActionBarManager(this);
        
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        
        // Labels come from string resources, so they must match the button texts exactly for the
        // lookup in GenreClickListener to find them.
        genreKeywords.put(getResources().getString(R.string.sports_genre_2), "football");
        genreKeywords.put(getResources().getString(R.string.sports_genre_3), "tennis");
        genreKeywords.put(getResources().getString(R.string.sports_genre_4), "motor racing");
        // A value may list several terms separated by commas. Only the first term gets "live" from
        // the presenter, so the later terms carry it themselves; "rugby league,live rugby union"
        // is sent as "live rugby league,live rugby union".
        genreKeywords.put(getResources().getString(R.string.sports_genre_5), "rugby league,live rugby union");
        genreKeywords.put(getResources().getString(R.string.sports_genre_6), "cricket");
        genreKeywords.put(getResources().getString(R.string.sports_genre_7), "athletics");
        genreKeywords.put(getResources().getString(R.string.sports_genre_8), "golf");
        genreKeywords.put(getResources().getString(R.string.sports_genre_9), "boxing");
        genreKeywords.put(getResources().getString(R.string.sports_genre_10), "aussie rules,live badminton,live baseball,live basketball,live bowling,live billiards,live cycling,live darts,live equestrian,live greyhounds,live gymnastics,live hockey,live ice hockey,live martial arts,live nba league,live netball,live pool,live racing,live skiing,live snooker,live speedway,live swimming,live table tennis,live wrestling");
        
        LinearLayout buttonHolder = (LinearLayout) findViewById(R.id.button_holder);
        
        // Every child of button_holder is treated as a genre button, and its visible text is used
        // as the lookup key.
        for (int i = 0; i < buttonHolder.getChildCount(); i++) {
        	View button = buttonHolder.getChildAt(i);
        	button.setOnClickListener(genreClickListener);
        	genreButtons.add(button);
        }
        
        // The presenter and resultsFragment must exist before the click below. That click reaches
        // the presenter, whose showLoading call uses the fragment.
        presenter = new LiveSportsPresenter(this);
        
        resultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentById(R.id.live_sports_fragment);
        
        // Loads the first genre's list on start. An empty button_holder would make get(0) throw.
        genreButtons.get(0).performClick();
    }
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
    	inflater.inflate(R.menu.action_bar_starting_menu, menu);
    	return (true);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu helper decides whether the item was handled.
		return (menuHelper.handleMenuItem(item));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The fade transition is set again here so that leaving this screen also fades.
		SkyPlusApplication.onAppPaused();
		menuHelper.execOnPause();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Menu items are bound before the superclass runs. Returning true keeps the menu shown.
		menuHelper.bindMenuItems(menu);
		super.onPrepareOptionsMenu(menu);
		return (true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SkyPlusApplication.resumeActivity(this);
		menuHelper.execOnResume();
	}
	
	@Override
	public void showLoading() {
		// Both view callbacks go straight to the fragment looked up in onCreate.
		resultsFragment.showLoading();
	}
	
	@Override
	public void showShows(AppHelper model) {
		resultsFragment.updateResults(model);
	}

	@Override
	public void onRangeChanged(int minHour, int maxHour) {
		// Negative bounds or a missing fragment are ignored, as is a null result from the
		// fragment.
		if (minHour < 0 || maxHour < 0 || resultsFragment == null) return;
		
		ContentItem content = resultsFragment.getChildResult(minHour, maxHour);
		
		if(content == null) return;
		
		// Exact class comparison, so subclasses of EpgContent or OnDemandContent are not handled.
		if (content.getClass().equals(EpgContent.class)) {
			EpgContent doc = (EpgContent) content;
			int chId = doc.getBroadcastChannelId();
			int progId = doc.getEventId();
			
			// Linear details open only when both the channel id and the event id are positive.
			if (chId > 0 && progId > 0) {
				AppHelper.openLinearProgramDetails(this, chId, progId);
			}
			
		} else if (content.getClass().equals(OnDemandContent.class)) {
			OnDemandContent doc = (OnDemandContent) content;
			String filmId = doc.getProgrammeId();
			SkyPlusUtils.isKidsChannel(doc.getTitle());
			
			// The programme id must be non-empty and must parse to a positive int. For example,
			// "0042" opens item 42.
			if (filmId != null && filmId.length() > 0) {
				try {
					int filmIdInt = Integer.parseInt(doc.getProgrammeId());
					if (filmIdInt > 0) {
						AppHelper.openOnDemandProgramDetails(this, filmIdInt, false);
					}
				} catch (NumberFormatException e) {
					// A non-numeric id such as "abc" only prints the stack trace, and nothing
					// opens.
					e.printStackTrace();
				}
			}
		}
	}
	

}
