package com.dorverel;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	/**
	 * The body is empty; AlertDialog closes the dialog after any button click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int button) {
		// This will Dismiss the dialog...
	}

}
