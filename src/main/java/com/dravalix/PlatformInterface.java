package com.dravalix;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lanberix.funcell.common.sdk.api.IThirdPlatform;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge between the game and the platform. The game's scripts reach the platform through
 * getPlatform() and hand over the role info with SetRoleInfo; the platform's results go to the
 * game object ClientProxy as one message each, the arguments joined with "|".
 */
public class PlatformInterface {

	private static final String GAME_OBJECT = "ClientProxy";

	private static String engineName;
	private static Activity mActivity;
	private static IThirdPlatform mPlatform;
	private static FrameLayout mFrameLayout;
	private static int domainHost;
	private static JSONObject roleInfo;
	private static PlatformConfig m_platformConfig;

	public static void setEngineName(String engine) {
		engineName = engine;
	}

	public static void PlatformInit(Activity activity, IThirdPlatform platform, FrameLayout frameLayout) {
		mActivity = activity;
		mPlatform = platform;
		mFrameLayout = frameLayout;
	}

	public static void setDomainHost(int host) {
		domainHost = host;
	}

	public static IThirdPlatform getPlatform() {
		return mPlatform;
	}

	/** The game's role info as one JSON object, with the keys that the getters below read. */
	public static void SetRoleInfo(String json) throws JSONException {
		roleInfo = new JSONObject(json);
	}

	// Each getter throws when no role info was given or its key is missing.
	private static JSONObject role(String key) {
		if (roleInfo == null || !roleInfo.has(key)) {
			throw new IllegalStateException("no role info for " + key);
		}
		return roleInfo;
	}

	private static String roleString(String key) {
		return role(key).optString(key);
	}

	private static int roleInt(String key) {
		return role(key).optInt(key);
	}

	public static String GetRoleID() {
		return roleString("roleId");
	}

	public static String GetRoleName() {
		return roleString("roleName");
	}

	public static String GetRoleProfession() {
		return roleString("roleProfession");
	}

	public static int GetLevel() {
		return roleInt("level");
	}

	public static String getGsId() {
		return roleString("gsId");
	}

	public static String GetZoneName() {
		return roleString("zoneName");
	}

	public static int GetRoleGold() {
		return roleInt("roleGold");
	}

	public static int GetGameGoldBalance() {
		return roleInt("gameGoldBalance");
	}

	public static int GetRolePower() {
		return roleInt("rolePower");
	}

	public static String getClientId() {
		return roleString("clientId");
	}

	/** Null until a login succeeds. */
	public static PlatformConfig getM_platformConfig() {
		return m_platformConfig;
	}

	public static void LoginSuccess(String token, String platformUid, String fedId, String ext,
			String sessionToken) {
		m_platformConfig = new PlatformConfig(platformUid, fedId);
		toGame("LoginSuccess", token + "|" + platformUid + "|" + fedId + "|" + ext + "|" + sessionToken);
	}

	public static void LoginCancelNormal(int code) {
		toGame("LoginCancelNormal", Integer.toString(code));
	}

	public static void PlatformToGameLogoutNormal() {
		toGame("PlatformToGameLogoutNormal", "");
	}

	/** Asks the game to refresh its order list for the reason given; no answer is expected. */
	public static void getOrderListWithNoCallBack(String reason) {
		toGame("getOrderListWithNoCallBack", reason);
	}

	private static void toGame(String method, String message) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
	}
}
