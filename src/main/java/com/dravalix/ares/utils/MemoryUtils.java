package com.dravalix.ares.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Memory and storage figures, and a tracer that warns while this process uses more memory than
 * its maximum. Memory is given in whole megabytes.
 */
public class MemoryUtils {

	private static final String TAG = "MemoryUtils";

	private final Context mContext;
	private int maxMemory;
	private int traceSpace;
	private volatile Thread tracer;

	public MemoryUtils(Context context) {
		mContext = context;
	}

	public static int getSystemFreeMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return (int) (info.availMem / (1024 * 1024));
	}

	public static int getUsedMemoryBySelf(Context context) {
		// The total PSS of this process is in kilobytes.
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		return info.getTotalPss() / 1024;
	}

	/** The most memory, in megabytes, that this process may use before the tracer warns. */
	public void setMaxMemory(int maxMemory) {
		this.maxMemory = maxMemory;
	}

	/** The tracer's sampling period in milliseconds. */
	public void setTraceSpace(int traceSpace) {
		this.traceSpace = traceSpace;
	}

	public void startTrace() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (tracer == Thread.currentThread()) {
					int used = getUsedMemoryBySelf(mContext);
					if (used > maxMemory) {
						Log.w(TAG, "memory used: " + used + " MB, above the maximum " + maxMemory + " MB");
					}
					try {
						Thread.sleep(traceSpace);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, TAG);
		tracer = thread;
		thread.start();
	}

	public void stopTrace() {
		Thread thread = tracer;
		tracer = null;
		if (thread != null) {
			thread.interrupt();
		}
	}

	/** Free bytes at the path. */
	public static long getAvailableMemoryByPath(String path) {
		return new StatFs(path).getAvailableBytes();
	}

	/** The external storage directory, then each secondary storage that the environment names. */
	public static String[] getVolumePaths() {
		List<String> paths = new ArrayList<String>();
		paths.add(Environment.getExternalStorageDirectory().getPath());
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null && !secondary.isEmpty()) {
			for (String path : secondary.split(File.pathSeparator)) {
				paths.add(path);
			}
		}
		return paths.toArray(new String[0]);
	}

	/** The paths of the storage volumes that the StorageManager knows. */
	public static String[] StorageList(Context context) {
		StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		List<String> paths = new ArrayList<String>();
		for (StorageVolume volume : manager.getStorageVolumes()) {
			File directory = volume.getDirectory();
			if (directory != null) {
				paths.add(directory.getPath());
			}
		}
		return paths.toArray(new String[0]);
	}
}
