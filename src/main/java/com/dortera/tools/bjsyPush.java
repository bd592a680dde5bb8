/*
 * Registers the app with the MiPush service and sends the SDK's log output to Android debug
 * logging under TAG. initPush first asks shouldInit whether the code runs in the main process, and
 * registers with APP_ID and APP_KEY only then. It installs the logger afterwards in every case.
 */
package com.dortera.tools;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class bjsyPush {
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String TAG = "com.raldelix.sy4399";
 
	public static void initPush(Cocos2dxActivity context) {
		if (shouldInit(context)) {
			MiPushClient.registerPush(context, APP_ID, APP_KEY);
		}
 
		// 打开Log
		LoggerInterface newLogger = new LoggerInterface() {
 
			@Override
			public void setTag(String tag) {
				// ignore
			}
 
			@Override
			public void log(String content, Throwable t) {
				Log.d(TAG, content, t);
			}
 
			@Override
			public void log(String content) {
				Log.d(TAG, content);
			}
		};
		Logger.setLogger(context, newLogger);
	}

	/**
	 * Returns true only when a running process entry has this process's pid and a name equal to
	 * the package name. Registration is therefore skipped in any other process of the app.
	 */
	private static boolean shouldInit(Cocos2dxActivity context) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = Process.myPid();
		for (RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}
}
