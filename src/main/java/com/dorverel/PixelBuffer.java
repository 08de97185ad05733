/*
 * Copies a bitmap's pixels into a row-major int array so they can be read and written by
 * coordinate, then builds a new ARGB_8888 bitmap from that array on request.
 */
package com.dorverel;

import android.graphics.Bitmap;

// Decodes a Bitmap into a int[] or sets a Bitmap from a int[]
public class PixelBuffer {
	
	private int width;
	private int height;
	
	private int[] pixels;
	
	public PixelBuffer(Bitmap bitmap) {
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	}
	
	public int getWidth() {
		return width;
	}
	
	/**
	 * Index is y * width + x, e.g. (3, 2) in a 10-wide buffer is element 23; an x past the width
	 * lands in the next row, and indexes outside the array throw.
	 */
	public int getPixel(int x, int y) {
		return pixels[(y * width) + x];
	}
	
	public void setPixel(int x, int y, int color) {
		pixels[(y * width) + x] = color;
	}
 
	public int getHeight() {
		return height;
	}
	
	public Bitmap toBitmap() {
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
