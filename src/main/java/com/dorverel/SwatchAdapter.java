package com.dorverel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

//Defines a BaseAdapter that takes an array of colors and turns them into colored ImageViews
//for displaying in a grid
public class SwatchAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ColorSwatch> items;
	/**
	 * These hold the full display size, not a cell size; getView divides them.
	 */
	private int cellHeight;
	private int cellWidth;

	@SuppressLint("NewApi")
	public SwatchAdapter(Context context, ArrayList<ColorSwatch> items) {
		this.context = context;
		this.items = items;
		
		// Get our available space on the screen so that we can measure our cells and available display
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		// Display.getSize exists from API 13; older releases use the display's width and height
		// getters.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			cellWidth = size.x;
			cellHeight = size.y;
		} else {
			cellWidth = display.getWidth();
			cellHeight = display.getHeight();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// We don't need this
		return null;
	}

	@Override
	public long getItemId(int position) {
		// We don't need this
		return 0;
	}

	// For each item in our array, create an ImageView with the assigned color
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if(convertView == null) {
			imageView = new ImageView(context);
			// Seven columns by nine rows, minus 1 px each: a 1080x1920 display gives 153x212
			// cells.
			int cellWidth = this.cellWidth / 7 - 1;
			int cellHeight = this.cellHeight / 9 - 1;
			
			imageView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
		} else {
			imageView = (ImageView)convertView;
		}
		imageView.setBackgroundColor(items.get(position).color);
		
		return imageView;
	}

}
