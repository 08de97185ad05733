/*
 * Dialog button listener that, when pressed, looks up the activity's CreateView and asks it to
 * clear its background.
 */
package com.dorverel;

import android.content.DialogInterface;

class ClearCanvasListener implements DialogInterface.OnClickListener {

	final CanvasActivity activity;
	
	ClearCanvasListener(CanvasActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int button) {
		((CreateView)activity.findViewById(R.id.createView)).clearBackground();
    }

}
