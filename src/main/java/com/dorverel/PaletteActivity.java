/*
 * Shows a fixed set of color swatches in a grid and hands the chosen color back to the activity
 * that started it. The swatch list is static and built once when the class is initialized, so
 * every instance and CanvasActivity read the same list. CanvasActivity starts this screen with the
 * Palette request code and, on RESULT_OK, reads the "ColorResult" extra to recolor the canvas and
 * the palette button.
 */
package com.dorverel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import java.util.ArrayList;

public class PaletteActivity extends Activity {
	
	// List of default colors we support
	static final ArrayList<ColorSwatch> palette = buildPalette();

	// Built in groups of seven swatches per hue
	private static ArrayList<ColorSwatch> buildPalette() {
		ArrayList<ColorSwatch> palette = new ArrayList<ColorSwatch>();
		
		// Each group opens with one swatch marked not filled, so 9 of the 63 are skipped by
		// CanvasActivity's random pick, leaving 54 candidates.
		palette.add(new ColorSwatch(Color.parseColor("#ffffff"), false));
		palette.add(new ColorSwatch(Color.parseColor("#cfcfcf"), true));
		palette.add(new ColorSwatch(Color.parseColor("#c0c0c0"), true));
		palette.add(new ColorSwatch(Color.parseColor("#9b9b9b"), true));
		palette.add(new ColorSwatch(Color.parseColor("#656565"), true));
		palette.add(new ColorSwatch(Color.parseColor("#343434"), true));
		palette.add(new ColorSwatch(Color.parseColor("#000000"), true));
		
		palette.add(new ColorSwatch(Color.parseColor("#ffce93"), false));
		palette.add(new ColorSwatch(Color.parseColor("#fe996b"), true));
		palette.add(new ColorSwatch(Color.parseColor("#f8a102"), true));
		palette.add(new ColorSwatch(Color.parseColor("#f56b00"), true));
		palette.add(new ColorSwatch(Color.parseColor("#ce6301"), true));
		palette.add(new ColorSwatch(Color.parseColor("#963400"), true));
		palette.add(new ColorSwatch(Color.parseColor("#643403"), true));
		
		palette.add(new ColorSwatch(Color.parseColor("#ffccc9"), false));
		palette.add(new ColorSwatch(Color.parseColor("#fd6864"), true));
		palette.add(new ColorSwatch(Color.parseColor("#fe0000"), true));
		palette.add(new ColorSwatch(Color.parseColor("#cb0000"), true));
		palette.add(new ColorSwatch(Color.parseColor("#9a0000"), true));
		palette.add(new ColorSwatch(Color.parseColor("#680100"), true));
		palette.add(new ColorSwatch(Color.parseColor("#330001"), true));
		
		palette.add(new ColorSwatch(Color.parseColor("#fffc9e"), false));
		palette.add(new ColorSwatch(Color.parseColor("#fffe65"), true));
		palette.add(new ColorSwatch(Color.parseColor("#ffcc67"), true));
		palette.add(new ColorSwatch(Color.parseColor("#ffcb2f"), true));
		palette.add(new ColorSwatch(Color.parseColor("#cd9934"), true));
		palette.add(new ColorSwatch(Color.parseColor("#986536"), true));
		palette.add(new ColorSwatch(Color.parseColor("#663234"), true));
		
		palette.add(new ColorSwatch(Color.parseColor("#ffffc7"), false));
		palette.add(new ColorSwatch(Color.parseColor("#fcff2f"), true));
		palette.add(new ColorSwatch(Color.parseColor("#f8ff00"), true));
		palette.add(new ColorSwatch(Color.parseColor("#ffc702"), true));
		palette.add(new ColorSwatch(Color.parseColor("#999903"), true));
		palette.add(new ColorSwatch(Color.parseColor("#646809"), true));
		palette.add(new ColorSwatch(Color.parseColor("#343300"), true));
		
		palette.add(new ColorSwatch(Color.parseColor("#9aff99"), false));
		palette.add(new ColorSwatch(Color.parseColor("#67fd9a"), true));
		palette.add(new ColorSwatch(Color.parseColor("#34ff34"), true));
		palette.add(new ColorSwatch(Color.parseColor("#32cb00"), true));
		palette.add(new ColorSwatch(Color.parseColor("#009901"), true));
		palette.add(new ColorSwatch(Color.parseColor("#036400"), true));
		palette.add(new ColorSwatch(Color.parseColor("#013300"), true));
		
		palette.add(new ColorSwatch(Color.parseColor("#96fffb"), false));
		palette.add(new ColorSwatch(Color.parseColor("#38fff8"), true));
		palette.add(new ColorSwatch(Color.parseColor("#68cbd0"), true));
		palette.add(new ColorSwatch(Color.parseColor("#00d2cb"), true));
		palette.add(new ColorSwatch(Color.parseColor("#329a9d"), true));
		palette.add(new ColorSwatch(Color.parseColor("#34696d"), true));
		palette.add(new ColorSwatch(Color.parseColor("#003532"), true));
		
		palette.add(new ColorSwatch(Color.parseColor("#cdffff"), false));
		palette.add(new ColorSwatch(Color.parseColor("#68fdff"), true));
		palette.add(new ColorSwatch(Color.parseColor("#34cdf9"), true));
		palette.add(new ColorSwatch(Color.parseColor("#3166ff"), true));
		palette.add(new ColorSwatch(Color.parseColor("#3531ff"), true));
		palette.add(new ColorSwatch(Color.parseColor("#00009b"), true));
		palette.add(new ColorSwatch(Color.parseColor("#010066"), true));
		
		palette.add(new ColorSwatch(Color.parseColor("#cbcefb"), false));
		palette.add(new ColorSwatch(Color.parseColor("#9698ed"), true));
		palette.add(new ColorSwatch(Color.parseColor("#6665cd"), true));
		palette.add(new ColorSwatch(Color.parseColor("#6434fc"), true));
		palette.add(new ColorSwatch(Color.parseColor("#6200c9"), true));
		palette.add(new ColorSwatch(Color.parseColor("#303498"), true));
		palette.add(new ColorSwatch(Color.parseColor("#340096"), true));

		return palette;
	}
	
	// Return the selected color to the calling activity
	final void returnColor(int color) {
		Intent output = new Intent();
		output.putExtra("ColorResult", color);
		// Setting the result before finish ensures the caller's onActivityResult sees RESULT_OK
		// and this intent.
		setResult(RESULT_OK, output);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which is why the window setup
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_palette);
		
		GridView gridView = (GridView) this.findViewById(R.id.paletteView);
		
		// The adapter receives the static list itself, so any change to palette shows up in the
		// grid.
		gridView.setAdapter(new SwatchAdapter(this, PaletteActivity.palette));
		
		// The listener holds this activity, through which a tapped swatch can be turned into a
		// result.
		gridView.setOnItemClickListener(new PaletteClickListener(this));
		// Forces the grid to rebuild its child views after the adapter has been set.
		gridView.invalidateViews();		
	}
}
