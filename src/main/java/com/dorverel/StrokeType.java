/*
 * Kinds of stroke: a single point, a line, a fill, or a filled shape.
 */
package com.dorverel;

public enum StrokeType {
	Point,
	Line,
	Fill,
	ShapeFill
}
