/*
 * Stand-in for the sign-in SDK's WeChat entry screen: there is no messaging app here, so it closes
 * at once.
 */
package com.welvaren.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXEventHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
