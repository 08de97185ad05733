package com.dorverel;

//Basic class representing a color swatch
public class ColorSwatch {
	public int color;
	public boolean filled;
	
	public ColorSwatch(int color, boolean filled) {
		this.color = color;
		this.filled = filled;
	}
}
