package com.welravel.android.skyplus.component.stb.decoder;

import com.welravel.android.skyplus.shared.errors.ErrorCode;

/**
 * 
 * Receives error notifications from the STB response decoders.
 *
 */
public interface StbErrorListener {
	/**
	 * On error.
	 *
	 * @param errorCode the error code
	 * @param requestTag the request tag
	 * @param status the status
	 * @param description the description
	 */
	void onError(ErrorCode errorCode, String requestTag, int status, String description);
}
