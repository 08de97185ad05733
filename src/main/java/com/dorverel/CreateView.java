package com.dorverel;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Finished strokes are rendered once into canvasBitmap through drawCanvas. The strokes list is the
 * undo stack and is replayed whenever that bitmap is recreated.
 */
public class CreateView extends View {

	private Tool toolType = Tool.SKETCH;
	private ArrayList<Stroke> strokes = new ArrayList<Stroke>();
	private Bitmap backgroundBitmap;
	private Bitmap canvasBitmap;
	private Canvas drawCanvas;
	private int color;
	private float displayRatio;
	private long touchDownTime;
	private int strokeWidth;
	private boolean strokeMoved;
	private Stroke currentStroke;
	private FloatPoint startPoint;
	private FloatPoint lastPoint;
	private FloatPoint prevPoint;
	private CursorBitmap preview;
	private BrushCursor fillTool;
	
	public CreateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		displayRatio = SketchUtils.getDensity((Activity)getContext());
		// Sizes scale with density. At a density of 2.0 the stroke width is 20 px and the fill
		// cursor target is 160 px.
		strokeWidth = Math.round(10 * displayRatio);
		int targetSize = Math.round(80 * displayRatio);
		SketchUtils.log("Target Size: " + targetSize);
		SketchUtils.log("Display Ratio: " + displayRatio);
		fillTool = new BrushCursor(targetSize);
		drawCanvas = new Canvas();
		File undoDir = new File(SketchUtils.getUndoDir(getContext()));
		undoDir.mkdirs();
		// The undo directory is created if needed and emptied every time this view is constructed.
		SketchUtils.clearDirectory(undoDir);
	}

	// Decode a bitmap, scaling down if necessary so it isn't largest than 
	// the desired height/width
	private Bitmap decodeSampledBitmap (Context context, Uri imageUri, float scaledWidth, float scaledHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    try {
            AssetFileDescriptor fileDescriptor = context.getContentResolver().openAssetFileDescriptor(imageUri, "r");
		    BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
		    fileDescriptor.close();
	    }
	    catch (Exception ex) {
	    	SketchUtils.log("Error Decode Size: " + ex.getMessage());
	    }
	    
	    // Figure out the actual scaling
	    int inSampleSize = 1;
	    // Halves the image while both halved dimensions still reach the target, so the result
	    // never drops below it. Example: a 4000x3000 image into 1000x800 gives a sample size of 2,
	    // because another halving would leave a height of 750, which is less than 800.
	    while (options.outWidth / inSampleSize / 2 >= scaledWidth &&
	    		options.outHeight / inSampleSize / 2 >= scaledHeight) {
	    	inSampleSize *= 2;
	    }
	    
	    // Now set the scaled version
	    final BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
		// Uses fresh options so inJustDecodeBounds is false and pixels are actually decoded.
		scaledOptions.inSampleSize = inSampleSize;
	    Bitmap scaledBitmap = null;
	    try {
            AssetFileDescriptor fileDescriptor = context.getContentResolver().openAssetFileDescriptor(imageUri, "r");
            scaledBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, scaledOptions);
            fileDescriptor.close();
	    }
	    catch (Exception ex) {
	    	SketchUtils.log("Error Decode Scale: " + ex.getMessage());
	    }
	    
	    // Returns null when the second decode fails.
	    return scaledBitmap;
	}

	// "Smooth" out the relevate part of a path by drawing a quad Bezier from the
	// last drawn point to the start point of the current segement, with a control
	// point about halfway between
	private Path smoothedPath(Stroke stroke){
		Path smoothPath = new Path(stroke.getPath());
		// The control point is the midpoint of startPoint and lastPoint; for (0,0) and (10,20) it
		// is (5,10). This reads the fields set by beginStroke and extendStroke.
		FloatPoint midPoint = new FloatPoint((startPoint.x + lastPoint.x) / 2, (startPoint.y + lastPoint.y) / 2);
		smoothPath.quadTo(midPoint.x, midPoint.y, startPoint.x, startPoint.y);
		return smoothPath;
	}
	
	// Draw the background to the current canvas
	private void drawBackground(Canvas canvas) {
		if (this.backgroundBitmap == null) {
			canvas.drawColor(Color.WHITE);
		}
		else {
			// Black goes under the image so any pixels the scaled bitmap does not cover show
			// black.
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(this.backgroundBitmap, 0, 0, null);   									
		}
	}
	
	// Draw an individual stroke to the canvas
	private void drawStroke(Canvas canvas, Stroke stroke, Boolean smooth) {
		Path smoothPath;
		// Special case for single click/point
		if (stroke.type == StrokeType.Point) {
			canvas.drawPoint(stroke.lastPoint.x, stroke.lastPoint.y, stroke.getPaint());
		}
		// Plain old "line" segment	
		else if (stroke.type == StrokeType.Line) {
			canvas.drawPath(stroke.getPath(), stroke.getPaint());
		}
		// Filled shapes are smoothed while they are still being drawn
		else if (stroke.type == StrokeType.ShapeFill) {
			if (!smooth)
				smoothPath = stroke.getPath();
			else smoothPath = smoothedPath(stroke);
			canvas.drawPath(smoothPath, stroke.getPaint());
		}
		// Draw the saved bitmap file of a fill stroke
		else if (stroke.type == StrokeType.Fill) {
			// The stroke's id must equal the id the PNG was saved under in handleTouch.
			File strokeFile = new File(SketchUtils.getSketchPath(getContext(), (long)stroke.id));
			Bitmap fillBitmap = BitmapFactory.decodeFile(strokeFile.getAbsolutePath());
			// A fill whose PNG could not be written or read draws nothing.
			if (fillBitmap != null)
				canvas.drawBitmap(fillBitmap, 0, 0, stroke.getPaint());
		}
	}
	
	// Being drawing a new stroke
	private void beginStroke(FloatPoint startPoint) {
		// While this is false, the next extendStroke is the first move and gets edge snapping.
		strokeMoved = false;
		StrokeType type;
		Paint strokePaint;
		// Set the type to get the proper visual affects
		if (toolType == Tool.SHAPE_FILLED) {
			type = StrokeType.ShapeFill;
			// Copying the factory paint gives each stroke its own Paint object.
			strokePaint = new Paint(PaintFactory.fillPaint(color));
		}
		else {
			type = StrokeType.Line;
			strokePaint = new Paint(PaintFactory.strokePaint(color, strokeWidth));
		}
		Path path = new Path();
		path.moveTo(startPoint.x, startPoint.y);
		currentStroke = new Stroke(path, strokePaint, type);
		// The stroke is pushed at touch-down, so it is in the undo stack before it is finished.
		strokes.add(currentStroke);
		// Separate copies, so the three points never share one object.
		this.startPoint = startPoint.copy();
		this.lastPoint = startPoint.copy();
		this.prevPoint = startPoint.copy();
	}
	
	// Extend a stroke
	private void extendStroke(FloatPoint endPoint) {
		float dX = Math.abs(endPoint.x - lastPoint.x);
		float dY = Math.abs(endPoint.y - lastPoint.y);
		if (dX >= 0 || dY >= 0) {
			// On the first stroke, check if we're using the edge of the canvas and
			// reshape if so
			if (!strokeMoved) {
				// Only the first movement of a stroke is checked against the edges.
				currentStroke.snapToEdges(lastPoint, endPoint, 
						getWidth(), 
						displayRatio,
						true,
						(LinearLayout.LayoutParams) getLayoutParams());
			}
			strokeMoved = true;
			currentStroke.addSmoothSegment(endPoint, lastPoint);
			this.prevPoint = lastPoint.copy();
			this.lastPoint = endPoint.copy();
		}
	}
	
	private void endStroke() {
		// Special handling for shape fill tool since we don't actually 
		// touch the main path until it's committed to the canvas
		if (currentStroke.type == StrokeType.ShapeFill)
		{
			// ShapeFill leaves its base path untouched while dragging, and onDraw smooths a copy.
			// The closing curve becomes part of the path only here.
			Path smoothPath = smoothedPath(currentStroke);
			currentStroke.path = new Path(smoothPath);
		}
		// Check if we're going off the edge, and snap if so
		currentStroke.addPoint(lastPoint, prevPoint, 
				getWidth(), 
				displayRatio,
				(LinearLayout.LayoutParams) getLayoutParams());
		// Save down the stroke
		drawStroke(drawCanvas, currentStroke, false);
		// The stroke has just been committed to the offscreen bitmap, so onDraw must stop drawing
		// it as live.
		currentStroke = null;
	}
	
	// Clear out the old canvas and strokes and create a new one
	private void resetCanvas() {
		strokes.clear();
		// The view needs a nonzero width and height here, because createBitmap rejects zero sizes.
		canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		drawCanvas = new Canvas();
		drawCanvas.setBitmap(canvasBitmap);
		invalidate();
	}
	
	// Repaint completely from stroke array
	private void redrawAll() {
		for (Stroke stroke : strokes) {
			drawStroke(drawCanvas, stroke, false);
		}					
		invalidate();
	}
	
	// Clear out the background
	public void clearBackground() {
		this.backgroundBitmap = null;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, 0);
		setLayoutParams(params);
		// resetCanvas also empties strokes, so clearing the background discards the drawing and
		// its undo history.
		resetCanvas();
	}
	
	// Set the current line color
	public void setColor(int color) {
		this.color = color;
	}
	
	// Load a sketch into the background and resize the view to the right aspect 
	// ratio (drawing canvas doesn't change)
	public void setBackgroundImage(Context context, Uri imageUri) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		// Take margins into account (e.g. border around the drawing space)
		float canvasHeightTotal = getHeight() + params.topMargin + params.bottomMargin;
		float canvasWidthTotal = getWidth() + params.leftMargin + params.rightMargin;
		Bitmap scaledBitmap = decodeSampledBitmap(context, imageUri, canvasWidthTotal, canvasHeightTotal);
		if (scaledBitmap == null) {
			Toast.makeText(getContext(), "Image not decoded: " + imageUri, Toast.LENGTH_LONG).show();
			return;
		}
		// Figure out how to expand the drawing view to take in account the size and border
		float imageAspectRatio = (float)scaledBitmap.getWidth() / scaledBitmap.getHeight();
		float canvasAspectRatio = canvasWidthTotal / canvasHeightTotal;
		// Wider than canvas, so scale to width and fill vertical space above and below
		// the image
		if (imageAspectRatio > canvasAspectRatio) {
			// Example: a 1600x1200 image (ratio 1.333) into 1000x1000. It is wider, so it becomes
			// 1000x750 with top and bottom margins of 125 each.
			int topBottomMargin = Math.round((canvasHeightTotal - (canvasWidthTotal / imageAspectRatio)) / 2);
			this.backgroundBitmap = Bitmap.createScaledBitmap(scaledBitmap, Math.round(canvasWidthTotal), Math.round(canvasWidthTotal / imageAspectRatio), false);
			// Resize the drawing view
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The bottom margin is the remainder rather than a second rounded value, so margins
			// plus bitmap height add up to the rounded total.
			params.setMargins(0, topBottomMargin, 0, Math.round(canvasHeightTotal) - topBottomMargin - backgroundBitmap.getHeight());
			setLayoutParams(params);
		}
		// Taller than canvas, so scale to the height and fill horizontal space
		else {
			int leftRightMargin = Math.round((canvasWidthTotal - (canvasHeightTotal * imageAspectRatio)) / 2);
			this.backgroundBitmap = Bitmap.createScaledBitmap(scaledBitmap, Math.round(canvasHeightTotal * imageAspectRatio), Math.round(canvasHeightTotal), false);
			// Resize the drawing view
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(leftRightMargin, 0, Math.round(canvasWidthTotal) - leftRightMargin - backgroundBitmap.getWidth(), 0);
			setLayoutParams(params);
		}
		// Strokes are dropped because the canvas size and offset have just changed.
		resetCanvas();
	}
	
	// Change the current tool
	public void setToolType(Tool toolType) {
		this.toolType = toolType;
	}
	
	// Save the current sketch to disk as a JPEG
	public boolean saveToFile(Context context) {
		boolean retVal = true;
		
		SketchUtils.log("Save Started");
		// Write out the sketch
		Bitmap writeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas writeCanvas = new Canvas(writeBitmap);
		// draw() goes through onDraw, so the JPEG gets the background, committed strokes, any live
		// stroke and any fill preview.
		draw(writeCanvas);
		// Write out the Bitmap to a new jpeg
		SketchUtils.log("Creating file: " + SketchUtils.getSketchFilePath(getContext()));
		File newFile = new File(SketchUtils.getSketchFilePath(getContext()));
		try {
		    FileOutputStream fOut = new FileOutputStream(newFile);
		    if (!newFile.exists()) {
		        newFile.createNewFile();
		    }
		    writeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		    fOut.close();
		}
		catch (IOException ex) {
			Toast.makeText(getContext(), "File error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
			SketchUtils.log(ex.getMessage());
			ex.printStackTrace();
			retVal = false;
		}
		return retVal;
	}
	
	// Main handler for mouse/touch events
	public boolean handleTouch(View v, MotionEvent event) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
		// Get the x/y coordinates of the touch, accounting for layout offset
		FloatPoint touchPoint = new FloatPoint(event.getX(), event.getY()); 
		// Shifted by the margins so the point lands in canvas space once a background image has
		// inset the view.
		touchPoint.x -= layoutParams.leftMargin;
		touchPoint.y -= layoutParams.topMargin;
		// Fill tool handling
		if (toolType == Tool.FILL) {
			// Start of event, remember the time so the preview only shows after a hold
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchDownTime = System.currentTimeMillis();
			}
			// Movement during hold, generate cursor preview
			else if (event.getAction() == MotionEvent.ACTION_MOVE && (System.currentTimeMillis() - touchDownTime >= 200L)) {
				preview = fillTool.renderCursor(canvasBitmap, touchPoint);
				invalidate();
			}
			// Draw on pickup
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				preview = null;
				Point point = new Point(Math.round(touchPoint.x), Math.round(touchPoint.y));
				// Only fill when we're clicking on a canvas point
				if (point.x >= 0 && point.x < canvasBitmap.getWidth() && point.y >= 0 && point.y < canvasBitmap.getHeight()) {
					Bitmap fillBitmap = FloodFill.floodFill(canvasBitmap, point, color);
					// Save the filled canvas down to the file system
					int strokeId = strokes.size();
					Stroke fillStroke = new Stroke(strokeId, PaintFactory.fillPaint(color));
					strokes.add(fillStroke);
					// The fill shows at once through drawCanvas, and the PNG lets redrawAll replay
					// it later.
					drawCanvas.drawBitmap(fillBitmap, 0, 0, null);
					// Save the file, keyed by the stroke id
					String path = SketchUtils.getSketchPath(getContext(), (long)strokeId);
			        try {
			            FileOutputStream out = new FileOutputStream(path);
			            fillBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			            out.close();
			        } catch (Exception e) {
			                Toast.makeText(getContext(), "File error: " + e.getMessage(), Toast.LENGTH_LONG).show();
			                e.printStackTrace();
			        }
				}
				invalidate();
			}				
		}
		// Line drawing tool handling
		else {
			// Main switch on drawing event to manage displaying lines
			switch (event.getAction()) {
			// Starting a new line
			case MotionEvent.ACTION_DOWN:
				beginStroke(touchPoint);
				invalidate();
				break;
			// Ending a line
			case MotionEvent.ACTION_UP:
				endStroke();
				invalidate();
				break;
			// Mouse/finger move, meaning we're extending a line
			case MotionEvent.ACTION_MOVE:
				extendStroke(touchPoint);
				invalidate();				
				break;
			default:
				break;
			}
		}
		// Returns true for every event, so the rest of the gesture keeps arriving.
		return true;
	}
	

	// Remove the last item from the stroke undo stack and redraw the canvas without it
	public void undo(){
		// Does nothing when the stack is empty.
		if (strokes.size() > 0) {
			// The bitmap has no per-stroke layers, so undo rebuilds it from scratch and replays
			// the remaining strokes.
			canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			drawCanvas = new Canvas();
			drawCanvas.setBitmap(canvasBitmap);
			strokes.remove(strokes.size() - 1);
			redrawAll();
		}
	}
	
	// Render the background, the offscreen canvas, the current stroke and the fill preview
	@Override
	protected void onDraw(Canvas canvas) {
		// If there's no background bitmap, just paint the thing white
		drawBackground(canvas);
		// Drawing order: background, committed strokes, the live stroke (smoothed), then the fill
		// preview on top.
		canvas.drawBitmap(canvasBitmap, 0, 0, null);
		if (currentStroke != null) {
			drawStroke(canvas, currentStroke, true);
		}
		if (preview != null) {
			canvas.drawBitmap(preview.getBitmap(), preview.getPosition().x, preview.getPosition().y, null);
		}
	}
	
	// On a resize operation, create a new canvas and redraw all of its items
	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		// Zero sizes are skipped because createBitmap rejects them. Strokes are replayed at their
		// stored coordinates.
		if (getHeight() > 0 && getWidth() > 0) {
			canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			drawCanvas = new Canvas();
			drawCanvas.setBitmap(canvasBitmap);
			redrawAll();
		}
	}
}
