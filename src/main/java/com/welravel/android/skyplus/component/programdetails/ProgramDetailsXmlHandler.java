/*
 * Handles the response to a planner action request and reports the outcome, with the original
 * request, to a PlannerActionListener. A failure before any response stores the HTTP code and
 * reports failure at once, while onError only stores the code. onStreamReceived hands streams with
 * status 500 or above to an ErrorResponseDecoder registered with this handler as its error
 * listener, then reports success only if no error code is stored.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xml.sax.helpers.DefaultHandler;

import com.welravel.android.skyplus.component.stb.decoder.ErrorResponseDecoder;
import com.welravel.android.skyplus.component.stb.decoder.StbErrorListener;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;

final public class ProgramDetailsXmlHandler extends
	DefaultHandler
	implements StbErrorListener, ResponseCallback {
	private final String logTag = "SKY: " + getClass().getSimpleName();
	private PlannerActionListener listener = null;
	private PlannerAction request;
	private ErrorResponseDecoder parser = null;
	/**
	 * Stays 0 until a failure or error stores an HTTP code, and it is not reset, so once set,
	 * every later report from this instance is a failure.
	 */
	private int errorCode = 0;

	public ProgramDetailsXmlHandler(PlannerActionListener callback,
					PlannerAction request) {
		listener = callback;
		parser = new ErrorResponseDecoder(this);
		this.request = request;
	}

	@Override
	public final void onFailure(ErrorCode errorCode, Object requestTag,
			int httpCode, String errorResponse) {
		Log.d(logTag, "Error " + httpCode + " " + errorResponse);
		this.errorCode = httpCode;
		// A request that never reached the box fails here, so the listener hears of it too.
		if(listener != null) {
			listener.onActionRequested(false, httpCode, request);
		}
	}

    @Override
    public final void onError(ErrorCode errorCode, String requestTag, int httpStatusCode, String errorResponse) {
        this.errorCode = httpStatusCode;
    }

	@Override
	public final void onStreamReceived(InputStream stream, Object requestTag,
                                 int httpStatusCode) {

		String keyword = (String)requestTag;
		if(httpStatusCode < 500) {
			DataInputStream is = new DataInputStream(stream);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

		} else {
			//parse xml
			parser.decode(stream, keyword);
		}

		//notify listener
		if(listener != null) {
			// Success means errorCode is still 0. For example, if decoding a 503 body leads to
			// onError with 503, the report is false, 503 and the request.
			listener.onActionRequested(errorCode == 0, errorCode, request);
		}
	}
}
