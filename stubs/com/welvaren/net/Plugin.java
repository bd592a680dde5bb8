/*
 * Stand-in for the Welvaren SDK's plugin, which can't be had here: its own screens are not
 * rebuilt, so each call is one log line.
 */
package com.welvaren.net;

import android.app.Activity;
import android.util.Log;

import com.welvaren.sdk.SdkListener;

public class Plugin {
	private static final String TAG = "Plugin";
	private static final Plugin instance = new Plugin();
	private SdkListener sdkListener;

	public static Plugin getInstance() {
		return instance;
	}

	public void setSdkListener(SdkListener listener) {
		sdkListener = listener;
		Log.i(TAG, "setSdkListener");
	}

	public void show(Activity activity) {
		Log.i(TAG, "show " + (sdkListener != null ? "with" : "without") + " screenshot listener");
	}

	public void postResult(boolean ok, String saveName) {
		Log.i(TAG, "postResult " + ok + " " + saveName);
	}

	public void onStart() {
		Log.i(TAG, "onStart");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
