package com.dravalix.ares;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric, as the Android host, starts the launcher activity from the manifest and
 * takes it through its lifecycle, printing the log. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		ActivityController<UnityPlayerNativeActivity> app =
				Robolectric.buildActivity(UnityPlayerNativeActivity.class).create().start().resume();
		ShadowLooper.idleMainLooper();
		app.pause().stop().destroy();
	}
}
