/*
 * Dialog button listener that finishes the activity it was built with when the button is pressed.
 */
package com.dorverel;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
	
	final CanvasActivity activity;
	
	FinishActivityListener(CanvasActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int button) {
		activity.finish();
	}
	
}
