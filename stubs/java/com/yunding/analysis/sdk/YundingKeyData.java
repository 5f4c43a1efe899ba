// Stand-in for the YunDing analytics SDK (it can't be had here): it keeps the user info last
// given and logs each event with it under the tag "YunDing".
package com.yunding.analysis.sdk;

import android.content.Context;
import android.util.Log;

public class YundingKeyData {

	private static final String TAG = "YunDing";
	private static String userInfo = "none";

	public static void setLogShow(boolean show) {
		Log.i(TAG, "show log " + show);
	}

	public static void InitSDK(Context context, int appId, String appKey, String channelId) {
		Log.i(TAG, "init appId " + appId + ", appKey " + appKey + ", channel " + channelId);
	}

	public static void updateUserInfo(String userId, String serverId, String serverName, int level,
			int vipLevel, int gold, String gsId, int soulStone, int power) {
		userInfo = "user " + userId + ", server " + serverId + " " + serverName + ", level " + level
				+ ", vip " + vipLevel + ", gold " + gold + ", gs " + gsId + ", soul stone " + soulStone
				+ ", power " + power;
		Log.i(TAG, "user info: " + userInfo);
	}

	public static void userLoginEvent(Context context) {
		Log.i(TAG, "login: " + userInfo);
	}

	public static void userLogoutEvent(Context context) {
		Log.i(TAG, "logout: " + userInfo);
	}

	public static void useRegEvent(Context context) {
		Log.i(TAG, "registration: " + userInfo);
	}
}
