/*
 * Reports the outcome of a direct recording request to a DownloadModel. A status below 500
 * finishes the download as successful; a higher status hands the body to an ErrorResponseDecoder,
 * which reports the fault to the model as its StbErrorListener. onFailure turns known status codes
 * into user warnings and then finishes the download as failed.
 */
package com.welravel.android.skyplus.component.stb.decoder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xml.sax.helpers.DefaultHandler;

import com.welravel.android.skyplus.shared.errors.ResponseCallback;
import com.welravel.android.skyplus.shared.model.DownloadModel;
import com.welravel.android.skyplus.shared.model.UserMessage;

/**
 * The Class UpnpDirectRecordingDecoder.
 */
public final class UpnpDirectRecordingDecoder extends DefaultHandler implements ResponseCallback {
	
	/** The model. */
	private final DownloadModel model;
	
	/** The error decoder. */
	private final ErrorResponseDecoder errorDecoder;

	/**
	 * Instantiates a new upnp direct recording decoder.
	 *
	 * @param model the model
	 */
	public UpnpDirectRecordingDecoder(DownloadModel model) {
		new StringBuilder("SKY: ").append(getClass().getSimpleName());
		this.model = model;
		// Passing the model here requires DownloadModel to be an StbErrorListener, so decoded
		// faults go to its onError.
		errorDecoder = new ErrorResponseDecoder(this.model);
	}

	@Override
    public void onFailure(com.welravel.android.skyplus.shared.errors.ErrorCode errorType, Object requestTag, int status, String description) {
		// Map the STB error status to a user warning
		switch(status) {
		// Codes 501, 701 and 703 share the generic failure warning; every case passes the status
		// and description on unchanged.
		case 501:
		case 701:
		case 703:
			model.setUserWarning(UserMessage.UPNP_DIRECT_RECORDING_FAILED, status, description);
			break;
		case 720:
			model.setUserWarning(UserMessage.UPNP_DIRECT_RECORDING_CANNOT_PROCESS, status, description);
			break;
		case 730:
			model.setUserWarning(UserMessage.UPNP_DIRECT_RECORDING_CONFLICT, status, description);
			break;
		case 731:
			model.setUserWarning(UserMessage.UPNP_DIRECT_RECORDING_PROTECTED_CONTENTS, status, description);
			break;
		case 736:
			model.setUserWarning(UserMessage.UPNP_DIRECT_RECORDING_TOO_MANY_RECORD_SCHEDULES, status, description);
			break;	
		// Any other status sets no warning.
		default:
			break;
		}
		// Runs after the switch for every status, so each failure ends the download with false.
		model.onDownloadFinished(false);

	}

	@Override
	public void onStreamReceived(InputStream stream, Object requestTag, int status) {
		String tag = (String) requestTag;

		// Success is decided by the status alone, before any of the body is read.
		if (status < 500)
		{
			DataInputStream dis = new DataInputStream(stream);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(dis));
			model.onDownloadFinished(true);
		}
		else
		{
			//decode response errors
			errorDecoder.decode(stream, tag);
		}

	}
}
