/*
 * Starts VideoActivity from the activity stored by initContext, which must be called first;
 * playVideo posts the start to the UI thread.
 */
package com.dortera.tools;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class util {
	private static Cocos2dxActivity context;
	public static Intent intent;
	public static void initContext(Cocos2dxActivity cct){
		context = cct;
	}
	public static void playVideo(){
		context.runOnUiThread(new Runnable() {
			public void run() {
				intent = new Intent(context,VideoActivity.class);
				context.startActivity(intent);	
			}
		});
	}
}
