package com.dorverel;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.widget.LinearLayout;

//Class representing an individual Stroke for drawing
//Defines a constructor for Fill-type Strokes and one for path-based Strokes, and various
//path manipulation functions
public class Stroke {
	public int id;
	public FloatPoint lastPoint;
	private Paint paint;
	public Path path;
	/**
	 * Defaults to Fill; the fill constructor leaves path null, so path methods require the other
	 * constructor.
	 */
	public StrokeType type = StrokeType.Fill;
	
	//Constructor for Fill-type Stroke
	public Stroke(int id, Paint paint) {
		this.id = id;
		// The paint is copied, so later changes to the caller's paint leave this stroke unchanged.
		this.paint = new Paint(paint);
	}
	
	//Constructor for path-based types of Stroke
	public Stroke(Path path, Paint paint, StrokeType type) {
		this.type = type;
		this.path = path;
		this.paint = new Paint(paint);
	}
	
	public Paint getPaint() {
		return paint;
	}
	
	//Add a smooth quadratic segment to an existing Path object
	public void addSmoothSegment(FloatPoint newPoint, FloatPoint lastPoint) {
		// The curve ends at the midpoint of the two points, with lastPoint as its control point.
		path.quadTo(lastPoint.x, lastPoint.y, (newPoint.x + lastPoint.x) / 2.0f, (newPoint.y + lastPoint.y) / 2.0f);
	}
	
	public void addPoint(FloatPoint newPoint, FloatPoint lastPoint, int layoutWidth, float screenDensityMultiplier, LinearLayout.LayoutParams lp) {
		// ShapeFill strokes ignore added points.
		if (type != StrokeType.ShapeFill) {
			path.lineTo(newPoint.x, newPoint.y);
			
			// A zero-length path, meaning no movement yet, turns the stroke into a Point and
			// records its position.
			if(new PathMeasure(path, false).getLength() == 0) {
				this.lastPoint = newPoint.copy();
				type = StrokeType.Point;
			}
			else
				snapToEdges(newPoint, lastPoint, layoutWidth, screenDensityMultiplier, false, lp);
		}
	}

	public void snapToEdges(FloatPoint newPoint, FloatPoint lastPoint, int layoutWidth, float screenDensityMultiplier, boolean isNewPath, LinearLayout.LayoutParams lp) {
		if (lp.leftMargin == 0 && lp.rightMargin == 0) {
			// Applies only without horizontal margins; tolerance is 10 density units, or 20 when
			// starting a path (40 px at density 2.0).
			float touchTolerance = 10 * screenDensityMultiplier;
			if (isNewPath)
				touchTolerance = 20 * screenDensityMultiplier;
			
			SketchUtils.log("start Touchup X" + newPoint.x + " : " + lastPoint.x);
			SketchUtils.log("start Touchup Y" + newPoint.y + " : " + lastPoint.y);

	
			// Snaps left when one more step of the same motion lands within tolerance of x=0:
			// tolerance 20, last 50, new 30 gives 10.
			if ((lastPoint.x - newPoint.x) >= newPoint.x - touchTolerance) {
				SketchUtils.log("SNAP left: " + isNewPath);
				if (isNewPath) {
					// A new path starts at the edge and runs to the point; otherwise the line is
					// extended to the edge.
					path.moveTo(0, newPoint.y + (newPoint.y - lastPoint.y));
					path.lineTo(newPoint.x, newPoint.y);
				} else {
					path.lineTo(0, newPoint.y + (newPoint.y - lastPoint.y));
				}
			}
			
			if(newPoint.x + (newPoint.x - lastPoint.x) >= layoutWidth - touchTolerance) {
				SketchUtils.log("SNAP right: " + isNewPath);
				if (isNewPath) {
					path.moveTo(layoutWidth, newPoint.y + (newPoint.y - lastPoint.y));
					path.lineTo(newPoint.x, newPoint.y);
				} else {
					path.lineTo(layoutWidth, newPoint.y + (newPoint.y - lastPoint.y));
				}
			}
		}
	}
	
	public Path getPath() {
		return path;
	}
	
}
