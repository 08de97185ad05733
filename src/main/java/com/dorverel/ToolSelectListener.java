/*
 * Reacts to a tool being picked in an adapter view by casting the selected item to Tool and
 * handing it to the activity's CreateView, so the adapter must hold Tool values. Clearing the
 * selection does nothing.
 */
package com.dorverel;

import android.view.View;
import android.widget.AdapterView;

class ToolSelectListener implements AdapterView.OnItemSelectedListener{
	final CanvasActivity activity;
	 
    ToolSelectListener(CanvasActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		Tool currentTool = (Tool)parent.getItemAtPosition(position);
		((CreateView)activity.findViewById(R.id.createView)).setToolType(currentTool);
    }
 
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
