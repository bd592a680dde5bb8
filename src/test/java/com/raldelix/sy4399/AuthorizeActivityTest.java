/*
 * Robolectric tests of the login screen. Opening it shows a version line and a login dialog, and a
 * successful login fills the token text and enables the game button. The pay, update, log, clean
 * and orientation controls are driven by clicks and checked through toasts, dialogs, logs and
 * shared preferences. setUp resets the SDK singleton before each build, and answerLogin is shared
 * with GameTest to fill in and confirm the latest dialog.
 */
package com.raldelix.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelix.sy4399.wxapi.WXEntryActivity;
import com.welvaren.net.Welvaren;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeActivityTest {
    private AuthorizeActivity activity;

    /** The SDK's login lives as long as the process, so each test starts logged out. */
    @Before
    public void setUp() {
        // init runs before getInstance so the singleton exists. cleanLocalData and a null server
        // id then drop any login left over from an earlier test.
        Welvaren.init(RuntimeEnvironment.getApplication(), Config.CLIENT_ID, Config.CLIENT_KEY);
        Welvaren.getInstance().cleanLocalData(null);
        Welvaren.getInstance().setServerId(null);
        // After setup() the login dialog is already showing, as opensWithVersionAndLoginDialog
        // checks.
        activity = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
    }

    /** Answers the SDK's latest login dialog with the given account name. */
    static void answerLogin(String name) {
        // Assumes the dialog's view is a single EditText. The idle lets work queued on the main
        // looper by the confirm click run before callers assert.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void opensWithVersionAndLoginDialog() {
        String msg = ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString();
        assertEquals("sy4399版本: 1.0, sdk版本：3.6.2.0", msg);
        // The game button stays disabled until a login succeeds.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.findViewById(R.id.btnGotoGame).isEnabled());
    }

    @Test
    public void loginShowsValuesAndEnablesGame() {
        answerLogin("alice");
        String token = ((TextView) activity.findViewById(R.id.tvToken)).getText().toString();
        // The token line shows a numeric suid and timestamp and a 32-character lowercase hex
        // signature.
        assertTrue(token, token.matches("username: alice  suid: \\d+ timestamp: \\d+ comeFrom: YOUR_CLIENT_ID"
                + " signStr: [0-9a-f]{32} targetServerId:null"));
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btnGotoGame).isEnabled());

        // Pressing login again while logged in only shows a toast and must not open a new dialog.
        AlertDialog loginDialog = ShadowAlertDialog.getLatestAlertDialog();
        click(R.id.btnLogin);
        assertEquals("您已登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(loginDialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void emptyNameAndCancelDoNotLogIn() {
        // A name of a single space counts as empty and leaves the user logged out.
        answerLogin(" ");
        assertEquals("Auth errors : empty account name", ShadowToast.getTextOfLatestToast());
        assertFalse(Welvaren.getInstance().isLogin());

        click(R.id.btnLogin);
        // Cancel shows the cancel toast, and the game button stays off.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Auth cancel", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btnGotoGame).isEnabled());
    }

    @Test
    public void payNeedsLoginAndQuotaOfAtLeastOne() {
        AlertDialog loginDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both pay buttons refuse before login and open no dialog. The toast is reset between them
        // so the second assertion sees a fresh toast.
        click(R.id.btnPay);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(R.id.btnPayQuota);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(loginDialog, ShadowAlertDialog.getLatestAlertDialog());

        answerLogin("bob");
        click(R.id.btnPay);
        String order = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Plain pay leaves the amount to the user and uses server 1 with a fixed extra.
        assertTrue(order, order.startsWith("amount: chosen by the user\nserver: 1\nextra: xxxx\nunpaid"));

        EditText quota = (EditText) activity.findViewById(R.id.edtQuota);
        // Empty text and 0.5 are both refused with the minimum-amount toast.
        for (String refused : new String[] {"", "0.5"}) {
            ShadowToast.reset();
            quota.setText(refused);
            click(R.id.btnPayQuota);
            assertEquals("定额支付最小金额是 1", ShadowToast.getTextOfLatestToast());
        }
        // 9.9 is accepted and shown as amount 9, so the quota is cut to a whole number.
        quota.setText("9.9");
        click(R.id.btnPayQuota);
        order = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(order, order.startsWith("amount: 9\nserver: 1\n"));
    }

    @Test
    public void updateToastsItsOutcome() {
        // With storage mounted the check reports the app as current. When unmounted, it shows the
        // toast saying no SD card was found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.btnUpdate);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(R.id.btnUpdate);
        assertEquals("没有检查到SD卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledUpdatesReopenLoginOrClose() {
        AlertDialog loginDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling a normal update shows a fresh login dialog and keeps the screen open.
        // Cancelling a forced update finishes the screen.
        activity.new VersionUpdateListener().onCancelNormalUpdate();
        assertNotSame(loginDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
        activity.new VersionUpdateListener().onCancelForceUpdate();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanLogsOutAndDisablesGame() {
        answerLogin("carol");
        // Clean logs the user out and disables the game button again.
        click(R.id.btnClean);
        assertFalse(Welvaren.getInstance().isLogin());
        assertFalse(activity.findViewById(R.id.btnGotoGame).isEnabled());
    }

    @Test
    public void logButtonsWriteTheirLines() {
        ShadowLog.clear();
        click(R.id.btnLoginS2);
        click(R.id.btnActivityOpenLog);
        click(R.id.btnActivityBeforeLoginLog);
        // With nobody logged in, each log line shows user=null, and it shows server=1 even though
        // setUp set the server id to null.
        String[] expected = {"loginServerLog user=null server=1", "activityOpenLog user=null server=1",
                "activityBeforeLoginLog user=null server=1"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ShadowLog.getLogsForTag("Welvaren").get(i).msg);
        }
    }

    @Test
    public void checkboxSetsAndStoresOrientation() {
        CheckBox cb = (CheckBox) activity.findViewById(R.id.cb);
        // The checkbox applies the orientation at once and stores it under orientation in the
        // config preferences. The two reads use opposite defaults, so each assertion proves the
        // stored value.
        cb.setChecked(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("orientation", false));
        cb.setChecked(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("orientation", true));
    }

    @Test
    public void gotoGameOpensGameOnlyWhenLoggedIn() {
        // Enabling the button by hand shows that the click handler itself checks the login and
        // starts nothing.
        activity.findViewById(R.id.btnGotoGame).setEnabled(true);
        click(R.id.btnGotoGame);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        answerLogin("dave");
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        click(R.id.btnGotoGame);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(qmsj.class.getName(), intent.getComponent().getClassName());
        // The checked box reaches the game as the portrait extra, and the login screen finishes.
        assertTrue(intent.getBooleanExtra("portrait", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wxEntryOpensAndCloses() {
        // WXEntryActivity finishes during create.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
    }
}
