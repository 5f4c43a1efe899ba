package com.lanberix.funcell.sdk.takingdata.api;

import android.app.Activity;

import com.tendcloud.tenddata.TCAgent;

/**
 * Session statistics through TalkingData, for the activity given to init.
 */
public class ThirdStats {

	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
		TCAgent.init(activity);
	}

	public static void onResume() {
		TCAgent.onResume(mActivity);
	}

	public static void onPause() {
		TCAgent.onPause(mActivity);
	}
}
