/* Stand-in for the Welvaren sign-in SDK, which can't be had here: told when the plugin is ready. */
package com.welvaren.net;

public interface WelvarenPluginListener {
	void onSuccess();
}
