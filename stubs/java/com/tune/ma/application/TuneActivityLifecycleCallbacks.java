// Stand-in for the Tune SDK's lifecycle callbacks (it can't be had here). The activity already
// hands its sessions to TuneActivity, so these take the calls and do nothing more.
package com.tune.ma.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class TuneActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	public void onActivityStarted(Activity activity) {}

	public void onActivityResumed(Activity activity) {}

	public void onActivityPaused(Activity activity) {}

	public void onActivityStopped(Activity activity) {}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	public void onActivityDestroyed(Activity activity) {}
}
