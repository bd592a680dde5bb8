/*
 * Stand-in for the Cocos2d-x Lua bridge, which is not rebuilt here: there is no Lua, so a call of a
 * Lua global function is written as one log line, name(v1, v2, ...), of the values pushed for it.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	private static final List<String> values = new ArrayList<String>();

	public static void pushString(String value) {
		values.add(value);
	}

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, int count) {
		List<String> args = values.subList(Math.max(0, values.size() - count), values.size());
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + "(" + String.join(", ", args) + ")");
		values.clear();
	}
}
