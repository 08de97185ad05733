/*
 * Holds a rendered cursor bitmap together with the position to draw it at; both are set only in
 * the constructor.
 */
package com.dorverel;

import android.graphics.Bitmap;

public class CursorBitmap {

	private Bitmap bitmap;
	private FloatPoint position;
	
	public CursorBitmap(Bitmap bitmap, FloatPoint position) {
		this.bitmap = bitmap;
		this.position = position;
	}
	
	public Bitmap getBitmap() {
		return bitmap; 
	}

	public FloatPoint getPosition() {
		return position;
	}
	
}
