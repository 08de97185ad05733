/*
 * Names three kinds of layer: the canvas, the palette and a background image.
 */
package com.dorverel;

public enum LayerType {
	Canvas, Palette, BackgroundImage
}
