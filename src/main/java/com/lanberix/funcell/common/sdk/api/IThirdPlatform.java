/*
 * Lists what the game asks of a platform SDK, such as login, pay, user center, logout and exit,
 * plus the host activity's lifecycle callbacks that the platform is handed. PlatformInterface
 * holds the one instance that getPlatform returns. In the tests that instance is a ThirdSdk, and
 * its results reach the game as ClientProxy messages.
 */
package com.lanberix.funcell.common.sdk.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What the game asks of a publisher's platform SDK, and the host activity's lifecycle that the
 * platform is given.
 */
public interface IThirdPlatform {

	void doInit();

	void doLogin();

	void doPay(Bundle bundle);

	void doCenter(int type, String mess);

	void doRegister();

	/**
	 * In the tests a ThirdSdk returns 0 here after signing the player out.
	 */
	int exitGame();

	void GameToPlatformLogout();

	void doBBS();

	void doFeedback();

	String getPlatFormName();

	int getPlatFormId();

	String getDownloadUrl();

	void TotalUI(String uiname);

	void showLogo();

	void startCopyFiles();

	void doAntiAddictionQuery(String uid, String accessToken);

	void doSdkStatistics();

	void doSdkNotifyZone();

	void doLevelChange();

	void doActivateStaticstics();

	void doIntoGameStaticstics();

	void doSdkOther(int type, String mess);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onBackPressed();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	void onSaveInstanceState(Bundle outState);

	void onNewIntent(Intent intent);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void doFacebookShare(String title, String subtitle, String description, String imageurl,
			String contenturl);
}
