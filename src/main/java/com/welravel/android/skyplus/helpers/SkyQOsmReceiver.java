/*
 * Shows SkyQDialogFragment in response to a "skyq" broadcast, at most once per 24 hours. The time
 * of the last showing is kept in a private preferences file and checked on each broadcast. The
 * dialog is shown and the timestamp rewritten only when a full day has passed.
 */
package com.welravel.android.skyplus.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.welravel.android.skyplus.activity.SkyQDialogFragment;

import util.log.Logger;

public final class SkyQOsmReceiver extends BroadcastReceiver
{
    /**
     * Must be a FragmentActivity, because onReceive casts it to reach the fragment manager; the
     * context handed to onReceive is not used.
     */
    private Context context;

    private SkyQOsmReceiver()
    {
    }

    public SkyQOsmReceiver(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        if ("skyq".equals(action))
        {
            // Preferences and the dialog both come from the constructor's context, the activity
            // that registered this receiver.
            SharedPreferences appPref = this.context.getApplicationContext().getSharedPreferences("sky_q_osm_file_pref", Context.MODE_PRIVATE);
            // A missing value reads as 0, so the elapsed time equals the current epoch time and
            // the first broadcast always shows the dialog.
            Long lastShownTimeSOM = appPref.getLong("sky_q_osm_timestamp", 0);

            Long millisUntilFinished = Long.valueOf(System.currentTimeMillis()) - lastShownTimeSOM;
            // 24 × 3,600,000 = 86,400,000 ms; the L suffix makes the product a long.
            Long elapsedSOM = 24 * (60 * 60 * 1000L);
            Logger.log("Is time elapsed :"  + millisUntilFinished + " greater than : " + elapsedSOM + " ??");
            // For example, if the dialog was shown 10 hours earlier, 36,000,000 < 86,400,000 and
            // nothing happens.
            if (millisUntilFinished >= elapsedSOM)
            {
                SkyQDialogFragment dialog = SkyQDialogFragment.newInstance();
                dialog.show(((FragmentActivity) this.context).getSupportFragmentManager(), "tag_sky_osm");

                appPref = this.context.getApplicationContext().getSharedPreferences("sky_q_osm_file_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor timeEditor = appPref.edit();
                // Recorded after the dialog is shown, so broadcasts within the next day are
                // skipped; commit writes synchronously.
                timeEditor.putLong("sky_q_osm_timestamp", System.currentTimeMillis());
                timeEditor.commit();
            }
        }
    }
}
