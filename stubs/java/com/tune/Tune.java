// Stand-in for the Tune ad-measurement SDK (it can't be had here): logs each event under "Tune".
package com.tune;

import android.content.Context;
import android.util.Log;

public class Tune {

	private static Tune instance;

	public static Tune init(Context context, String advertiserId, String conversionKey) {
		instance = new Tune();
		Log.i("Tune", "init advertiser " + advertiserId);
		return instance;
	}

	/** Null until init. */
	public static Tune getInstance() {
		return instance;
	}

	public void measureEvent(String eventName) {
		measureEvent(new TuneEvent(eventName));
	}

	public void measureEvent(TuneEvent event) {
		Log.i("Tune", "event " + event);
	}
}
