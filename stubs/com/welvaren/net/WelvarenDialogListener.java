/* Stand-in for the Welvaren sign-in SDK, which can't be had here: the login dialog's outcome. */
package com.welvaren.net;

import android.os.Bundle;

public interface WelvarenDialogListener {
	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onWelvarenException(WelvarenException e);
}
