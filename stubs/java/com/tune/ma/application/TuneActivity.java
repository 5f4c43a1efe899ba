// Stand-in for the Tune SDK's session tracking (it can't be had here): logs each session step.
package com.tune.ma.application;

import android.app.Activity;
import android.util.Log;

public class TuneActivity {

	public static void onStart(Activity activity) {
		Log.i("Tune", "session start " + activity.getLocalClassName());
	}

	public static void onResume(Activity activity) {
		Log.i("Tune", "session resume " + activity.getLocalClassName());
	}

	public static void onStop(Activity activity) {
		Log.i("Tune", "session stop " + activity.getLocalClassName());
	}
}
