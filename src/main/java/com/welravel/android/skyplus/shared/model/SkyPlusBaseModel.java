package com.welravel.android.skyplus.shared.model;

/**
 * Extends com.lormerio.BaseModel, not the BaseModel in this package, and keeps its own
 * reference to the shared state.
 */
public class SkyPlusBaseModel extends com.lormerio.BaseModel {

	protected SharedState sharedState;

	//----------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------

	public SkyPlusBaseModel(SharedState sharedState) {
		super(sharedState);
		this.sharedState = sharedState;
	}

	//----------------------------------------------------------

	public final void setUserWarning(UserMessage message, int code, String modelDescription) {
		this.sharedState.setUserWarning(message, code, modelDescription);
	} // end setUserWarning()

	//----------------------------------------------------------

	@Override
	public SharedState getSharedState() {
		return this.sharedState;
	}
}
