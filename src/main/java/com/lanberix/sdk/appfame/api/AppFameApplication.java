/*
 * Whenever the device configuration changes, re-applies the AppFame SDK language from the channel
 * config. It falls back to 5 when the language value is missing or empty.
 */
package com.lanberix.sdk.appfame.api;

import android.app.Application;
import android.content.res.Configuration;

import com.appfame.southeastasia.sdk.AppFame;

public class AppFameApplication extends Application {

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		String language = ConfigUtils.readConfigByNodeTypeAndAttrKey(getApplicationContext(),
				"channel", "language");
		AppFame.getInstance().setAppFameLanguage(
				language != null && !language.isEmpty() ? Integer
						.valueOf(language) : 5, getApplicationContext());

	}
	
}
