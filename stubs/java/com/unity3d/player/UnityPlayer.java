// Stand-in for the Unity engine's player (the engine can't be had here): the members that the
// activity calls, each logged under the tag "Unity" so a run shows what the player is told.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		Log.i("Unity", "player made for " + activity.getClass().getName());
	}

	/** The player settings; none are set, so the activity's defaults apply. */
	public Bundle getSettings() {
		return new Bundle();
	}

	public void init(int glesMode, boolean trueColor) {
		Log.i("Unity", "init gles_mode " + glesMode + ", true colour " + trueColor);
	}

	public View getView() {
		return this;
	}

	public void pause() {
		Log.i("Unity", "pause");
	}

	public void resume() {
		Log.i("Unity", "resume");
	}

	public void quit() {
		Log.i("Unity", "quit");
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i("Unity", "window focus " + hasFocus);
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i("Unity", "configuration changed: " + newConfig);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		Log.i("Unity", "key " + keyCode + " x" + repeatCount);
		return true;
	}

	/** A message to a method of a game object in the game's scene. */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
	}
}
