/*
 * Short-lived activity that shows a dialog with the number of clashes from the application's
 * ClashManager and lets the user view them or dismiss the dialog. Every onResume reads the count
 * again and shows the dialog, or finishes when the count is zero. onPause always finishes, so the
 * activity never stays behind another screen. showClashes opens the list, in its tablet or phone
 * version, for several clashes and the resolution screen for one.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;

/**
 * The popup dialog for notifying the user about any clash.
 *
 */
public class ClashPopUpActivity extends FragmentActivity
{
    ClashManager clashModel;

    ConnectAndSyncModel connectAndSyncModel;

    public ClashPopUpActivity()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("SKY: ").append(getClass().getSimpleName());
    }

    private synchronized void showClashDialog()
    {
        final int clashes = clashModel.getClashCount();
        if (clashes == 0)
        {
            finish();
        }
        else
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Sky+");
            // A count of 1 gives "You have 1 clash", and 3 gives "You have 3 clashes".
            final String message = String.format("You have %d clash%s", clashes, clashes > 1 ? "es" : "");
            builder.setMessage(message);
            builder.setPositiveButton(clashes > 1 ? "View clashes" : "View clash", new ClashPopUpOkListener(this));
            builder.setNegativeButton("Dismiss", new ClashPopUpFinishListener(this));

            final AlertDialog alertDlg = builder.create();
            alertDlg.setOnCancelListener(new ClashPopUpCancelListener(this));
            alertDlg.setOnDismissListener(new ClashPopUpDismissListener(this));
            // A touch outside the dialog cancels it, which reaches the cancel listener.
            alertDlg.setCanceledOnTouchOutside(true);

            alertDlg.show();
        }
    }

    /**
     * Opens the clash list when there are several clashes, otherwise the
     * resolution screen for the single clash.
     */
    void showClashes()
    {
        Intent intent;
        if (clashModel.getClashCount() > 1)
        {
            intent = new Intent(this, DisplayConfig.isTablet ? ClashListActivityTablet.class : ClashListActivity.class);
        }
        else
        {
            intent = new Intent(this, ClashResolutionActivity.class);
        }
        // CLEAR_TOP closes any activities above an existing instance of the target in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showClashKey", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Assumes the application object is a SkyPlusApplication, otherwise the cast fails.
        clashModel = ((SkyPlusApplication) getApplication()).getAppComponent().getClashManager();
        connectAndSyncModel = ((SkyPlusApplication) getApplication()).getAppComponent().getConnectAndSync();
    }

    @Override
    public void onPause()
    {
        // finish() runs before super.onPause, so leaving the screen in any way closes it.
        finish();
        super.onPause();
        SkyPlusApplication.onAppPaused();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);

        showClashDialog();

    }
}
