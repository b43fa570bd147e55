/*
 * Phone screen that lists the current recording clashes and sends the user to
 * ClashResolutionActivity for the one they pick. onCreate takes the shared ClashController from
 * Suggestion, loads its clash groups and hands it to ClashListView, which draws the list from it.
 * onResume registers this activity as an observer of both the controller and the clash handler and
 * then refreshes, and onPause removes both, so notifyObservers only arrives while the screen is
 * resumed. A resolve tap stores the clash id on the controller and starts the resolution screen
 * with request code 4096. When that screen returns and the controller reports no clashes, the list
 * closes.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

/**
 * The implementation of the Clashlist activity for phones. Shows the current
 * clashes and opens the resolution screen for the clash the user picks.
 */
public class ClashListActivity extends SherlockFragmentActivity implements ResultCallback
{
    /**
     * The list view and the resolution screen use this same controller instance, so the clash id
     * set in onResolveClick is visible to both.
     */
    ClashController clashManager;
    private ClashListView listView;
    private final String TAG = ClashListActivity.class.getSimpleName();

    private ActionBarManager actionBarHelper;

    // Inner update implementation
    private void refreshClashes()
    {
        // Go up to UI thread
        runOnUiThread(new ClashListActivityRefresher(this));
        // runOnUiThread runs the refresher at once when already on the UI thread and queues it
        // otherwise. These steps run on the calling thread, and they reload the groups and request
        // other airings before the list view reads them.
        clashManager.loadClashGroups();
        clashManager.requestOtherAiringsForGroups();
        listView.refreshClashes();
    }

    @Override
    public final void notifyObservers(Object context)
    {
        Log.i(TAG, "XXX ==================== NotifyUpdate ");
        refreshClashes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i(TAG, "XXX onActivityResult-" + requestCode);
        // 4096 is the code onResolveClick uses, and results for any other code are ignored; with
        // no clashes left the list closes instead of showing an empty screen.
        if (requestCode == 4096)
        {
            if (clashManager.getManagerClashCount() == 0)
            {
                Log.i(TAG, "Finishing this activity -");
                finish();
            }
            else
            {
                Log.i(TAG, "XXX Not Finishing this activity - currently " + clashManager.getManagerClashCount() + " clashes from Clash Manager");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppHelper.getSettingsTracker().showRecordingClash();

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        this.setContentView(R.layout.clash_list_phone);

        actionBarHelper = new ActionBarManager(this);
        actionBarHelper.showMessage("Clash");

        listView = (ClashListView) findViewById(R.id.clash_list_view);

        // The groups are loaded before setClashManager because that call refreshes the view at
        // once, and the refresh reads the group count.
        clashManager = Suggestion.getClashController();
        clashManager.loadClashGroups();

        listView.setClashManager(clashManager);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getSupportMenuInflater().inflate(R.menu.action_bar_starting_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        return actionBarHelper.handleMenuItem(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SkyPlusApplication.onAppPaused();

        actionBarHelper.execOnPause();
        // Mirrors the two registrations in onResume, so no updates reach a paused screen.
        clashManager.removeObserver(this);
        Suggestion.getClashHandler().removeObserver(this);

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu)
    {
        actionBarHelper.bindMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    public void onResolveClick(final View view)
    {
        Log.e(TAG, "Clicked on resolve button " + view.getTag());
        // The button's tag must hold a Long clash id, otherwise the cast throws.
        Suggestion.getClashController().setClashId(((Long) view.getTag()).longValue());
        // Then create the intent to allow the user to solve the clash
        final Intent intent = new Intent(this, ClashResolutionActivity.class);
        startActivityForResult(intent, 4096);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);

        // finish() does not end this method, so the observers below are still registered and the
        // list is still refreshed; onPause removes them again as the activity closes.
        if (!Suggestion.getAppComponent().getStbHelper().isConnected())
        {
            Log.d(TAG, "Finshing ClashListActivity as we are no longer conncted to an STB");
            finish();
        }

        actionBarHelper.execOnResume();

        clashManager.registerObserver(this);
        Suggestion.getClashHandler().registerObserver(this);
        refreshClashes();
    }
}
