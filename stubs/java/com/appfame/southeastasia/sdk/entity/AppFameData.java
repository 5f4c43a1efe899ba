// Stand-in for the publisher SDK's settings (it can't be had here).
package com.appfame.southeastasia.sdk.entity;

import android.util.Log;

public class AppFameData {

	private static final AppFameData INSTANCE = new AppFameData();

	public static AppFameData getInstance() {
		return INSTANCE;
	}

	public void setShowLog(boolean showLog) {
		Log.i("AppFame", "show log " + showLog);
	}
}
