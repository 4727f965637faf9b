/*
 * Dialog button listener that ends the process with System.exit(0) whichever button is pressed;
 * GameLua's handler uses it for the missing-SD-card dialog.
 */
package com.android.GameLua;

import android.content.DialogInterface;
import android.os.Handler;

class ExitClickListener implements DialogInterface.OnClickListener {
	final Handler owner;

	ExitClickListener(Handler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
