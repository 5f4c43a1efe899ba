/*
 * Hosts a Unity player inside a NativeActivity and passes activity callbacks on to the player, the
 * Funcell123Plugin static bridge, a Plugin instance and the IBaseInterface registry, in an order
 * each method fixes. onCreate builds all of these, so the other callbacks assume it has already
 * run. Static helpers are called without an instance and reach the system through the shared
 * static g_context, which stays null until onCreate sets it. They open URLs, store pages, mail and
 * installers, and report Tune events. Instance methods expose memory figures and a memory tracer
 * through MemoryUtils.
 */
package com.dravalix.ares;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.funcell123.packplugin.Funcell123Plugin;
import com.dravalix.ares.utils.IBaseInterface;
import com.dravalix.ares.utils.MemoryUtils;
import com.dravalix.plugin.Plugin;
import com.tune.Tune;
import com.tune.TuneEvent;
import com.tune.ma.application.TuneActivity;
import com.tune.ma.application.TuneActivityLifecycleCallbacks;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Date;

public class UnityPlayerNativeActivity extends NativeActivity
{
	/**
	 * Created in onCreate and used by pause, resume, focus, key, configuration and destroy
	 * handling.
	 */
	protected UnityPlayer mUnityPlayer;

	/**
	 * Static so the static helpers can reach the system. onCreate sets it twice, first to this and
	 * then to the activity the Unity player registered. It is null before onCreate, which the URL,
	 * rating, store and mail helpers check before use.
	 */
	private static Activity g_context;
	/**
	 * Read only by GetDeviceID, so that call needs onCreate to have run.
	 */
	private static TelephonyManager m_telMan;

	/**
	 * Created in onCreate and told of create, pause, resume, stop, destroy and activity results,
	 * but not of start or restart.
	 */
	private Plugin m_plugin;
	/**
	 * Kept so that onDestroy can unregister the same object it registered on the Application.
	 */
	private TuneActivityLifecycleCallbacks m_tuneCallbacks;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before content is set, and NativeActivity.onCreate
		// sets its own content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		g_context = this;
		
        // NativeActivity claims the window surface for native drawing in its onCreate. Passing
        // null releases it, so the Unity player view set below can draw instead.
        getWindow().takeSurface(null);
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        // RGB_565 uses 16 bits per pixel instead of 32.
        getWindow().setFormat(PixelFormat.RGB_565);
        
		mUnityPlayer = new UnityPlayer(this);
		// The setting defaults to true, so the window goes fullscreen unless hide_status_bar is
		// explicitly false.
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
			getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// gles_mode defaults to 1 when the setting is absent.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		mUnityPlayer.init(glesMode, false);
		
		// Runs after the player is initialised and before its view is shown. Funcell123Plugin
		// reads its config asset through this activity.
		Funcell123Plugin.init(this, "unity");
		
		View playerView = mUnityPlayer.getView ();
		setContentView (playerView);
		// Focus goes to the player view so that key events reach it.
		playerView.requestFocus ();
		
		getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		m_telMan = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		m_plugin = new Plugin();
		m_plugin.onCreate(this);
		
		// use the activity registered by the Unity player
		g_context = UnityPlayer.currentActivity;
		
		IBaseInterface.onCreateBaseInterfaces(savedInstanceState);
		
		// Tune must be initialized here before any Tune_* method calls Tune.getInstance(). The
		// callbacks are registered on the Application, so they also see other activities until
		// this one is destroyed.
		Tune.init(this, "YOUR_TUNE_ADVERTISER_ID", "YOUR_TUNE_CONVERSION_KEY");
        // The empty braces make an anonymous subclass that overrides no hooks.
        m_tuneCallbacks = new TuneActivityLifecycleCallbacks() {};
        getApplication().registerActivityLifecycleCallbacks(m_tuneCallbacks);
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// Plugins are torn down before the Unity player quits. The Tune callbacks are unregistered
		// last, after super.onDestroy has told them.
		Funcell123Plugin.onDestroy();
		
		// Plugin stops before the player quits, and the base interfaces are torn down after it.
		m_plugin.onDestroy();
		mUnityPlayer.quit();
		
		IBaseInterface.onDestroyBaseInterfaces();
		
		super.onDestroy();
		getApplication().unregisterActivityLifecycleCallbacks(m_tuneCallbacks);
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		
		// The player pauses before the plugins are told, and onResume resumes it first in the same
		// way.
		mUnityPlayer.pause();
		Funcell123Plugin.onPause();
		m_plugin.onPause();
		
		IBaseInterface.onPauseBaseInterfaces();
	}

	@Override protected void onRestart() { 
		super.onRestart();
		
		// Only Funcell123Plugin and the base interfaces hear about a restart; the player and
		// Plugin do not.
		Funcell123Plugin.onRestart();
		
		IBaseInterface.onRestartBaseInterfaces();
	}
	
	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		
		mUnityPlayer.resume();
		Funcell123Plugin.onResume();
		m_plugin.onResume();
		
		IBaseInterface.onResumeBaseInterfaces();

		 // Tune's activity tracking is told last, after every plugin has resumed.
		 TuneActivity.onResume(this);
	}

    @Override protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
    	// Only Funcell123Plugin receives the outgoing bundle.
    	Funcell123Plugin.onSaveInstanceState(outState);
    }
    
	// Start Unity
	@Override protected void onStart()
	{
		super.onStart();
		
		Funcell123Plugin.onStart();
		
		IBaseInterface.onStartBaseInterfaces();

		 TuneActivity.onStart(this);
	}
	
	// Stop Unity
	@Override protected void onStop()
	{
		super.onStop();
		
		Funcell123Plugin.onStop();
		m_plugin.onStop();
		IBaseInterface.onStopBaseInterfaces();

		 TuneActivity.onStop(this);
	}

    @Override protected void onNewIntent(Intent intent){
    	super.onNewIntent(intent);
    	
    	Funcell123Plugin.onNewIntent(intent);
    }

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Force event injection by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE carries either a repeated key or, with KEYCODE_UNKNOWN, a character
		// string. Both go straight to the player, and its return value reports whether the event
		// was consumed.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Additional Methods
	///////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void killProcess() {
		// Ends the whole process with status 1 without finishing the activity, so no onPause,
		// onStop or onDestroy callbacks run.
		System.exit(1);
	}

    /**
     * If onCreate has not run, this returns silently. With withAppID the package name is appended:
     * "x?id=" plus "com.dravalix.ares" gives "x?id=com.dravalix.ares". Only
     * ActivityNotFoundException is caught.
     */
    public static void AccessURL(String url, boolean withAppID)
    {
    	Log.i("Unity", "AccessURL ... " + url);

    	if(g_context == null)
    		return;

    	String packageName = g_context.getPackageName();

    	try
    	{
    		String address = url;

    		if( withAppID )
    		{
    			// The package name is appended with no separator, so url must already end with
    			// whatever should come before it.
    			address = url + packageName;
    		}

    		Log.i("Unity", "CallAccessURL ... Access to : "+address);
    		Uri uri= Uri.parse(address);
    		Intent it = new Intent(Intent.ACTION_VIEW,uri);
    		// Started from g_context with NEW_TASK, so the viewer opens in its own task.
    		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		g_context.startActivity(it);
    	}
    	catch(ActivityNotFoundException noe)
    	{
    		Log.e("Unity", "AccessURL Exception !");
    	}
    }

    public static void GoRating()
    {
    	Log.i("Unity", "GoRating ... ");

    	if(g_context == null)
    	{
    		return;
    	}

    	String packageName = g_context.getPackageName();
    	
    	// Unlike AccessURL, this method catches nothing, so a missing handler for the market
    	// scheme raises ActivityNotFoundException to the caller.
    	Uri uri = Uri.parse("market://details?id="+packageName);
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        g_context.startActivity(goMarket);
    }

    public static void CallGoogleAppStor(String address)
  	{
  		Log.i("Unity", "CallGoogleAppStor ... ");

  		if (g_context == null)
  		{
  			return;
  		}

  		String packageName = g_context.getPackageName();
  		
  		try
  		{
  			// The first attempt uses the market scheme with no extra flags. Only if no activity
  			// handles it does the catch build a web address.
  			String urlStr = "market://details?id=" + packageName;
  			Log.i("Unity", "CallGoogleAppStor ... Access to : "+urlStr);
  	        g_context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(urlStr)));
  		}
  		catch(android.content.ActivityNotFoundException noe)
  		{
  			if( address == null || address.isEmpty() )
  			{
  				// A null or empty address falls back to the web store prefix written here, and the
  				// package name is appended to it directly.
  				address = "https://play.google.com/store/apps/details?id=";
  			}
  			
  			String urlStr = address + packageName;
  
  			Log.i("Unity", "CallGoogleAppStor ... Access to : "+urlStr);
  	        g_context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(urlStr)));
  	    }
  	}

    public static void MailTo(String mailTo, String ccTo, String bccTo, String subject, String content, String chooserTitle)
    {
    	Log.i("Unity", "MailTo Calling ......");

    	if( g_context == null)
    	{
    		return;
    	}

    	Log.i("Unity", "MailTo ...... "+mailTo);
    	try
    	{
    		// Each list is split on commas without trimming, so "a, b" yields "a" and " b". A null
    		// list throws here, and the catch only logs it.
    		String[] to = mailTo.split(",");
    		String[] cc = ccTo.split(",");
    		String[] bcc = bccTo.split(",");
    		
    		// The recipients, subject and body travel as extras, while the data URI is a bare
    		// mailto scheme.
    		Intent it = new Intent(Intent.ACTION_SENDTO); 
    		it.setType("message/rfc822");
    		it.setData(Uri.parse("mailto:"));
    		it.putExtra(Intent.EXTRA_EMAIL, to);
    	    it.putExtra(Intent.EXTRA_CC, cc);
    	    it.putExtra(Intent.EXTRA_BCC, bcc);
    		it.putExtra(Intent.EXTRA_SUBJECT, subject);
    		it.putExtra(Intent.EXTRA_TEXT, content);
    		g_context.startActivity(Intent.createChooser(it, chooserTitle));
    	}
    	catch(Exception e)
    	{
    		Log.e("Unity", "MailTo Exception "+e.toString());
    	}
    }
	
	public static String GetDeviceID() {
		// Returns whatever TelephonyManager reports for the device id.
		return m_telMan.getDeviceId();
	}

	public static String GetMacAddress() {
		WifiManager wifi = (WifiManager) g_context.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();

		// When no MAC is available, the current time in milliseconds is returned as a decimal
		// string, so in that case the result changes from call to call.
		if(mac == null)
		{
			return String.valueOf(System.currentTimeMillis());
		}
		return mac;
	}
	
    /**
     * The path is turned into a file URI and handed to the package installer. The process is then
     * killed at once, so the call never returns normally.
     */
    public void setupAPK(final String sFilePath)
    {
		Log.i("setupAPK", "setup apk request");
		
		// 开始安装apk文件
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setDataAndType(Uri.fromFile(new File(sFilePath)), "application/vnd.android.package-archive");
		g_context.startActivity(it);
		Log.i("setupAPK", "setup apk ...");
		android.os.Process.killProcess(android.os.Process.myPid());
    }    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Tune
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void Tune_Achieve_Level(int level) {
		// Tune.getInstance needs Tune.init from onCreate. The level is attached to a
		// level_achieved event.
		Tune.getInstance().measureEvent(new TuneEvent("level_achieved").withLevel(level));
	}

	public static void Tune_Complete_Registation() {
		Tune.getInstance().measureEvent("registration");
	}

	public static void Tune_Enter_MainCity(String openId) {
		// The event date is the moment of the call, and openId is sent as the advertiser reference
		// id.
		Tune.getInstance().measureEvent(new TuneEvent("Enter_maincity").withDate1(new Date()).withAdvertiserRefId(openId));
	}

	public static void Tune_Login_SecondTime() {
		Tune.getInstance().measureEvent("login");
	}

	public static void Tune_Purchase(String content_id, String content_type, float revenue, String currency_code, String openId) {

		// Each argument maps to one builder field. revenue is a float in the units of
		// currency_code.
		Tune.getInstance().measureEvent(new TuneEvent("purchase")
				.withContentId(content_id)
				.withContentType(content_type)
				.withRevenue(revenue)
				.withCurrencyCode(currency_code)
				.withAdvertiserRefId(openId));
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Memory
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	MemoryUtils m_utils;
	public int getSystemFreeMemory(){
		return MemoryUtils.getSystemFreeMemory(this);
	}
	public int getUsedMemoryBySelf() {
		return MemoryUtils.getUsedMemoryBySelf(this);
	}
	/**
	 * Each call builds a new MemoryUtils with the given limit and interval, starts it and replaces
	 * m_utils. The result is always 1.
	 */
	public int StartMemoryThread(int maxMem,int duration) {
		
		m_utils = new MemoryUtils(this);
		m_utils.setMaxMemory(maxMem);
		m_utils.setTraceSpace(duration);
		m_utils.startTrace();
		return 1;
	}
	public void StopMemoryThread() {
		// Needs StartMemoryThread first, since m_utils is only assigned there. Only the most
		// recently started tracer is stopped.
		m_utils.stopTrace();
	}
	public long getAvailableMemoryByPath(String path){
		return MemoryUtils.getAvailableMemoryByPath(path);
	}
	public String[] getVolumePaths(){
		return MemoryUtils.getVolumePaths();
	}
	public String[] StorageList(){
		return MemoryUtils.StorageList(this);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Activity Result
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  
	{
		// Both plugin bridges see the result before super, and the base interfaces see it after.
		Funcell123Plugin.onActivityResult(requestCode, resultCode, data);
		m_plugin.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		
		IBaseInterface.onActivityResultBaseInterfaces(requestCode, resultCode, data);
	}
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Base Interfaces
	///////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so Back does not finish the activity by default.
		// Instead the ClientProxy object in Unity receives OnQuitGame with the argument "0".
		UnityPlayer.UnitySendMessage("ClientProxy", "OnQuitGame", Integer.toString(0));
		
		IBaseInterface.onBackPressedBaseInterfaces();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.v("UnityPlayerNativeActivity", "onConfigurationChanged newConfig.orientation: " + newConfig.orientation);
		
		super.onConfigurationChanged(newConfig);
		// The player is updated right after super and before the plugin and the base interfaces.
		mUnityPlayer.configurationChanged(newConfig);
		Funcell123Plugin.onConfigurationChanged(newConfig);
		
		IBaseInterface.onConfigurationChangedBaseInterfaces(newConfig);
	}

}
