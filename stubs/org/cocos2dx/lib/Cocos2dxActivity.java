/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: it shows a plain
 * Cocos2dxGLSurfaceView, loads no native library and runs no Lua.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
