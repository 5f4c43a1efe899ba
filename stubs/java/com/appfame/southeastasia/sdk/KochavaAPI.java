// Stand-in for the publisher SDK's Kochava attribution call (it can't be had here): logs it.
package com.appfame.southeastasia.sdk;

import android.util.Log;

public class KochavaAPI {

	private static final KochavaAPI INSTANCE = new KochavaAPI();

	public static KochavaAPI getInstance() {
		return INSTANCE;
	}

	public void registrationComplete(String userId, String userName, String extra) {
		Log.i("Kochava", "registration complete: " + userId + " " + userName + " " + extra);
	}
}
