/*
 * Shows an SDK test screen that initialises the Welvaren SDK and opens its login at once. It has
 * buttons for login, general and fixed-amount payment, version update, clearing local data and
 * several log calls. The shared listener receives the login result, prints the returned fields and
 * enables the go-to-game button, whose handler starts qmsj only while the SDK reports a login. A
 * checkbox switches between portrait and landscape, saves the choice in the private "config"
 * preferences file and is passed to qmsj as the "portrait" extra. Update results arrive through
 * the inner VersionUpdateListener.
 */
package com.raldelix.sy4399;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.net.DialogError;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenVersionUpdateListener;

/**
 * 说明：用户认证界面
 */
public class AuthorizeActivity extends Activity {

    private Button mLogin;
    private Button mPay;
    private Button mPayQuota;
    private Button mUpdate;
    private Button mClean;
    private CheckBox mCheckBox;
    private TextView mTvMsg;
    private TextView mToken;
    private Button mLoginS2;
    private Button mActivityOpenLog;
    private Button mActivityBeforeLoginLog;
    private Button mGotoGame;
    /**
     * Checks the SDK's login state again, even though the button is enabled only after a login,
     * and shows a prompt if there is no session.
     */
    private OnClickListener onClickGotoGame = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(Welvaren.getInstance().isLogin()) {
                gotoGame();
                AuthorizeActivity.this.finish();
            }else {
                Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    //横竖屏
    private String FILE_NAME = "config";
    private String KEY_ORIENTATION = "orientation";
    /**
     * Applies the new orientation at once, then writes the flag with commit, which saves
     * synchronously before the handler returns; true means portrait.
     */
    private OnCheckedChangeListener onCheckedChange = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            changeOrientation(isChecked);
            SharedPreferences pref = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            edit.putBoolean(KEY_ORIENTATION, isChecked);
            edit.commit();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android throws once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);

        mToken = (TextView) this.findViewById(R.id.tvToken);
        mLogin = (Button) this.findViewById(R.id.btnLogin);
        mPay = (Button) this.findViewById(R.id.btnPay);
        mPayQuota = (Button) this.findViewById(R.id.btnPayQuota);
        mUpdate = (Button) this.findViewById(R.id.btnUpdate);
        mLoginS2 = (Button) this.findViewById(R.id.btnLoginS2);
        mActivityOpenLog = (Button) this.findViewById(R.id.btnActivityOpenLog);
        mActivityBeforeLoginLog = (Button) this.findViewById(R.id.btnActivityBeforeLoginLog);
        mClean = (Button) this.findViewById(R.id.btnClean);
        mCheckBox = (CheckBox) this.findViewById(R.id.cb);
        mCheckBox.setOnCheckedChangeListener(onCheckedChange);

        // All eight SDK buttons share onClick, which tells them apart by comparing the clicked
        // view with these fields.
        mLogin.setOnClickListener(onClick);
        mPay.setOnClickListener(onClick);
        mPayQuota.setOnClickListener(onClick);
        mUpdate.setOnClickListener(onClick);
        mClean.setOnClickListener(onClick);
        mLoginS2.setOnClickListener(onClick);
        mActivityOpenLog.setOnClickListener(onClick);
        mActivityBeforeLoginLog.setOnClickListener(onClick);

        mGotoGame = (Button) this.findViewById(R.id.btnGotoGame);
        mGotoGame.setOnClickListener(onClickGotoGame);
        // Starts disabled; listener.onComplete enables it after a login, and the clean button
        // disables it again.
        mGotoGame.setEnabled(false);
        mTvMsg = (TextView) this.findViewById(R.id.tv_msg);
        // Builds the label from the app name, the result of getVersionName and a fixed SDK version
        // string.
        mTvMsg.setText(getText(R.string.app_name) + "版本: " + getVersionName() + ", sdk版本：3.6.2.0");

        // Only logs the current orientation; nothing else depends on this check.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("info", "au landscape");
        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("info", "au portrait");
        }

        // init stores the client credentials before any getInstance call in this class. authorize
        // then opens the login flow at once and reports to listener.
        Welvaren.init(this, Config.CLIENT_ID, Config.CLIENT_KEY);
        Welvaren.getInstance().authorize(this, listener);
    }

    /**
     * Reads versionName for this package. If the lookup fails, it prints the stack trace and
     * returns the four-letter string "null", not a null reference.
     */
    private String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        String version = "null";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private void gotoGame() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), qmsj.class);
        // Passes the checkbox state as the "portrait" extra, with the same meaning
        // changeOrientation gives it: checked means portrait.
        intent.putExtra("portrait",
                ((CheckBox) findViewById(R.id.cb)).isChecked());
        startActivity(intent);
        // Closes this screen so that going back does not return to the login test page.
        this.finish();
    }

    /**
     * Dispatches by identity: each branch compares v with a button field, so a view that matches
     * no branch does nothing.
     */
    private OnClickListener onClick =new  OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLogin) {
                // Starts login only when there is no session; otherwise it only shows a notice.
                if (!Welvaren.getInstance().isLogin()) {
                    Welvaren.getInstance().authorize(AuthorizeActivity.this, listener);
                } else {
                    Toast.makeText(getApplicationContext(), "您已登录！", Toast.LENGTH_SHORT).show();
                }

            } else if (v == mPay) {
                // Payment requires a session, and the server id "1" is set immediately before the
                // charge call.
                if (!Welvaren.getInstance().isLogin()) {
                    Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
                } else {
                    // 可设定服务器id
                    Welvaren.getInstance().setServerId("1");
                    //type = 0 为通用支付
                    Welvaren.getInstance().excharge(AuthorizeActivity.this, 0, "xxxx");
                }
            } else if (v == mPayQuota) {
                if (!Welvaren.getInstance().isLogin()) {
                    Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
                } else {
                    // 可设定服务器id
                    Welvaren.getInstance().setServerId("1");
                    // type > 0 定额支付
                    EditText edt = (EditText)findViewById(R.id.edtQuota);
                    // money starts at 0 so unparsable input falls through to the minimum check.
                    // Parsing through Float and then casting truncates: "12.7" becomes 12, and
                    // "0.5" becomes 0 and is refused. "" or "abc" throws, is caught and also
                    // leaves 0.
                    int money = 0;
                    try {
                        money = (int) Float.valueOf(edt.getText().toString()).floatValue();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Amounts below 1 are refused locally with a toast and never reach excharge.
                    if (money < 1) {
                        Toast.makeText(getApplicationContext(), "定额支付最小金额是 1", Toast.LENGTH_SHORT).show();
                    }else {
                        Welvaren.getInstance().excharge(AuthorizeActivity.this, money, "xxxx");
                    }
                }
            } else if (v == mUpdate) {
                // Results come back through a new VersionUpdateListener created for each click.
                Welvaren.getInstance().versionUpdate(AuthorizeActivity.this, new VersionUpdateListener());
            } else if (v == mClean) {
                // Clearing local SDK data also disables the go-to-game button until the next
                // successful login enables it again.
                Welvaren.getInstance().cleanLocalData(AuthorizeActivity.this);
                mGotoGame.setEnabled(false);
            } else if (v == mLoginS2) {
                // The server id is set before the server-login log call, as in the payment
                // branches.
                Welvaren.getInstance().setServerId("1");
                Welvaren.getInstance().loginServerLog(AuthorizeActivity.this);
            } else if (v == mActivityOpenLog) {
                Welvaren.getInstance().activityOpenLog(AuthorizeActivity.this);
            } else if (v == mActivityBeforeLoginLog) {
                Welvaren.getInstance().activityBeforeLoginLog(AuthorizeActivity.this);
            }
        }
    };

    /**
     * Shared by onCreate, the login button and onCancelNormalUpdate, so every authorize call in
     * this class reports here.
     */
    private WelvarenDialogListener listener = new WelvarenDialogListener() {

        public void onComplete(Bundle values) {
            // 把内容打印到界面上
             String username = values.getString("username");
             // Each value is read by key from the result bundle; a missing key gives null, which
             // the text then shows as "null".
             String timestamp = values.getString("timestamp");
             String signStr = values.getString("signStr");
             String suid = values.getString("suid");
             String serverId = values.getString("targetServerId");
             String comeFrom = values.getString("comeFrom");
            mToken.setText("username: " + username + "  suid: " + suid + " timestamp: " + timestamp + " comeFrom: " + comeFrom + " signStr: " + signStr + " targetServerId:" + serverId);
            Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT).show();
            // Enabling this button is the only way the go-to-game handler can be reached by a
            // click.
            mGotoGame.setEnabled(true);
        }

        // Errors, cancellation and SDK exceptions only show a long toast, and the go-to-game
        // button keeps its current state.
        public void onError(DialogError e) {
            // 吐土司提示异常
             Toast.makeText(getApplicationContext(),"Auth errors : " + e.getMessage(),Toast.LENGTH_LONG).show();
        }

        public void onCancel() {
            // 取消认证
            Toast.makeText(getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            // 吐土司提示异常
             Toast.makeText(getApplicationContext(),"Auth exceptions : " + e.getMessage(),Toast.LENGTH_LONG).show();
        }

    };

    /**
     * 横竖屏切换
     *
     * @param isChecked true为竖屏，false为横屏
     */
    private void changeOrientation(boolean isChecked) {
        // true selects portrait and false selects landscape. Changing the requested orientation
        // may make Android recreate the activity, which runs onCreate again.
        setRequestedOrientation(isChecked ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * These lifecycle overrides, through onDestroy, only call the superclass and add no behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the results of versionUpdate; every callback shows a toast, and two of them also
     * change the flow.
     */
    class VersionUpdateListener implements WelvarenVersionUpdateListener {

        @Override
        public void onNotNewVersion() {
            Toast.makeText(getApplicationContext(), "已经是最新版本", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNotSDCard() {
            Toast.makeText(getApplicationContext(), "没有检查到SD卡", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancelForceUpdate() {
            // Cancelling a forced update closes this screen; the toast still shows because it uses
            // the application context.
            AuthorizeActivity.this.finish();
            Toast.makeText(getApplicationContext(), "取消强制更新", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancelNormalUpdate() {
            // Cancelling an optional update resumes the login flow with the shared listener.
            Welvaren.getInstance().authorize(AuthorizeActivity.this, listener);
            Toast.makeText(getApplicationContext(), "取消一般更新", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCheckVersionFailure() {
            Toast.makeText(getApplicationContext(), "版本检查失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onForceUpdateLoading() {
            Toast.makeText(getApplicationContext(), "强制更新中", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNormalUpdateLoading() {
            Toast.makeText(getApplicationContext(), "一般更新中", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNetWorkError() {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWelvarenException(WelvarenException exception) {
            Toast.makeText(getApplicationContext(), "异常", Toast.LENGTH_LONG).show();
        }
    }

}
