/*
 * Handles a tap on a palette grid item by passing the color of the swatch at the same position in
 * the static palette list to returnColor.
 */
package com.dorverel;

import android.view.View;
import android.widget.AdapterView;

class PaletteClickListener implements AdapterView.OnItemClickListener {
	final PaletteActivity activity;
	
	PaletteClickListener(PaletteActivity activity)  {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.returnColor(PaletteActivity.palette.get(position).color);
    }

}
