/*
 * Displays the instructions layout as a static screen, holding no state and handling no input.
 */
package com.dorverel;

import android.app.Activity;
import android.os.Bundle;

public class InstructionsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructions);
	}
}
