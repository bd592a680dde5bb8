/* Stand-in for the Welvaren sign-in SDK, which can't be had here: an exception inside the SDK. */
package com.welvaren.net;

public class WelvarenException extends Exception {

	public WelvarenException(String message) {
		super(message);
	}
}
