/*
 * Screen where the user resolves the clashes of the selected group by deleting or rescheduling
 * recordings. onCreate picks the theme, orientation and layout for phone or tablet, reads the
 * ClashType from the intent, selects that type on the shared ClashController and binds the
 * ClashResolutionView, sizing it as a popup on tablets. onResume registers this activity on the
 * controller and its listeners on the clash handler and planner manager, plus the media remote for
 * channel-change or viewing clashes only, then recomputes the clashes and redraws. onPause removes
 * the same set under the same type test and marks the selected group closed.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.mvc_base.RemoteKeypadController;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;

import java.io.Serializable;

/**
 * Shows the clashing programmes together with suggestions to resolve them.
 * The list is refreshed whenever the clash model, the planner or (for viewing
 * and channel change clashes) the media remote notifies an update.
 *
 */
public class ClashResolutionActivity extends FragmentActivity implements ResultCallback
{
    ClashController clashManager;
    final String TAG = ClashResolutionActivity.class.getSimpleName();
    ClashResolutionView resolutionView;

    private PlannerObserverListener resolutionListener;
    private ClashRefreshListener clashListener;
    private ClashMediaObserver viewingListener;
    private RemoteKeypadController mvcController;

    /**
     * Set only in onCreate; onResume and onPause both test it to decide on the media remote
     * observer, so they agree.
     */
    ClashType clashType = ClashType.CLASH_TYPE_PRECLASH;

    /**
     * Falls back to CLASH_TYPE_PRECLASH when the extras are null, have no "ClashType" entry, or
     * hold a value that is not a ClashType, in which case the cast exception is caught and logged.
     */
    private ClashType readClashType(final Bundle bundle)
    {
        ClashType type = ClashType.CLASH_TYPE_PRECLASH;
        if (bundle != null)
        {
            final Serializable intentClashType = bundle.getSerializable("ClashType");
            if (intentClashType != null)
            {
                try
                {
                    type = (ClashType) bundle.getSerializable("ClashType");
                }
                catch (Exception ex)
                {
                    Log.e(TAG, "Invalid clash type enum in intent");
                }
            }
        }
        return type;
    }

    @Override
    public final void notifyObservers(Object notifier)
    {
        Log.e(TAG, "XXX ==================== NotifyUpdate from ClashResolutionModel");
        // Added or deleted clashes are taken in before programme details are requested and the
        // current clashes recomputed. The view is redrawn last so it reads the new state.
        clashManager.updateAddedOrDeletedClashes();
        clashManager.requestProgrammeDetails();
        Log.e(TAG, "RESOLVING CLASHES from ClashResolutionActivity for notifyUpdate");
        clashManager.refreshCurrentClashes();
        resolutionView.refreshView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The phone theme is set before super.onCreate and setContentView so the window is built
        // with it.
        if (!DisplayConfig.isTablet)
        {
            setTheme(R.style.AppThemeNoTitle);
        }

        super.onCreate(savedInstanceState);
        AppHelper.getSettingsTracker().showRecordingClash();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        if (DisplayConfig.isTablet)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            setContentView(R.layout.clash_resolution_tablet);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            setContentView(R.layout.clash_resolution_phone);
        }

        // Initialise model interfaces
        clashType = readClashType(getIntent().getExtras());
        // Each listener is created once with this activity and is registered only between onResume
        // and onPause.
        clashListener = new ClashRefreshListener(this);
        resolutionListener = new PlannerObserverListener(this);
        viewingListener = new ClashMediaObserver(this);

        clashManager = Suggestion.getClashController();

        // Selects the type read from the intent on the shared controller, which the view is given
        // next.
        clashManager.selectClashType(clashType);

        resolutionView = (ClashResolutionView) findViewById(R.id.clash_resolution_view);
        resolutionView.setClashManager(clashManager);

        if (DisplayConfig.isTablet)
        {

            // Popup dialog dimensions
            final int screenWidth = Math.max(DisplayConfig.widthPixels, DisplayConfig.heightPixels);
            // On a 1280x800 display, width = (int)(1280 * 0.91f) = 1164 and height = (int)(800 *
            // 0.85) = 680, whichever way the device is held.
            final int screenHeight = Math.min(DisplayConfig.widthPixels, DisplayConfig.heightPixels);
            // Width is 91% of screen
            final int width = (int) (screenWidth * 0.91f);
            // Height is 85% of screen
            final int height = (int) (screenHeight * 0.85);

            resolutionView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }

        mvcController = new RemoteKeypadController();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SkyPlusApplication.onAppPaused();

        mvcController.unregister();
        clashManager.removeObserver(this);
        Suggestion.getClashHandler().removeObserver(clashListener);
        Suggestion.getAppComponent().getPlannerManager().removeObserver(resolutionListener);
        // Uses the same test as onResume, so the media remote observer is removed exactly when it
        // was added.
        if ((clashType == ClashType.CLASH_TYPE_CHANNELCHANGE) || (clashType == ClashType.CLASH_TYPE_VIEWING))
        {
            Suggestion.getMediaRemote().removeObserver(viewingListener);
        }
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        /* Clear suggestions - we do not want to return to the model again. */
        clashManager.getSelectedGroup().markClosed(true);
    }

    /**
     * Records the suggested programme item of the clicked row.
     *
     * @param view The view that has been clicked on (the resolve button).
     */
    public void onResolutionButtonClick(final View view)
    {
        // Give feedback about what we're doing
        final Integer itemPositionInList = (Integer) view.getTag();
        Log.e(TAG, "Clicked on resolve button " + view.getTag());
        // The tag is read as an Integer position in the selected group's item list. That item goes
        // to deleteOrRescheduleRecording, and the view is redrawn at once rather than waiting for
        // a notification.
        final ClashItem itemToRecord = clashManager.getSelectedGroup().getItems().get(itemPositionInList);
        clashManager.deleteOrRescheduleRecording(itemToRecord);
        resolutionView.refreshView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);

        // finish() does not end this method, so the registrations and the refresh below still run;
        // onPause removes the observers again as the activity closes.
        if (!Suggestion.getAppComponent().getStbHelper().isConnected())
        {
            Log.d(TAG, "Finshing ClashResolutionActivity as we are no longer conncted to an STB");
            finish();
        }

        mvcController.register();

        Suggestion.getClashHandler().registerObserver(clashListener);
        Suggestion.getAppComponent().getPlannerManager().registerObserver(resolutionListener);
        clashManager.registerObserver(this);
        if ((clashType == ClashType.CLASH_TYPE_CHANNELCHANGE) || (clashType == ClashType.CLASH_TYPE_VIEWING))
        {
            Suggestion.getMediaRemote().registerObserver(viewingListener);
        }
        // Compute the current clashes and the new suggestions list.
        clashManager.requestProgrammeDetails();
        Log.e(TAG, "RESOLVING CLASHES from ClashResolutionActivity in OnResume");
        // Runs on each resume, so returning to the screen shows the clashes as they are now.
        clashManager.refreshCurrentClashes();
        resolutionView.refreshView();
    }
}
