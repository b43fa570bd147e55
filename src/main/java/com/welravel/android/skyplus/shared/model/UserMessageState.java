/*
 * Holds the single warning shown to the user and an optional error code, where -1 means no code.
 * setMessage replaces the warning only when none is set or when NO_MESSAGE is passed, so the first
 * warning stays until it is cleared.
 */
package com.welravel.android.skyplus.shared.model;

import android.content.Context;
import android.util.Log;

public final class UserMessageState {

	private final String tag = this.getClass().getSimpleName();
	private UserMessage message;
	private int errorCode;

	//----------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------

	public UserMessageState(Context context) {
		this.message = UserMessage.NO_MESSAGE;
		this.errorCode = -1;
	}

	//----------------------------------------------------------
	//
	//----------------------------------------------------------

	public final UserMessage getMessage() {
		return this.message;
	}

	public final void setMessage(UserMessage msg, int errorCode, String modelDescr) {
		if (this.message == UserMessage.NO_MESSAGE || msg == UserMessage.NO_MESSAGE) {
			this.message = msg;
			this.errorCode = errorCode;
			Log.i(this.tag, "User Warning:" + msg.getText() + " " + modelDescr);
		}
		else {
			Log.i(this.tag, "Ignored User Warning:" + msg.getText() + " " + modelDescr);
		}
	}

	public final void clearMessage() {
		this.message = UserMessage.NO_MESSAGE;
		this.errorCode = -1;
	}

	public final String getMessageText() {
		String messageText = this.message.getText();
		// A code of 500 yields the message text, a blank line, then "(Error Code: 500)".
		if (this.errorCode != -1) {
		    messageText += "\n\n(Error Code: " + this.errorCode + ")";
		}
		return messageText;
	}

}
