/*
 * Dialog button listener whose click does nothing, so pressing the button just lets the dialog
 * close.
 */
package com.dorverel;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	final CanvasActivity activity;
	
	CancelListener(CanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int button) {
		// This will Dismiss the dialog...
	}

}
