/*
 * Keeps one process-wide list of lifecycle listeners and fans each host activity callback out to
 * them. registerBaseInterface appends, and each static on...BaseInterfaces method loops over the
 * list, calling the matching method on each listener. A listener registered twice hears every
 * callback twice, and nothing here removes one. Because the list is copy-on-write, a listener that
 * registers another during a loop does not disturb that loop, which walks the snapshot it began
 * with.
 */
package com.dravalix.ares.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A listener of the host activity's lifecycle, such as one of the game's scripts. Each
 * registered listener gets every callback, in the order they were registered.
 */
public interface IBaseInterface {

	/**
	 * As an interface field this is implicitly public static final, so every caller shares it and
	 * it lives as long as the class.
	 */
	List<IBaseInterface> BASE_INTERFACES = new CopyOnWriteArrayList<IBaseInterface>();

	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	static void registerBaseInterface(IBaseInterface baseInterface) {
		BASE_INTERFACES.add(baseInterface);
	}

	static void onCreateBaseInterfaces(Bundle savedInstanceState) {
		for (IBaseInterface i : BASE_INTERFACES) i.onCreate(savedInstanceState);
	}

	static void onStartBaseInterfaces() {
		for (IBaseInterface i : BASE_INTERFACES) i.onStart();
	}

	static void onRestartBaseInterfaces() {
		for (IBaseInterface i : BASE_INTERFACES) i.onRestart();
	}

	static void onResumeBaseInterfaces() {
		for (IBaseInterface i : BASE_INTERFACES) i.onResume();
	}

	static void onPauseBaseInterfaces() {
		for (IBaseInterface i : BASE_INTERFACES) i.onPause();
	}

	static void onStopBaseInterfaces() {
		for (IBaseInterface i : BASE_INTERFACES) i.onStop();
	}

	static void onDestroyBaseInterfaces() {
		for (IBaseInterface i : BASE_INTERFACES) i.onDestroy();
	}

	static void onActivityResultBaseInterfaces(int requestCode, int resultCode, Intent data) {
		for (IBaseInterface i : BASE_INTERFACES) i.onActivityResult(requestCode, resultCode, data);
	}

	static void onBackPressedBaseInterfaces() {
		for (IBaseInterface i : BASE_INTERFACES) i.onBackPressed();
	}

	static void onConfigurationChangedBaseInterfaces(Configuration newConfig) {
		for (IBaseInterface i : BASE_INTERFACES) i.onConfigurationChanged(newConfig);
	}
}
