/*
 * Drives each feature of the app through Robolectric as a user would. Shared helpers build a
 * CanvasActivity from a caller's image request, send touches to the canvas layout, interpolate
 * drags and render the canvas view into a bitmap. After spinner and dialog clicks they idle the
 * main looper so the work those clicks posted has run. Tests then assert on pixels of that render,
 * on layout margins, on files written under the app's folders and on the result handed back to the
 * caller.
 */
package com.dorverel;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** One test for each job in JOBS.md, run through the app as its manifest and layouts join it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

	/**
	 * The image request a caller app sends; the manifest must route it to CanvasActivity, and
	 * every canvas is started with its own copy of it.
	 */
	static final Intent CALLER = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

	/**
	 * setup() takes the activity through create, start and resume and makes it visible, so the
	 * views are laid out and have sizes when tests read them.
	 */
	static CanvasActivity canvas() {
		return Robolectric.buildActivity(CanvasActivity.class, new Intent(CALLER)).setup().get();
	}

	static CreateView view(Activity a) {
		return a.findViewById(R.id.createView);
	}

	/**
	 * Coordinates are in create_view_layout, the parent of the canvas, so once a background adds
	 * margins they no longer match view pixels.
	 */
	static void touch(Activity a, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		a.findViewById(R.id.create_view_layout).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	// Press at the first point, move through the others in finger-sized steps, lift at the last
	static void drag(Activity a, float... xy) {
		// Expects x,y pairs, at least one pair; a single point gives just a press and a lift.
		touch(a, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			// Steps are about 10 pixels each. From (100,100) to (200,150) the distance is 111.8,
			// giving 12 moves of about 9.3 pixels; a zero-length segment adds no move.
			int steps = (int) Math.ceil(Math.hypot(xy[i] - xy[i - 2], xy[i + 1] - xy[i - 1]) / 10);
			for (int s = 1; s <= steps; s++)
				touch(a, MotionEvent.ACTION_MOVE, xy[i - 2] + (xy[i] - xy[i - 2]) * s / steps, xy[i - 1] + (xy[i + 1] - xy[i - 1]) * s / steps);
		}
		touch(a, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	/**
	 * Renders the canvas view itself, so pixels are in view coordinates and the margins around it
	 * are not included.
	 */
	static Bitmap snapshot(Activity a) {
		CreateView v = view(a);
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	static int paletteColor(Activity a) {
		return ((GradientDrawable) a.findViewById(R.id.PaletteButton).getBackground()).getColor().getDefaultColor();
	}

	/**
	 * Selects by the enum's ordinal, so the order of Tool must match the spinner's entries.
	 */
	static void selectTool(Activity a, Tool tool) {
		((Spinner) a.findViewById(R.id.ToolSpinner)).setSelection(tool.ordinal());
		// The spinner reports its new selection through the main looper, so idling lets the canvas
		// switch tools before the next touch.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses a button, such as BUTTON_POSITIVE, on the latest dialog, then idles so the work the
	 * button posts has run.
	 */
	static void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Plays a gallery app, picks a w x h image of one colour and lays it out
	static void pickBackground(Activity a, int w, int h, int color) throws Exception {
		Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		image.eraseColor(color);
		File file = new File(a.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(a, file);
	}

	static void pick(Activity a, File file) throws Exception {
		ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
		// Registers a gallery activity that answers image requests, so the app's chooser has a
		// target to name.
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(gallery);
		IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
		filter.addDataType("image/*");
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(gallery, filter);
		shadowOf(a).clickMenuItem(R.id.menu_background_image);
		// The app starts a chooser rather than the gallery. The chooser's wrapped intent must be
		// bound to the gallery package, and it may offer no extra initial intents.
		IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("org.example.gallery", pick.getPackage());
		assertEquals(0, chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
		// The chosen file comes back as the result of the chooser request, and idling runs
		// whatever the result handler posted.
		shadowOf(a).receiveResult(chooser.intent, RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherOpensInstructions() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher entry must be InstructionsActivity, not the canvas.
		assertEquals(InstructionsActivity.class.getName(), launch.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(InstructionsActivity.class, launch).setup().get();
		// The text is taken as the first child of the content's first child, so this line depends
		// on that layout's nesting.
		TextView text = (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(a.getString(R.string.instructions), text.getText().toString());
		assertTrue(text.getText().toString().contains("Undo"));
	}

	@Test
	public void callerOpensCanvas() {
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(CanvasActivity.class.getName(), app.getPackageManager().resolveActivity(CALLER, 0).activityInfo.name);
		CanvasActivity a = canvas();
		assertTrue(view(a).isShown());
		Spinner tools = a.findViewById(R.id.ToolSpinner);
		assertEquals("Sketch", tools.getAdapter().getItem(0).toString());
		assertEquals("Fill", tools.getAdapter().getItem(1).toString());
		assertEquals("Shape", tools.getAdapter().getItem(2).toString());
		assertEquals("Undo", ((Button) a.findViewById(R.id.UndoButton)).getText().toString());
		assertEquals("Send", ((Button) a.findViewById(R.id.SendButton)).getText().toString());
		boolean filled = false;
		for (ColorSwatch swatch : PaletteActivity.palette)
			filled |= swatch.filled && swatch.color == paletteColor(a);
		assertTrue(filled);
		assertTrue(new File(SketchUtils.getPicturesDir(a)).isDirectory());
		assertNotNull(a.getActionBar());
		// The options menu is built into a PopupMenu's menu so its titles can be read without
		// opening it.
		Menu menu = new PopupMenu(a, view(a)).getMenu();
		a.onCreateOptionsMenu(menu);
		assertEquals("Background image", menu.findItem(R.id.menu_background_image).getTitle());
		assertEquals("Clear", menu.findItem(R.id.menu_clear).getTitle());
		assertEquals("About", menu.findItem(R.id.menu_about).getTitle());
	}

	@Test
	public void sketchDrawsLinesPointsAndSnapsToEdges() {
		CanvasActivity a = canvas();
		int color = paletteColor(a);
		// On the drag from (100,100) to (200,150), the line at x 150 is at y 125.
		drag(a, 100, 100, 200, 150);
		touch(a, MotionEvent.ACTION_DOWN, 250, 250);
		touch(a, MotionEvent.ACTION_UP, 250, 250);
		// Each drag starts near an edge and heads inward; the checks at x 1 and width - 2 expect
		// both lines to reach the edge.
		drag(a, 15, 50, 40, 50);
		drag(a, 300, 280, 290, 280);
		Bitmap b = snapshot(a);
		assertEquals(color, b.getPixel(150, 125));
		assertEquals(color, b.getPixel(250, 250));
		assertEquals(Color.WHITE, b.getPixel(150, 250));
		assertEquals(color, b.getPixel(1, 50));
		assertEquals(color, b.getPixel(b.getWidth() - 2, 280));
	}

	@Test
	public void fillFloodsTheTouchedRegionWithPreviewAndSavesPng() throws Exception {
		CanvasActivity a = canvas();
		int color = paletteColor(a);
		drag(a, 100, 100, 200, 100, 200, 200, 100, 200, 100, 100);
		selectTool(a, Tool.FILL);
		// y 400 is below the 308-pixel canvas, so this tap fills nothing. The drag before it wrote
		// no undo file either, so the folder is still empty.
		touch(a, MotionEvent.ACTION_DOWN, 150, 400);
		touch(a, MotionEvent.ACTION_UP, 150, 400);
		assertEquals(0, new File(SketchUtils.getUndoDir(a)).list().length);
		touch(a, MotionEvent.ACTION_DOWN, 150, 150);
		// Holding 200 ms before moving brings up a dark grey preview at (110,60), which is gone
		// once the lift has filled the square.
		Thread.sleep(200);
		touch(a, MotionEvent.ACTION_MOVE, 400, 400);
		touch(a, MotionEvent.ACTION_MOVE, 150, 160);
		assertEquals(Color.DKGRAY, snapshot(a).getPixel(110, 60));
		touch(a, MotionEvent.ACTION_UP, 150, 160);
		Bitmap b = snapshot(a);
		assertEquals(color, b.getPixel(150, 150));
		assertEquals(Color.WHITE, b.getPixel(20, 20));
		assertEquals(Color.WHITE, b.getPixel(110, 60));
		// The fill leaves a saved sketch at index 1 behind.
		assertTrue(new File(SketchUtils.getSketchPath(a, 1L)).exists());
	}

	@Test
	public void shapeToolDrawsAClosedFilledShape() {
		CanvasActivity a = canvas();
		selectTool(a, Tool.SHAPE_FILLED);
		// Only three sides are drawn; the filled shape closes back to (100,100), so the square's
		// centre is painted.
		drag(a, 100, 100, 200, 100, 200, 200, 100, 200);
		Bitmap b = snapshot(a);
		assertEquals(paletteColor(a), b.getPixel(150, 150));
		assertEquals(Color.WHITE, b.getPixel(150, 250));
	}

	@Test
	public void undoRemovesTheLastStrokeAndReplaysFills() {
		CanvasActivity a = canvas();
		int color = paletteColor(a);
		drag(a, 100, 100, 200, 100, 200, 200, 100, 200, 100, 100);
		selectTool(a, Tool.FILL);
		touch(a, MotionEvent.ACTION_DOWN, 150, 150);
		touch(a, MotionEvent.ACTION_UP, 150, 150);
		selectTool(a, Tool.SKETCH);
		// A line across y 250 after the fill, so the first undo has a stroke to remove and the
		// second reaches the fill.
		drag(a, 50, 250, 250, 250);
		View undo = a.findViewById(R.id.UndoButton);
		undo.performClick();
		Bitmap b = snapshot(a);
		assertEquals(Color.WHITE, b.getPixel(150, 250));
		assertEquals(color, b.getPixel(150, 150));
		assertEquals(color, b.getPixel(100, 150));
		undo.performClick();
		b = snapshot(a);
		// The second undo takes out the fill, while the square drawn before it stays.
		assertEquals(Color.WHITE, b.getPixel(150, 150));
		assertEquals(color, b.getPixel(100, 150));
	}

	@Test
	public void paletteReturnsTheTappedSwatch() {
		CanvasActivity a = canvas();
		// Swatches 53 and 16 of the 63 in a 7-column grid; each pass draws along a row equal to
		// the position, so its line is on its own row.
		for (int position : new int[] {53, 16}) {
			a.findViewById(R.id.PaletteButton).performClick();
			IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(PaletteActivity.class.getName(), started.intent.getComponent().getClassName());
			PaletteActivity p = Robolectric.buildActivity(PaletteActivity.class, started.intent).setup().get();
			GridView grid = p.findViewById(R.id.paletteView);
			assertEquals(7, grid.getNumColumns());
			assertEquals(63, grid.getAdapter().getCount());
			grid.performItemClick(grid.getChildAt(position), position, 0);
			assertTrue(p.isFinishing());
			// The palette's result is handed to the canvas by hand, since Robolectric does not
			// pass it between the two built activities.
			shadowOf(a).receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
			int color = PaletteActivity.palette.get(position).color;
			// Passing child 0 as the recycled view checks that the adapter repaints a reused cell
			// with the new swatch's colour.
			View recycled = grid.getAdapter().getView(position, grid.getChildAt(0), grid);
			assertEquals(color, ((ColorDrawable) recycled.getBackground()).getColor());
			assertEquals(color, paletteColor(a));
			drag(a, 50, position, 250, position);
			assertEquals(color, snapshot(a).getPixel(150, position));
		}
	}

	@Test
	public void backgroundImageIsScaledInWithMarginsAndDrawnOver() throws Exception {
		CanvasActivity a = canvas();
		int width = view(a).getWidth(), height = view(a).getHeight();
		pickBackground(a, 640, 320, Color.BLUE);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view(a).getLayoutParams();
		// The 640x320 image fits the 320-wide canvas as 320x160. With a height of 308, the
		// remaining 148 splits as 74 above and 74 below.
		int top = (height - width / 2) / 2;
		assertEquals(top, params.topMargin);
		assertEquals(height - width / 2 - top, params.bottomMargin);
		assertEquals(width / 2, view(a).getHeight());
		// Touches are in layout coordinates, so top + 50 is view row 50.
		drag(a, 100, top + 50, 200, top + 50);
		Bitmap b = snapshot(a);
		assertEquals(Color.BLUE, b.getPixel(150, 20));
		assertEquals(paletteColor(a), b.getPixel(150, 50));
		File junk = new File(a.getCacheDir(), "junk.png");
		Files.write(junk.toPath(), new byte[] {1, 2, 3});
		// Three bytes do not decode as an image, so the app shows a toast naming the Uri and keeps
		// the earlier background and drawing.
		pick(a, junk);
		assertEquals("Image not decoded: " + Uri.fromFile(junk), ShadowToast.getTextOfLatestToast());
		assertEquals(top, ((LinearLayout.LayoutParams) view(a).getLayoutParams()).topMargin);
		assertEquals(paletteColor(a), snapshot(a).getPixel(150, 50));
	}

	@Test
	public void clearAsksThenDropsBackgroundAndStrokes() throws Exception {
		CanvasActivity a = canvas();
		pickBackground(a, 640, 320, Color.BLUE);
		int top = ((LinearLayout.LayoutParams) view(a).getLayoutParams()).topMargin;
		drag(a, 100, top + 50, 200, top + 50);
		shadowOf(a).clickMenuItem(R.id.menu_clear);
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(paletteColor(a), snapshot(a).getPixel(150, 50));
		assertEquals(top, ((LinearLayout.LayoutParams) view(a).getLayoutParams()).topMargin);
		shadowOf(a).clickMenuItem(R.id.menu_clear);
		// Confirming removes the background, so the margins return to 0 and the earlier rows are
		// white.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, ((LinearLayout.LayoutParams) view(a).getLayoutParams()).topMargin);
		Bitmap b = snapshot(a);
		assertEquals(Color.WHITE, b.getPixel(150, 20));
		assertEquals(Color.WHITE, b.getPixel(150, top + 50));
	}

	@Test
	public void sendWritesTheNextSketchAndReturnsItsUri() {
		// Each pass starts a new canvas, but the files persist, so the second send writes sketch1
		// after the first wrote sketch0.
		for (int n = 0; n < 2; n++) {
			CanvasActivity a = canvas();
			drag(a, 100, 100, 200, 100);
			a.findViewById(R.id.SendButton).performClick();
			File sketch = new File(SketchUtils.getPicturesDir(a), "sketch" + n + ".jpg");
			assertTrue(sketch.exists());
			assertTrue(a.isFinishing());
			assertEquals(RESULT_OK, shadowOf(a).getResultCode());
			assertEquals(Uri.fromFile(sketch), shadowOf(a).getResultIntent().getData());
		}
	}

	@Test
	public void backAsksBeforeLeavingWithoutResult() {
		CanvasActivity a = canvas();
		// Declining keeps the canvas open; confirming finishes it as cancelled with no data.
		a.onBackPressed();
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		assertEquals(RESULT_CANCELED, shadowOf(a).getResultCode());
		assertNull(shadowOf(a).getResultIntent());
	}

	@Test
	public void aboutShowsNameVersionCopyrightAndWebsite() {
		CanvasActivity a = canvas();
		shadowOf(a).clickMenuItem(R.id.menu_about);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String top = ((TextView) dialog.findViewById(R.id.about_text_top)).getText().toString();
		String bottom = ((TextView) dialog.findViewById(R.id.about_text_bottom)).getText().toString();
		assertTrue(top, top.startsWith("Sketch") && top.endsWith("Version 1.0"));
		assertEquals(a.getString(R.string.view_about_copyright) + "\n" + a.getString(R.string.view_about_website), bottom.trim());
	}

	@Test
	public void adBannerFallsBackToPlaceholder() {
		CanvasActivity a = canvas();
		// The AdView here records the request it loads and reports a failure for every load, so
		// the placeholder must be what shows.
		assertEquals(TestDeviceIds.getTestDeviceIds(), ((AdView) a.findViewById(R.id.adView)).request.testDevices);
		assertEquals(View.GONE, a.findViewById(R.id.adLayout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.adLoading).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.adPlaceHolder).getVisibility());
	}
}
