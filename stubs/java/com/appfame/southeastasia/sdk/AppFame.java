// Stand-in for the publisher's sign-in, payment and user-center SDK (it can't be had here). It
// keeps one signed-in player, answers with the SDK's codes and logs under the tag "AppFame".
// It answers unpaid unless a test's own call to answerPaid says paid.
package com.appfame.southeastasia.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appfame.southeastasia.sdk.extra.AppFameInfo;
import com.appfame.southeastasia.sdk.extra.AppFameUserInfo;
import com.appfame.southeastasia.sdk.listener.OnProcessListener;

import java.util.UUID;

public class AppFame {

	private static final String TAG = "AppFame";
	private static final AppFame INSTANCE = new AppFame();

	private AppFameUserInfo user;
	private int loginAnswer = 35;
	private boolean paid;
	private String player = "";
	private String extras = "";
	private int language;

	public static AppFame getInstance() {
		return INSTANCE;
	}

	/** For a test: the login center answers 35 (signed in), 33 (cancelled) or 3 (failed). */
	public void answerLoginWith(int code) {
		loginAnswer = code;
	}

	/** For a test: whether the voucher screen answers paid. */
	public void answerPaid(boolean paid) {
		this.paid = paid;
	}

	public String getVersion() {
		return "stand-in 1.0";
	}

	public void init(AppFameInfo info, OnProcessListener listener) {
		Log.i(TAG, "init " + info);
		if (info.getAppId() > 0 && info.getAppKey() != null && !info.getAppKey().isEmpty()) {
			listener.finishProcess(39, new Bundle());
		} else {
			fail(listener, "appId and appKey are required");
		}
	}

	public void setAppFameLanguage(int language, Context context) {
		this.language = language;
		Log.i(TAG, "language " + language);
	}

	public void check_token(Context context, OnProcessListener listener) {
		if (user != null) {
			listener.finishProcess(0, new Bundle());
		} else {
			fail(listener, "not signed in");
		}
	}

	public void openLoginCenter(Context context, boolean autoLogin, OnProcessListener listener) {
		if (loginAnswer == 35) {
			user = new AppFameUserInfo("guest-" + UUID.randomUUID(), UUID.randomUUID().toString());
			Log.i(TAG, "signed in " + user.getUserId());
			listener.finishProcess(35, new Bundle());
		} else if (loginAnswer == 3) {
			fail(listener, "login failed");
		} else {
			listener.finishProcess(loginAnswer, new Bundle());
		}
	}

	public AppFameUserInfo getUserInfo() {
		return user;
	}

	public void loginOut(Context context, OnProcessListener listener) {
		finish(context);
		listener.finishProcess(6, new Bundle());
	}

	public void finish(Context context) {
		Log.i(TAG, "signed out");
		user = null;
	}

	public void showUserCenter(Context context, boolean landscape, OnProcessListener listener) {
		Log.i(TAG, "user center");
		listener.finishProcess(user == null ? 2 : 33, new Bundle());
	}

	public void setPlayerAndServerInfo(String roleId, String roleName, String serverId, String serverName) {
		player = "role " + roleId + " " + roleName + ", server " + serverId + " " + serverName;
	}

	public void setExtrasparams(String extras) {
		this.extras = extras;
	}

	public void startAppFameVoucherActivity(Context context, String level, OnProcessListener listener) {
		if (user == null) {
			listener.finishProcess(2, new Bundle());
			return;
		}
		Log.i(TAG, "voucher for " + player + ", level " + level + ", extras " + extras
				+ (paid ? ": paid" : ": unpaid"));
		listener.finishProcess(paid ? 51 : 33, new Bundle());
	}

	private static void fail(OnProcessListener listener, String message) {
		Bundle bundle = new Bundle();
		bundle.putString("key_error_message", message);
		listener.finishProcess(3, bundle);
	}
}
