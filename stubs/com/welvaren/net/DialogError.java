/* Stand-in for the Welvaren sign-in SDK, which can't be had here: an error shown by its login dialog. */
package com.welvaren.net;

public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
