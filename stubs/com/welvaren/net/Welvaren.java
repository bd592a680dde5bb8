/*
 * Stand-in for the Welvaren sign-in and billing SDK, which can't be had here. Login is a dialog
 * with one account-name field, and its result is computed here; billing only shows the unpaid
 * order; there is no update server, and the logs go to android.util.Log.
 */
package com.welvaren.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Welvaren {
	private static final String TAG = "Welvaren";
	private static Welvaren instance;
	private String clientId;
	private String clientKey;
	private String serverId;
	private String username;

	/** The login is kept when init runs again, as when the game screen follows the login screen. */
	public static void init(Context context, String clientId, String clientKey) {
		if (instance == null) {
			instance = new Welvaren();
		}
		instance.clientId = clientId;
		instance.clientKey = clientKey;
	}

	public static Welvaren getInstance() {
		return instance;
	}

	public boolean isLogin() {
		return username != null;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void cleanLocalData(Activity activity) {
		username = null;
	}

	public void authorize(Activity activity, final WelvarenDialogListener listener) {
		final EditText account = new EditText(activity);
		account.setHint("account");
		new AlertDialog.Builder(activity).setTitle("Login").setView(account).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = account.getText().toString().trim();
						if (name.isEmpty()) {
							listener.onError(new DialogError("empty account name"));
							return;
						}
						username = name;
						listener.onComplete(loginValues());
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	private Bundle loginValues() {
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String suid = String.valueOf(username.hashCode() & 0x7fffffff);
		Bundle values = new Bundle();
		values.putString("username", username);
		values.putString("suid", suid);
		values.putString("timestamp", timestamp);
		values.putString("signStr", md5(clientId + suid + timestamp + serverId + clientKey));
		values.putString("targetServerId", serverId);
		values.putString("comeFrom", clientId);
		values.putString("verifyToken", md5(username + timestamp + clientKey));
		return values;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void excharge(Activity activity, int amount, String extra) {
		excharge(activity, amount, extra, null);
	}

	public void excharge(Activity activity, int amount, String extra, DialogInterface.OnDismissListener listener) {
		showOrder(activity, "Top up", amount, extra, listener);
	}

	public void pay(Activity activity, int amount, String extra) {
		showOrder(activity, "Pay", amount, extra, null);
	}

	/** There is no payment service here: the order is shown and stays unpaid. */
	private void showOrder(Activity activity, String title, int amount, String extra,
			DialogInterface.OnDismissListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
				.setMessage("amount: " + (amount == 0 ? "chosen by the user" : String.valueOf(amount))
						+ "\nserver: " + serverId + "\nextra: " + extra
						+ "\nunpaid: no payment service here")
				.setPositiveButton("OK", null).create();
		dialog.setOnDismissListener(listener);
		dialog.show();
	}

	/** There is no update server here, so with external storage there is never a new version. */
	public void versionUpdate(Activity activity, WelvarenVersionUpdateListener listener) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			listener.onNotNewVersion();
		} else {
			listener.onNotSDCard();
		}
	}

	public void loginServerLog(Activity activity) {
		log("loginServerLog", null);
	}

	public void activityOpenLog(Activity activity) {
		log("activityOpenLog", null);
	}

	public void activityBeforeLoginLog(Activity activity) {
		log("activityBeforeLoginLog", null);
	}

	public void createRoleLog(Activity activity, String roleName) {
		log("createRoleLog", roleName);
	}

	public void roleLevelLog(Activity activity, String roleLevel) {
		log("roleLevelLog", roleLevel);
	}

	private void log(String event, String role) {
		Log.i(TAG, event + " user=" + username + " server=" + serverId + (role == null ? "" : " role=" + role));
	}

	/** The plugin is part of this stand-in, so it is there at once. */
	public void setPluginListener(WelvarenPluginListener listener) {
		listener.onSuccess();
	}

	public void invokePlugin(Activity activity, int type, String name, Bundle values) {
		Log.i(TAG, "invokePlugin " + type + " " + name);
	}
}
