/*
 * Forwards every touch on the watched view to the activity's CreateView and returns true, marking
 * the event as consumed so later move and up events keep arriving.
 */
package com.dorverel;

import android.view.MotionEvent;
import android.view.View;

class CanvasTouchListener implements View.OnTouchListener {

	final CanvasActivity activity;
	
	CanvasTouchListener(CanvasActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		((CreateView)activity.findViewById(R.id.createView)).handleTouch(v, event);
		return true;
	}

}
