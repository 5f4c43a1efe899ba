/*
 * Tests the platform path that Funcell123Plugin.init wires up. A ThirdSdk is built on a plain
 * activity and stored in PlatformInterface, and the tests call it as the game would. Results are
 * read from ShadowLog: the Unity tag holds the messages sent to ClientProxy, and the other tags
 * hold each SDK's lines. AppFame is a shared singleton whose answers are set beforehand, and the
 * role info stays static in PlatformInterface.
 */
package com.funcell123.packplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import com.appfame.southeastasia.sdk.AppFame;
import com.dravalix.PlatformInterface;
import com.lanberix.funcell.common.sdk.api.IThirdPlatform;
import com.lanberix.sdk.appfame.api.ThirdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The game's calls through the bridge, as Funcell123Plugin.init joins it to an activity. */
@RunWith(RobolectricTestRunner.class)
public class Funcell123PluginTest {

	/**
	 * org.json accepts this lenient form, with unquoted keys and single-quoted strings, and the
	 * keys are the ones PlatformInterface's role getters read.
	 */
	private static final String ROLE = "{roleId:'r7', roleName:'Hero', roleProfession:'mage', level:12,"
			+ " gsId:'gs3', zoneName:'North', roleGold:40, gameGoldBalance:9, rolePower:900, clientId:'c1'}";

	private Activity activity;
	private IThirdPlatform platform;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).create().get();
		// AppFame is one shared instance, so any player left signed in by an earlier test is
		// signed out here.
		AppFame.getInstance().finish(activity);
		// The tests show 35 giving a successful login, and 33 and 3 giving LoginCancelNormal with
		// 1 and 0.
		AppFame.getInstance().answerLoginWith(35);
		AppFame.getInstance().answerPaid(false);
		PlatformInterface.SetRoleInfo(ROLE);
		Funcell123Plugin.init(activity, "unity");
		platform = PlatformInterface.getPlatform();
		ShadowLog.clear();
	}

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> toGame() {
		return log("Unity");
	}

	private String login() {
		platform.doLogin();
		return AppFame.getInstance().getUserInfo().getUserId();
	}

	@Test
	public void initGivesTheConfigToYunDingAndAppFame() {
		ShadowLog.clear();
		Funcell123Plugin.init(activity, "unity");
		// A second init builds a new ThirdSdk and replaces the one PlatformInterface held.
		assertTrue(platform != PlatformInterface.getPlatform());
		assertEquals("[show log true, init appId 1001, appKey ares-app-key, channel ares-channel]",
				log("YunDing").toString());
		assertTrue(log("AppFame").contains("init appId 1001, appKey ares-app-key, facebookId ares-facebook,"
				+ " publicKey ares-pay-key, appGuid ares-guid, orientation 3, language 1"));
		assertEquals("[appfame init success , version info: stand-in 1.0]", log("ThirdSdk").toString());
		// One line, from ThirdStats.init, which Funcell123Plugin runs only when the asset config
		// enables talkingdata.
		assertEquals(1, log("TalkingData").size());
	}

	/**
	 * An empty AssetManager cannot open the settings file, so each setting comes back null, shown
	 * in the expected AppFame line as appId 0 and null keys.
	 */
	public static class NoSettingsActivity extends Activity {
		@Override
		public AssetManager getAssets() {
			return new AssetManager();
		}
	}

	@Test
	public void initWithoutTheSettingsFileFallsBackAndFails() {
		new ThirdSdk(Robolectric.buildActivity(NoSettingsActivity.class).get());
		assertTrue(log("AppFame").contains("init appId 0, appKey null, facebookId null, publicKey null,"
				+ " appGuid null, orientation 3, language 5"));
		assertEquals("[appfame init fail : appId and appKey are required]", log("ThirdSdk").toString());
	}

	@Test
	public void loginWithoutTokenOpensTheLoginCenter() {
		String user = login();
		assertTrue(log("AppFame").contains("signed in " + user));
		String token = AppFame.getInstance().getUserInfo().getUserToken();
		// LoginSuccess joins token, platform uid, fed id, ext and session token with "|". Here
		// both ids are the user id, ext is empty and the session token equals the token.
		assertEquals("[UnitySendMessage ClientProxy.LoginSuccess(" + token + "|" + user + "|" + user + "||"
				+ token + ")]", toGame().toString());
		assertEquals(user, PlatformInterface.getM_platformConfig().getFunc_platform_uid());
		assertEquals(user, PlatformInterface.getM_platformConfig().getFunc_fed_id());
	}

	@Test
	public void loginWhenSignedInSkipsTheLoginCenter() {
		String user = login();
		ShadowLog.clear();
		platform.doLogin();
		assertEquals(user, AppFame.getInstance().getUserInfo().getUserId());
		// No AppFame line means the login center was not opened again, yet the game still gets
		// LoginSuccess.
		assertTrue(log("AppFame").isEmpty());
		assertTrue(toGame().get(0).contains("LoginSuccess("));
	}

	@Test
	public void cancelledAndFailedLoginsTellTheGame() {
		AppFame.getInstance().answerLoginWith(33);
		platform.doLogin();
		AppFame.getInstance().answerLoginWith(3);
		platform.doLogin();
		assertNull(AppFame.getInstance().getUserInfo());
		assertEquals("[UnitySendMessage ClientProxy.LoginCancelNormal(1),"
				+ " UnitySendMessage ClientProxy.LoginCancelNormal(0)]", toGame().toString());
	}

	@Test
	public void payHandsOnRoleAndExtrasThenRefreshesOrders() {
		String user = login();
		ShadowLog.clear();
		platform.doPay(null);
		AppFame.getInstance().answerPaid(true);
		platform.doPay(null);
		// Both vouchers carry the same role text, built from roleId, roleName, gsId, zoneName and
		// level, with clientId and the user id in the extras; only the paid answer differs.
		assertEquals("[voucher for role r7 Hero, server gs3 North, level 12, extras c1:::" + user + ": unpaid,"
				+ " voucher for role r7 Hero, server gs3 North, level 12, extras c1:::" + user + ": paid]",
				log("AppFame").toString());
		assertEquals(2, toGame().size());
		assertTrue(toGame().get(1).endsWith("ClientProxy.getOrderListWithNoCallBack(PAY_CALLBACK_NO_ORDER)"));
	}

	@Test
	public void payWhenSignedOutLogsTheGameOut() {
		login();
		// Signing the player out behind the game's back makes the next pay send the game a logout.
		AppFame.getInstance().finish(activity);
		ShadowLog.clear();
		platform.doPay(null);
		assertEquals("[UnitySendMessage ClientProxy.PlatformToGameLogoutNormal()]", toGame().toString());
		assertTrue(log("YunDing").get(1).startsWith("logout: user guest-"));
	}

	@Test
	public void userCenterOpensForTheSignedInPlayer() {
		login();
		ShadowLog.clear();
		platform.doCenter(0, "");
		assertEquals("[user center]", log("AppFame").toString());
		assertTrue(toGame().get(0).endsWith("getOrderListWithNoCallBack(PAY_CALLBACK_NO_ORDER)"));
	}

	@Test
	public void logoutAndExitSignThePlayerOut() {
		login();
		ShadowLog.clear();
		platform.GameToPlatformLogout();
		assertEquals("[UnitySendMessage ClientProxy.PlatformToGameLogoutNormal()]", toGame().toString());
		login();
		ShadowLog.clear();
		// Unlike GameToPlatformLogout, exit signs the player out without any message to the game.
		assertEquals(0, platform.exitGame());
		assertNull(AppFame.getInstance().getUserInfo());
		assertTrue(toGame().isEmpty());
		assertTrue(log("YunDing").get(1).startsWith("logout: "));
	}

	@Test
	public void analyticsCarryTheRoleInfo() {
		String user = login();
		ShadowLog.clear();
		platform.doSdkNotifyZone();
		platform.doLevelChange();
		platform.doIntoGameStaticstics();
		// The role text expected in every YunDing entry: roleId and roleName as the server, gsId,
		// roleGold as soul stone and rolePower as power. Three calls give five entries.
		String info = "user " + user + ", server r7 Hero, level 12, vip 0, gold 0, gs gs3, soul stone 40, power 900";
		assertEquals("[user info: " + info + ", registration: " + info + ", user info: " + info
				+ ", user info: " + info + ", login: " + info + "]", log("YunDing").toString());
		assertEquals("[registration complete: r7 Hero ]", log("Kochava").toString());
	}

	@Test
	public void aMissingRoleKeyKeepsItsDefault() throws Exception {
		// level is left out, so GetLevel would throw, and the expected text shows level 1 in its
		// place.
		PlatformInterface.SetRoleInfo("{roleId:'r7', roleName:'Hero', gsId:'gs3', roleGold:40, rolePower:900}");
		platform.doLevelChange();
		assertTrue(log("YunDing").get(0).contains(", level 1, "));
	}

	@Test
	public void languageFollowsAConfigurationChange() {
		// The change goes to the application, not the activity, and still reaches AppFame as a
		// language line.
		RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
		assertEquals("[language 1]", log("AppFame").toString());
	}

	@Test
	public void talkingDataCountsSessions() {
		Funcell123Plugin.onResume();
		Funcell123Plugin.onPause();
		// setUp cleared init's line, so only the resume and pause lines remain, and the pause line
		// is a session end.
		assertEquals(2, log("TalkingData").size());
		assertTrue(log("TalkingData").get(1).startsWith("session end"));
	}
}
