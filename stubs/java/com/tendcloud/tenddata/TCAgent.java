// Stand-in for the TalkingData analytics SDK (it can't be had here): logs each session and its
// length under the tag "TalkingData".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class TCAgent {

	private static long sessionStart;

	public static void init(Context context) {
		Log.i("TalkingData", "init " + context.getPackageName());
	}

	public static void onResume(Activity activity) {
		sessionStart = SystemClock.elapsedRealtime();
		Log.i("TalkingData", "session start " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i("TalkingData", "session end " + activity.getLocalClassName() + " after "
				+ (SystemClock.elapsedRealtime() - sessionStart) + " ms");
	}
}
