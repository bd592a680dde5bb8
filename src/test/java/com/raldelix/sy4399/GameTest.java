/*
 * Robolectric tests of the game screen and its static bridges. Before each test, the login screen
 * logs in as erin and qmsj is started from the intent that screen produced; the tests then call
 * sdk4399, statistics and util directly. Results are read from log tags (Cocos2dxLuaJavaBridge,
 * Welvaren, Plugin), toasts, alert-dialog messages and started intents, with device facts faked
 * through shadows.
 */
package com.raldelix.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.VideoView;

import com.dortera.tools.VideoActivity;
import com.dortera.tools.statistics;
import com.dortera.tools.util;
import com.raldelix.sy4399.util.sdk4399;
import com.welvaren.net.Welvaren;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private ActivityController<qmsj> game;

    /** Opens the game screen as AuthorizeActivity's "go to game" does, logged in with "erin". */
    @Before
    public void openGame() {
        // cleanLocalData and a null server id clear any earlier login before the dialog is
        // answered with erin.
        AuthorizeActivity login = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        Welvaren.getInstance().cleanLocalData(login);
        Welvaren.getInstance().setServerId(null);
        AuthorizeActivityTest.answerLogin("erin");
        login.findViewById(R.id.btnGotoGame).performClick();
        // The game is built from the intent the login button actually started, so it carries the
        // same extras as a real launch.
        game = Robolectric.buildActivity(qmsj.class, shadowOf(login).getNextStartedActivity()).setup();
        idle();
        // Idling first lets launch-time work log before the clear, so each test sees only its own
        // lines.
        ShadowLog.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects just the message text of each log item for a tag, in the order it was logged.
     */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Returns the message of the newest alert dialog, which is where pay orders appear.
     */
    private static String orderMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void gameAppliesPortraitExtra() {
        // An unchecked box gives landscape by default, and an explicit portrait extra gives
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.get().getRequestedOrientation());
        Intent portrait = new Intent().putExtra("portrait", true);
        qmsj upright = Robolectric.buildActivity(qmsj.class, portrait).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, upright.getRequestedOrientation());
    }

    @Test
    public void luaLoginSendsResultToLua() {
        // Logging out first gives authorize a login dialog to answer.
        Welvaren.getInstance().cleanLocalData(game.get());
        sdk4399.setServerId("7");
        sdk4399.authorize();
        AuthorizeActivityTest.answerLogin("frank");
        idle();
        String call = logs("Cocos2dxLuaJavaBridge").get(0);
        // The Lua callback receives the name, two numbers and two 32-character hex strings, plus
        // server id 7, which was set before authorize.
        assertTrue(call, call.matches(
                "loginSuccess\\(frank, \\d+, [0-9a-f]{32}, \\d+, 7, YOUR_CLIENT_ID, [0-9a-f]{32}\\)"));
    }

    @Test
    public void luaLoginCancelAndEmptyName() {
        sdk4399.authorize();
        AuthorizeActivityTest.answerLogin("");
        // An empty name shows a login-error toast and sends loginFailed(1), and the cancel below
        // sends loginFailed(0).
        idle();
        assertEquals("登录错误：empty account name", ShadowToast.getTextOfLatestToast());

        sdk4399.authorize();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("loginFailed(1)", "loginFailed(0)"), logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void luaPayAndTopUpNeedLogin() throws InterruptedException {
        sdk4399.pay(6, "1001");
        // Without setServerId, the pay order shows server null and uses the role id as its extra.
        assertTrue(orderMessage(), orderMessage().startsWith("amount: 6\nserver: null\nextra: role_id=1001\nunpaid"));
        // Lua calls arrive on the GL thread.
        Thread glThread = new Thread(() -> sdk4399.doExcharge("3", 30));
        glThread.start();
        // After join, idle runs any work the off-thread call queued on the main looper before the
        // dialog is read.
        glThread.join();
        idle();
        assertTrue(orderMessage(), orderMessage().startsWith("amount: 30\nserver: 3\nextra: 充值：30\n"));

        // Once logged out, neither call opens a dialog, and both show the login prompt toast.
        sdk4399.cleanLocalData();
        assertTrue(!Welvaren.getInstance().isLogin());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        sdk4399.pay(6, "1001");
        sdk4399.doExcharge("3", 30);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void luaVersionUpdateSendsOutcome() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage reports code 0 and removed storage code 2, and both reach Lua only after
        // idle.
        sdk4399.versionUpdate();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        sdk4399.versionUpdate();
        idle();
        assertEquals(List.of("APKVersionUpdate(0)", "APKVersionUpdate(2)"), logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void luaLogsReachSdk() {
        // Server 5 and the logged-in name erin appear in every line. The role logs append role=,
        // and roleLevelLog puts its level there.
        sdk4399.setServerId("5");
        sdk4399.loginServerLog();
        sdk4399.activityOpenLog();
        sdk4399.activityBeforeLoginLog();
        sdk4399.createRoleLog("hero");
        sdk4399.roleLevelLog("12");
        assertEquals(List.of("loginServerLog user=erin server=5", "activityOpenLog user=erin server=5",
                "activityBeforeLoginLog user=erin server=5", "createRoleLog user=erin server=5 role=hero",
                "roleLevelLog user=erin server=5 role=12"), logs("Welvaren"));
    }

    /** The only test that starts the plugin: the flag it sets lasts as long as the process. */
    @Test
    public void pluginGetsLifecycleOnlyAfterInit() {
        // Before initPlugin, lifecycle changes produce no plugin log.
        game.pause().resume();
        assertTrue(logs("Plugin").isEmpty());

        sdk4399.initPlugin("1");
        // initPlugin registers a listener and shows the plugin. After that, each activity callback
        // and destroyPlugin logs in call order, including the onStart that follows restart.
        assertEquals(List.of("setSdkListener", "show with screenshot listener"), logs("Plugin"));
        ShadowLog.clear();
        game.pause().stop().restart().resume();
        sdk4399.destroyPlugin();
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onDestroy"), logs("Plugin"));
    }

    @Test
    public void statisticsReadDeviceFacts() {
        Context context = game.get();
        // Each fact is faked on the service or Build shadow that the getter reads. The network
        // type name is set by reflection on the NetworkInfo field.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("02:11:22:33:44:55");
        // The WiFi manager is taken from the application context.
        shadowOf((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(wifiInfo);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2048L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("A1");

        assertEquals("356938035643809", statistics.getDeviceID());
        assertEquals("460001234567890", statistics.getIMSI());
        assertEquals("Carrier", statistics.getOperator());
        assertEquals("WIFI", statistics.getNetWorkType());
        assertEquals("02:11:22:33:44:55", statistics.getMacAddress());
        // Screen size is width*height from the real display metrics, and memory is totalMem as a
        // plain decimal string.
        assertEquals(context.getResources().getDisplayMetrics().widthPixels + "*"
                + context.getResources().getDisplayMetrics().heightPixels, statistics.getWeithAndHeight());
        assertEquals("2048", statistics.getMemory());
        assertEquals("15", statistics.getPhoneVersion());
        assertEquals("Acme", statistics.getPhoneBrand());
        assertEquals("A1", statistics.getPhoneType());
    }

    @Test
    public void introVideoPlaysAndCloses() {
        // playVideo starts VideoActivity from the game activity that util was given.
        util.playVideo();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        // Two separate instances are built: one is closed by the skip button, the other by calling
        // the completion listener directly as if playback had ended.
        VideoActivity skipped = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView video = (VideoView) skipped.findViewById(R.id.VideoView01);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.theme));
        skipped.findViewById(R.id.button1).performClick();
        assertTrue(skipped.isFinishing());

        VideoActivity ended = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        shadowOf((VideoView) ended.findViewById(R.id.VideoView01)).getOnCompletionListener().onCompletion(null);
        assertTrue(ended.isFinishing());
    }
}
