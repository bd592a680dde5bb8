/*
 * Robolectric tests for the push layer. Opening the game screen must end with a topic-subscription
 * log line. pushReceiver must store the registration id, topic, alias and message from broadcast
 * intents, and the tests read these fields back by reflection.
 */
package com.dortera.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.raldelix.sy4399.qmsj;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a broadcast that carries a command message with one argument. In these tests
     * resultCode 0 means success and any other value means failure.
     */
    private static Intent command(String command, String argument, long resultCode) {
        return new Intent(PushMessageReceiver.ACTION).putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(command, List.of(argument), resultCode));
    }

    @Test
    public void openingGameRegistersAndSubscribesToAll() {
        // Clearing first keeps earlier log lines out of the check.
        ShadowLog.clear();
        Robolectric.buildActivity(qmsj.class, new Intent().putExtra("portrait", false)).setup();
        // Idling the main looper lets queued push work finish before the log is read. The
        // subscribe line is expected to be the last one.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(bjsyPush.TAG);
        assertEquals("subscribe-topic All", lines.get(lines.size() - 1).msg);
    }

    @Test
    public void onlySuccessfulRegisterSubscribes() {
        pushReceiver receiver = new pushReceiver();
        // With result code 1, no registration id is stored and no subscribe broadcast is sent.
        receiver.onReceive(app, command("register", "reg-1", 1L));
        assertNull(ReflectionHelpers.getField(receiver, "mRegId"));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // Result code 0 stores the id and broadcasts a subscribe-topic command for the topic All.
        receiver.onReceive(app, command("register", "reg-2", 0L));
        assertEquals("reg-2", ReflectionHelpers.getField(receiver, "mRegId"));
        Intent subscribe = shadowOf(app).getBroadcastIntents().get(0);
        MiPushCommandMessage sent = (MiPushCommandMessage) subscribe.getSerializableExtra(PushMessageReceiver.EXTRA_COMMAND);
        assertEquals(MiPushClient.COMMAND_SUBSCRIBE_TOPIC, sent.getCommand());
        assertEquals(List.of("All"), sent.getCommandArguments());

        // The subscribe acknowledgement records its argument as the current topic.
        receiver.onReceive(app, command(MiPushClient.COMMAND_SUBSCRIBE_TOPIC, "All", 0L));
        assertEquals("All", ReflectionHelpers.getField(receiver, "mTopic"));
    }

    @Test
    public void messageRecordsTopicBeforeAlias() {
        pushReceiver receiver = new pushReceiver();
        // A message with a non-empty topic sets the topic and leaves the alias null.
        receiver.onReceive(app, new Intent(PushMessageReceiver.ACTION)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("hello", "news", "me")));
        assertEquals("hello", ReflectionHelpers.getField(receiver, "mMessage"));
        assertEquals("news", ReflectionHelpers.getField(receiver, "mTopic"));
        assertNull(ReflectionHelpers.getField(receiver, "mAlias"));

        // With an empty topic the alias field is filled instead, so the topic takes precedence.
        receiver.onReceive(app, new Intent(PushMessageReceiver.ACTION)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("bye", "", "me")));
        assertEquals("bye", ReflectionHelpers.getField(receiver, "mMessage"));
        assertEquals("me", ReflectionHelpers.getField(receiver, "mAlias"));
    }
}
