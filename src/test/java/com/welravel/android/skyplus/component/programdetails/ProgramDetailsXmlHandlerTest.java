/*
 * Calls the handler's onFailure directly with ErrorCode.NO_WIFI and checks what reaches a listener
 * that only stores the arguments of onActionRequested.
 */
package com.welravel.android.skyplus.component.programdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welravel.android.skyplus.shared.errors.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A box request reports its outcome to the details screen, also when it never reached the box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProgramDetailsXmlHandlerTest {

    private static final class RecordingListener implements PlannerActionListener {
        /**
         * Boxed and null until onActionRequested runs, so assertFalse on it throws if the callback
         * never came.
         */
        Boolean success;
        /**
         * Starts at -1, so the expected 0 shows that the callback ran and passed 0 as trId.
         */
        int code = -1;
        PlannerAction action;

        @Override
        public void onRequestSent() {
        }

        @Override
        public void onActionRequested(boolean success, int trId, PlannerAction operation) {
            this.success = success;
            this.code = trId;
            this.action = operation;
        }
    }

    @Test
    public void aRequestThatNeverReachedTheBoxIsReportedAsFailed() {
        RecordingListener listener = new RecordingListener();
        new ProgramDetailsXmlHandler(listener, PlannerAction.RECORD_ONCE)
                .onFailure(ErrorCode.NO_WIFI, null, 0, "Browse request failed");

        assertFalse(listener.success);
        assertEquals(0, listener.code);
        // The action must be the one given to the handler's constructor.
        assertEquals(PlannerAction.RECORD_ONCE, listener.action);
    }
}
