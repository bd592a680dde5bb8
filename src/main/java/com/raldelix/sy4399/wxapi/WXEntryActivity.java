/*
 * Gives the SDK's event-handling activity this package's class name, adding no behavior.
 */
package com.raldelix.sy4399.wxapi;

import com.welvaren.sdk.wxapi.WXEventHandlerActivity;

public class WXEntryActivity extends WXEventHandlerActivity{
}
