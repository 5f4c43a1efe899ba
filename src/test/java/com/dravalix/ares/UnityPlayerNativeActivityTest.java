/*
 * Drives UnityPlayerNativeActivity under Robolectric and checks its effects through ShadowLog tags
 * and the intents it starts. The checks cover the launch wiring of UnityPlayer, PlatformInterface
 * and Tune, and the lifecycle as listeners and SDKs see it. They also cover the static helpers for
 * links, the store, mail, the installer, device ids and memory. Each test gets a fresh activity
 * from setUp, but IBaseInterface.BASE_INTERFACES is static, so the test that registers a listener
 * empties the list itself.
 */
package com.dravalix.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.dravalix.PlatformInterface;
import com.dravalix.ares.utils.IBaseInterface;
import com.lanberix.sdk.appfame.api.ThirdSdk;
import com.tune.Tune;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The activity as Robolectric starts it from the manifest, and the helpers that the game calls. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {

	private ActivityController<UnityPlayerNativeActivity> controller;
	private UnityPlayerNativeActivity activity;

	@Before
	public void setUp() {
		// setup() runs create, start, postCreate, resume and visible, so each test starts from a
		// resumed activity.
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
	}

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchShowsThePlayerAndStartsTheBridgeAndTune() {
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(shadowOf(activity).getContentView() instanceof UnityPlayer);
		assertTrue(PlatformInterface.getPlatform() instanceof ThirdSdk);
		assertTrue(Tune.getInstance() != null);
		assertTrue(log("Unity").contains("init gles_mode 1, true colour false"));
		assertTrue(log("ThirdSdk").get(0).startsWith("appfame init success"));
	}

	@Test
	public void lifecycleReachesPlayerBridgeBaseInterfacesAndTune() {
		List<String> calls = new ArrayList<>();
		// A dynamic proxy stands in for a listener: every call records its method name, and
		// returning null is enough because all its instance methods are void.
		IBaseInterface recorder = (IBaseInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IBaseInterface.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				});
		IBaseInterface.registerBaseInterface(recorder);
		ShadowLog.clear();
		// The recorder is registered before this second activity is built, so it hears onCreate,
		// and the log was just cleared so only this activity's lines count.
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		controller.pause().stop().restart().resume();
		controller.configurationChange(new Configuration());
		controller.get().onBackPressed();
		controller.get().onActivityResult(1, 0, null);
		controller.pause().stop().destroy();
		// The list outlives the test, so the recorder is removed before any assert can fail and
		// leave it listening in later tests.
		IBaseInterface.BASE_INTERFACES.clear();
		assertEquals("[onCreate, onStart, onResume, onPause, onStop, onRestart, onStart, onResume,"
				+ " onConfigurationChanged, onBackPressed, onActivityResult, onPause, onStop, onDestroy]", calls.toString());
		assertTrue(log("Unity").containsAll(List.of("resume", "pause", "quit")));
		// Five is one init line plus a resume line and a pause line for each of the two
		// resume-pause pairs.
		assertEquals(5, log("TalkingData").size()); // init, then two sessions
		assertEquals(2, log("Tune").stream().filter(m -> m.startsWith("session stop")).count());
	}

	@Test
	public void keysGoToTheGameAndThePlayer() {
		activity.onBackPressed();
		assertTrue(log("Unity").contains("UnitySendMessage ClientProxy.OnQuitGame(0)"));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
		assertTrue(log("Unity").contains("key 0 x0"));
	}

	@Test
	public void accessUrlAddsTheAppIdWhenAsked() {
		// With true the package name is appended to the address, and with false the address opens
		// as given. started() pops the next recorded intent, so each assert sees its own call.
		UnityPlayerNativeActivity.AccessURL("https://ares.test/?id=", true);
		assertEquals("https://ares.test/?id=com.dravalix.ares", started().getDataString());
		UnityPlayerNativeActivity.AccessURL("https://ares.test/", false);
		assertEquals("https://ares.test/", started().getDataString());
	}

	@Test
	public void storeFallsBackToTheWebAddress() {
		// Until checkActivities is on, Robolectric records any started intent, so the market link
		// is accepted as is.
		UnityPlayerNativeActivity.CallGoogleAppStor("");
		assertEquals("market://details?id=com.dravalix.ares", started().getDataString());
		ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
		// Now only the https browser resolves, so the market link fails. The expected addresses
		// show the given web prefix plus the package name opening instead, and a default Play
		// address when the prefix is null.
		shadowOf(activity.getApplication()).checkActivities(true);
		UnityPlayerNativeActivity.CallGoogleAppStor("https://store.test/app?id=");
		assertEquals("https://store.test/app?id=com.dravalix.ares", started().getDataString());
		UnityPlayerNativeActivity.CallGoogleAppStor(null);
		assertEquals("https://play.google.com/store/apps/details?id=com.dravalix.ares", started().getDataString());
	}

	@Test
	public void mailToSendsToEachAddress() {
		UnityPlayerNativeActivity.MailTo("a@ares.test,b@ares.test", "", "c@ares.test", "Hi", "Text", "Send");
		// The started intent wraps the mail intent in EXTRA_INTENT, and the comma-separated first
		// argument becomes the EXTRA_EMAIL array.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(List.of("a@ares.test", "b@ares.test"), List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void deviceIdAndMacAddress() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("dev-1");
		assertEquals("dev-1", UnityPlayerNativeActivity.GetDeviceID());
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("aa:bb:cc:dd:ee:ff", UnityPlayerNativeActivity.GetMacAddress());
		shadowOf(info).setMacAddress(null);
		assertTrue(UnityPlayerNativeActivity.GetMacAddress().matches("\\d+"));
	}

	@Test
	public void setupApkStartsTheInstallerAndEndsTheProcess() {
		// Expects a file URI of the path with the APK MIME type, and that the activity killed its
		// own process, which ShadowProcess records instead of dying.
		activity.setupAPK("/sdcard/ares.apk");
		Intent install = started();
		assertEquals("file:///sdcard/ares.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void tunePurchaseCarriesItsFields() {
		UnityPlayerNativeActivity.Tune_Purchase("gem", "pack", 5.5f, "USD", "open-1");
		assertTrue(log("Tune").contains("event purchase {contentId=gem, contentType=pack, revenue=5.5,"
				+ " currencyCode=USD, advertiserRefId=open-1}"));
	}

	@Test
	public void memoryFiguresAndTracer() throws Exception {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 300 MB in bytes is 314572800, and divided by 1024 * 1024 it gives back 300.
		info.availMem = 300L * 1024 * 1024;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		assertEquals(300, activity.getSystemFreeMemory());
		int used = activity.getUsedMemoryBySelf();
		// With the maximum equal to the used figure, a sample passes it only if memory grows, so
		// over 50 ms at a 10 ms period no warning is expected.
		activity.StartMemoryThread(used, 10);
		Thread.sleep(50);
		activity.StopMemoryThread();
		assertTrue(log("MemoryUtils").isEmpty());
		assertEquals(1, activity.StartMemoryThread(used - 1, 10));
		Thread.sleep(100);
		activity.StopMemoryThread();
		// After stop, the count is read once the thread has had time to end, and again 100 ms
		// later to show that no more warnings come.
		Thread.sleep(50);
		int warnings = log("MemoryUtils").size();
		assertTrue(warnings > 0);
		Thread.sleep(100);
		assertEquals(warnings, log("MemoryUtils").size());
		// Registers 100 blocks, 50 free and 20 available, so the available bytes are 20 times the
		// shadow's block size.
		ShadowStatFs.registerStats("/data/ares", 100, 50, 20);
		assertEquals(20L * ShadowStatFs.BLOCK_SIZE, activity.getAvailableMemoryByPath("/data/ares"));
	}
}
