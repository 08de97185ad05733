/*
 * Mutable pair of float coordinates; copy and clone each return a new point, and toString prints
 * "(x, y)".
 */
package com.dorverel;

public class FloatPoint {

	public float x;
	public float y;
	
	public FloatPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public FloatPoint copy() {
		return new FloatPoint(x, y);
	}
	
	public Object clone() {
		return copy();
	}
	
	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
	
}
