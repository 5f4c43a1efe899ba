package com.dravalix.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * The game's plugin object: it holds the host activity from onCreate to onDestroy and is handed
 * the activity's lifecycle.
 */
public class Plugin {

	private Activity mActivity;

	public void onCreate(Activity activity) {
		mActivity = activity;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		mActivity = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
