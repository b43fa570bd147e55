/*
 * Forwards model observer notifications to the controller: every notifyObservers call, whatever
 * its argument, runs refreshControls. The byte constructor only delegates to the private one.
 */
package com.welravel.android.skyplus.component.mediaremote;

import com.welravel.android.skyplus.view.ResultCallback;

class ControllerListener implements ResultCallback {

	private ControllerListener(MediaRemoteController c)
	{
		super();
		controller = c;
	}

	public void update()
	{
		controller.refreshControls();
	}

	@Override
	public void notifyObservers(Object object)
	{
		this.update();
	}

	final MediaRemoteController controller;

	ControllerListener(MediaRemoteController mediaremotecontroller, byte byte0)
	{
		this(mediaremotecontroller);
	}
}
