/*
 * Replacement for the push client, which no registry here serves. There is no push server: each
 * command succeeds here and its result goes to the app's own receiver by a broadcast to its package.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";

	public static void registerPush(Context context, String appId, String appKey) {
		String regId = UUID.nameUUIDFromBytes((appId + appKey + context.getPackageName()).getBytes()).toString();
		report(context, "register", regId);
	}

	public static void subscribe(Context context, String topic, String category) {
		report(context, COMMAND_SUBSCRIBE_TOPIC, topic);
	}

	private static void report(Context context, String command, String argument) {
		Logger.log(command + " " + argument);
		Intent intent = new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
				new MiPushCommandMessage(command, Collections.singletonList(argument), 0L));
		context.sendBroadcast(intent);
	}
}
