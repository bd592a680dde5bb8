/*
 * Exposes static entry points that the Lua game code calls to log in, pay, recharge, check for
 * updates, send SDK log events and drive the SDK plugin, and it routes SDK results back into Lua.
 * Calls that open SDK UI are posted to the activity's UI thread with runOnUiThread. Results are
 * queued onto the GL thread with Cocos2dxGLSurfaceView.queueEvent, where string arguments are
 * pushed and then a named Lua global function is called. The stored activity and the _pluginEnable
 * flag are shared static state, and the lifecycle forwarders do nothing until doInitPlugin has set
 * the flag.
 */
package com.raldelix.sy4399.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.raldelix.sy4399.Config;
import com.welvaren.net.DialogError;
import com.welvaren.net.Plugin;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenPluginListener;
import com.welvaren.net.WelvarenVersionUpdateListener;
import com.welvaren.sdk.SdkListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Static bridge between the Cocos2d-x Lua layer and the Welvaren SDK. Every method uses the activity
 * stored by initSdk, so initSdk must run first or the calls throw NullPointerException.
 */
public class sdk4399 {

	/**
	 * Set by initSdk and read from UI-thread runnables and SDK callbacks; replacing it redirects
	 * later SDK dialogs and toasts to the new activity.
	 */
	private static Cocos2dxActivity context;
	/**
	 * Set to true by doInitPlugin right after it registers the listener, without waiting for
	 * onSuccess; nothing in this class sets it back to false.
	 */
	private static boolean _pluginEnable = false;
	
	/**
	 * Stores the activity before initializing the SDK with the id and key from Config, then sends
	 * the activity-open log; activityOpenLog can send that log again later.
	 */
	public static void initSdk(Cocos2dxActivity activity)
	{
		context = activity;
		Welvaren.init(context, Config.CLIENT_ID, Config.CLIENT_KEY);
		Welvaren.getInstance().activityOpenLog(context);
	}
	
	/**
	 * Opens the SDK login dialog on the UI thread; the outcome reaches Lua only through
	 * runNativeLogin on success or runNativeFailedLogin otherwise, never as a return value.
	 */
	public static void authorize()
	{
		context.runOnUiThread(new Runnable() {            
			@Override
			public void run() {
				Welvaren.getInstance().authorize(context, new WelvarenDialogListener() {
					
					@Override
					public void onWelvarenException(WelvarenException e) {
						showToast("登录异常：" + e.getMessage());
						// Lua receives "1" for an SDK exception or a dialog error and "0" for a cancel.
						runNativeFailedLogin("1");
					}
					
					@Override
					public void onError(DialogError e) {
						showToast("登录错误：" + e.getMessage());
						runNativeFailedLogin("1");
					}
					
					@Override
					public void onComplete(Bundle values) {
						// Each field is read from the result bundle by key; a missing key yields
						// null, which is passed on unchanged.
						final String username = values.getString("username");
						final String timestamp = values.getString("timestamp");
						final String signStr = values.getString("signStr");
						final String suid = values.getString("suid");
						final String targetServerId = values.getString("targetServerId");
						final String comeFrom = values.getString("comeFrom");
						final String verifyToken = values.getString("verifyToken");
						// The seven values must stay in this order, because runNativeLogin pushes
						// them in the same order as the arguments of the Lua function.
						runNativeLogin(username, timestamp, signStr, suid, targetServerId, comeFrom, verifyToken);
					}
					
					@Override
					public void onCancel() {
						showToast("取消登录");
						runNativeFailedLogin("0");
					}
				});
			}
		});
	}
	
	public static void initPlugin(final String serverId) {
		// The Thread here is only used as a Runnable posted to the UI thread and is never started;
		// the same holds for the other posted Thread objects below.
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			doInitPlugin(serverId);
			}
		});
	}
	
	public static void destroyPlugin() {
		// Runs onDestroy on the UI thread, and onDestroy forwards to the plugin only when
		// _pluginEnable is set.
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			onDestroy();
			}
		});
	}
	
	/**
	 * The onSuccess callback installs the screenshot callback before it shows the plugin on the
	 * stored activity.
	 */
	private static void doInitPlugin(String serverId) {		
		Welvaren.getInstance().setPluginListener(new WelvarenPluginListener() {			
			@Override
			public void onSuccess() {
				Plugin.getInstance().setSdkListener(new SdkListener() {
					@Override
					public boolean onScreenShot(final String saveName,
							final int startX, final int startY, final int width,
							final int height) {

						// The capture runs in native code, and its success flag and the file name
						// are handed back to the plugin through postResult.
						boolean isSuccessed = nativeScreenShot(saveName, startX, startY, width, height);
						Plugin.getInstance().postResult(isSuccessed, saveName);

						// Returns false whatever the capture outcome; the result is reported only
						// through postResult.
						return false;
					}
				});
				
				Plugin.getInstance().show(context);
			}
		});
		
		// Set as soon as the listener is registered, so the lifecycle forwarders reach the plugin
		// even if onSuccess has not fired yet.
		_pluginEnable = true;
	}
	
	/**
	 * Each lifecycle forwarder below passes the call to the plugin only after doInitPlugin has set
	 * _pluginEnable; they run on the caller's thread, unlike destroyPlugin.
	 */
	public static void onPause() {
		if (_pluginEnable) {
			Plugin.getInstance().onPause();
		}
	}

	public static void onResume() {
		if (_pluginEnable) {
			Plugin.getInstance().onResume();
		}
	}

	public static void onRestart() {
		if (_pluginEnable) {
			Plugin.getInstance().onRestart();
		}
	}

	public static void onDestroy() {
		if (_pluginEnable) {
			Plugin.getInstance().onDestroy();
		}
	}

	public static void onStart() {
		if (_pluginEnable) {
			Plugin.getInstance().onStart();
		}
	}

	public static void onStop() {
		if (_pluginEnable) {
			Plugin.getInstance().onStop();
		}
	}
	
	public static void cleanLocalData()
	{
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			Welvaren.getInstance().cleanLocalData(context);
			}
		});
	}
	
	/**
	 * On the UI thread it checks login, then shows the amount in a toast and starts payment with
	 * the role id packed as "role_id=" plus roleId, so roleId 42 gives "role_id=42".
	 */
	public static void pay(final int money, final String roleId)
	{
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    	        if (!Welvaren.getInstance().isLogin()) {
    	        	showToast("请先登录！");
    	            return;
    	        } else {
    	        	showToast("doPay: " + money);
    	        	Welvaren.getInstance().pay(context, money, "role_id="+roleId);
    	        }
			}
		});
	}
	
	/**
	 * Each log method below posts one SDK log call with the stored activity to the UI thread and
	 * reports nothing back to Lua.
	 */
	public static void loginServerLog()
	{
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			Welvaren.getInstance().loginServerLog(context);
			}
		});
	}
	
	public static void activityOpenLog()
	{
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			Welvaren.getInstance().activityOpenLog(context);
			}
		});
	}
	
	public static void activityBeforeLoginLog()
	{
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			Welvaren.getInstance().activityBeforeLoginLog(context);
			}
		});
	}
	
	public static void createRoleLog(final String rolename)
	{
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			Welvaren.getInstance().createRoleLog(context, rolename);
			}
		});
	}
	
	public static void roleLevelLog(final String rolelevel)
	{
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			Welvaren.getInstance().roleLevelLog(context, rolelevel);
			}
		});
	}
	
	
	
	/**
	 * 分享游戏
	 */
	private static void doShareGame() {
		// Posted on the decor view with a 3000 ms delay instead of running at once; the view's
		// handler then runs it on the UI thread.
		context.getWindow().getDecorView().postDelayed(new Thread() {            
    		@Override
			public void run() {
    			Welvaren.getInstance().invokePlugin(context, 1, "分享游戏", null);
			}
		}, 3000);
	}
	
	
	public static void doExcharge(final String serverId, final int money) {
		// This does nothing when the user is not logged in.
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
				if (Welvaren.getInstance().isLogin()) {
					// The server id is set on the SDK just before the recharge dialog opens; the
					// dismiss listener is empty, so closing the dialog sends nothing to Lua.
					Welvaren.getInstance().setServerId(serverId);
					Welvaren.getInstance().excharge(context, money, "充值："+money, new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
						}
					});
				}
			}
		});
	}
	
	public static void setServerId(final String serverId) {
		//等同于调用Welvaren.getInstance().setServerId方法
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			Welvaren.getInstance().setServerId(serverId);
			}
		});
		
	}
	/**
	 * 版本更新
	 */
	public static void versionUpdate() {
		context.runOnUiThread(new Thread() {            
    		@Override
			public void run() {
    			// Each outcome sends a code to the Lua APKVersionUpdate function: 0 no new
    			// version, 1 forced or normal update loading, 2 no SD card, 3 check failed, 4
    			// network error, 5 exception, 6 normal update cancelled, 7 forced update
    			// cancelled; all but code 0 also show a long toast.
    			Welvaren.getInstance().versionUpdate(context, new WelvarenVersionUpdateListener() {	
    				
    				@Override
    				public void onWelvarenException(WelvarenException e) {
    					APKVersionUpdate("5");
    					Toast.makeText(context.getApplicationContext(), "异常", Toast.LENGTH_LONG).show();
    				}
    				
    				@Override
    				public void onNotNewVersion() {
						APKVersionUpdate("0");
    				}
    				
    				@Override
    				public void onNotSDCard() {
						APKVersionUpdate("2");
    					Toast.makeText(context.getApplicationContext(), "没有检查到SD卡", Toast.LENGTH_LONG).show();
    				}
    				
    				@Override
    				public void onCancelForceUpdate() {
						APKVersionUpdate("7");
    					Toast.makeText(context.getApplicationContext(), "取消强制更新", Toast.LENGTH_LONG).show();
    				}
    				
    				@Override
    				public void onCancelNormalUpdate() {
						APKVersionUpdate("6");
    					Toast.makeText(context.getApplicationContext(), "取消一般更新", Toast.LENGTH_LONG).show();
    				}
    				
    				@Override
    				public void onCheckVersionFailure() {
						APKVersionUpdate("3");
    					Toast.makeText(context.getApplicationContext(), "版本检查失败", Toast.LENGTH_LONG).show();
    				}
    				
    				@Override
    				public void onForceUpdateLoading() {
						APKVersionUpdate("1");
    					Toast.makeText(context.getApplicationContext(), "强制更新中", Toast.LENGTH_LONG).show();
    				}
    				
    				@Override
    				public void onNormalUpdateLoading() {
						APKVersionUpdate("1");
    					Toast.makeText(context.getApplicationContext(), "一般更新中", Toast.LENGTH_LONG).show();
    				}
    				
    				@Override
    				public void onNetWorkError() {
						APKVersionUpdate("4");
    					Toast.makeText(context.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
    				}
    			});
			}
		});
	}
	
	public static void runNativeLogin(final String username, final String timestamp, final String signStr, final String suid,
			final String targetServerId, final String comeFrom, final String verifyToken) {
		// Queued onto the GL thread so the Lua bridge is called there rather than from the UI or
		// SDK thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.pushString(username);
				Cocos2dxLuaJavaBridge.pushString(timestamp);
				Cocos2dxLuaJavaBridge.pushString(signStr);
				Cocos2dxLuaJavaBridge.pushString(suid);
				Cocos2dxLuaJavaBridge.pushString(targetServerId);
				Cocos2dxLuaJavaBridge.pushString(comeFrom);
				Cocos2dxLuaJavaBridge.pushString(verifyToken);
				// The count 7 must match the number of pushString calls above, or Lua receives the
				// wrong arguments.
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("loginSuccess", 7);
			}
		});
	}
	
	public static void runNativeFailedLogin(final String type) {
		// Pushes the single reason code and calls loginFailed with one argument.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.pushString(type);
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("loginFailed", 1);
			}
		});
	}
	
	public static void APKVersionUpdate(final String answer) {
		// Pushes one result code and calls the Lua global of the same name with one argument.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.pushString(answer);
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("APKVersionUpdate", 1);
			}
		});
	}
	
	/**
	 * Shows a short toast on the stored activity; it is called from code posted to the UI thread
	 * and from SDK callbacks.
	 */
	private static void showToast(String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Declared native; its boolean result is passed to the plugin as the capture outcome.
	 */
	private static native boolean nativeScreenShot(String saveName, int startX,
			int startY, int width, int height);
	
	
}
