/*
 * Tablet version of the clash list, showing the same ClashListView in landscape, bound through
 * ButterKnife and sized as a popup, with the remote keypad controller active while resumed.
 * onCreate loads the shared ClashController and passes it to the view. onResume registers this
 * activity with the controller and the clash handler and then refreshes, and onPause undoes both.
 * A resolve tap stores the clash id and opens ClashResolutionActivity with request code 4096, and
 * its result closes the list when no clashes remain.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.mvc_base.RemoteKeypadController;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

public class ClashListActivityTablet extends FragmentActivity implements ResultCallback
{
    ClashController clashManager;

    @InjectView(R.id.clash_list_view)
    ClashListView mClashListView;

    private RemoteKeypadController mvcController;

    private final String TAG = ClashListActivityTablet.class.getSimpleName();

    private void refreshClashes()
    {
        runOnUiThread(new ClashListTabletRefresher(this));
        clashManager.loadClashGroups();
        clashManager.requestOtherAiringsForGroups();
        mClashListView.refreshClashes();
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
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        setContentView(R.layout.clash_list_tablet);

        // Must come after setContentView, since it looks up clash_list_view in the inflated
        // layout, and mClashListView is used right below.
        ButterKnife.inject(this);

        clashManager = Suggestion.getClashController();
        clashManager.loadClashGroups();

        mClashListView.setClashManager(clashManager);

        // Popup dialog dimensions
        final int screenWidth = Math.max(DisplayConfig.widthPixels, DisplayConfig.heightPixels);
        // Taking max and min makes the size the same in either orientation. On a 1280x800 display,
        // width = (int)(1280 * 0.9f) = 1152 and height = (int)(800 * 0.8) = 640.
        final int screenHeight = Math.min(DisplayConfig.widthPixels, DisplayConfig.heightPixels);
        // Width is 90% of screen
        final int width = (int) (screenWidth * 0.9f);
        // Height is 80% of screen
        final int height = (int) (screenHeight * 0.8);
        mClashListView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        // Created once here, so the register in onResume and the unregister in onPause pair up on
        // each resume.
        mvcController = new RemoteKeypadController();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SkyPlusApplication.onAppPaused();

        mvcController.unregister();
        clashManager.removeObserver(this);
        Suggestion.getClashHandler().removeObserver(this);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    public void onResolveClick(final View view)
    {
        Log.e(TAG, "Clicked on resolve button " + view.getTag());
        Suggestion.getClashController().setClashId(((Long) view.getTag()).longValue());
        // Then create the intent to allow the user to solve the clash
        final Intent intent = new Intent(this, ClashResolutionActivity.class);
        // The request code 4096 matches the check in onActivityResult, which closes this list once
        // no clashes remain.
        startActivityForResult(intent, 4096);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);

        // finish() does not end this method, so registration and the refresh below still run;
        // onPause removes the observers again as the activity closes.
        if (!Suggestion.getAppComponent().getStbHelper().isConnected())
        {
            Log.d(TAG, "Finishing ClashListActivity as we are no longer connected to an STB");
            finish();
        }

        mvcController.register();

        clashManager.registerObserver(this);
        Suggestion.getClashHandler().registerObserver(this);
        // Refreshes on every resume, including the return from the resolution screen.
        refreshClashes();
    }
}
