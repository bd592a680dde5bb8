/* Stand-in for the Welvaren sign-in SDK, which can't be had here: the outcomes of a version check. */
package com.welvaren.net;

public interface WelvarenVersionUpdateListener {
	void onNotNewVersion();

	void onNotSDCard();

	void onCancelForceUpdate();

	void onCancelNormalUpdate();

	void onCheckVersionFailure();

	void onForceUpdateLoading();

	void onNormalUpdateLoading();

	void onNetWorkError();

	void onWelvarenException(WelvarenException exception);
}
