/*
 * Dialog button listener with an empty click handler, so pressing the button just lets the dialog
 * close.
 */
package com.dorverel;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener  {
    final CanvasActivity activity;
	NoOpDialogListener(CanvasActivity activity) {
        this.activity = activity;
    }
	
	public void onClick (DialogInterface dialog, int button){
		// This will Dismiss the dialog...
	}
}
