/*
 * Runs on a timer after the app pauses and marks the next resume as a new session.
 */
package com.welravel.android.skyplus;

import java.util.TimerTask;

/**
 * The Class ResumeTimerTask.
 */
final class ResumeTimerTask extends TimerTask {

    /*
     * (non-Javadoc)
     * 
     * @see java.util.TimerTask#run()
     */
    @Override
    public void run() {
        SkyPlusApplication.newSessionOnResume = true;
    }

}
