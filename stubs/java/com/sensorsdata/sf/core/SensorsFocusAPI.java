// Plain stand-in for SensorsFocus (Sensors Data's in-app popup SDK, not served by a registry): keeps whether popups are
// enabled; this host receives no popup plans, so none is ever shown.
package com.sensorsdata.sf.core;

public final class SensorsFocusAPI {

	private static final SensorsFocusAPI INSTANCE = new SensorsFocusAPI();

	private boolean popupEnabled;

	private SensorsFocusAPI() {
	}

	public static SensorsFocusAPI sharedInstance() {
		return INSTANCE;
	}

	public void enablePopup() {
		popupEnabled = true;
	}
}
