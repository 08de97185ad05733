package com.dorverel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hosts the drawing view. When the sketch is sent, it returns the saved file's URI to the caller
 * with RESULT_OK.
 */
public class CanvasActivity extends Activity {
	
    // The ad view
    private AdView adView;
    
    LinearLayout adLayout;
    TextView adLoadingText;
    LinearLayout adPlaceHolder;

	// Enable the ActionBar window feature
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void enableActionBar() {
		// Only reached on API 11 and up, because onCreate checks the version first. Like every
		// requestWindowFeature call, it has to run before setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
	}
	
	// Set the color of the current canvas including palette
	// button
	private void setCanvasColor(int color) {
		((CreateView)findViewById(R.id.createView)).setColor(color);
		((GradientDrawable)((ImageView)findViewById(R.id.PaletteButton)).getBackground()).setColor(color);	
	}

	// Adjust the size of the Undo and Send buttons
	// to make sure text is visible - currently just based on 
	// how long the text string is
	private void adjustButtonTextSize(Button button) {
		SketchUtils.log("Button Size" + button.getTextSize());
		// The thresholds count characters. More than 6 characters gives 12sp, 5 or 6 gives 16sp,
		// and 4 or fewer keeps the size from the layout.
		if (button.getText().length() > 6)
			button.setTextSize(12);
		else if (button.getText().length() > 4) {
			button.setTextSize(16);
		}
	}
	
	// Invoke the clear confirmation dialog
	private void showClearDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.popup_clear_title));
		dialog.setMessage(getResources().getString(R.string.popup_clear_text));
		dialog.setPositiveButton(getResources().getString(R.string.popup_clear_ok), new ClearCanvasListener(CanvasActivity.this));
		dialog.setNegativeButton(getResources().getString(R.string.popup_cancel), new NoOpDialogListener(CanvasActivity.this));
		dialog.show();		
	}

	// Show the background image picker dialog
	private void openImagePicker() {
		// We need to take out Add A Sketch from the list of intents
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent share = new Intent(Intent.ACTION_GET_CONTENT);
		share.setType("image/*");
		// If no activity handles an image GET_CONTENT intent, the menu item does nothing.
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()){
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				// Remove Add A Sketch from the intent list
				if (!packageName.contains("dorverel")) {
					Intent targetedShare = new Intent(Intent.ACTION_GET_CONTENT);
					targetedShare.setType("image/*");
					targetedShare.setPackage(packageName);
					targetedShareIntents.add(targetedShare);
				}
			}

			// Actually show the image picker dialog
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getResources().getString(R.string.popup_attach_title));
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			// The enum ordinal is used as the request code. onActivityResult compares against the
			// same ordinal, so both sides must keep using ordinal().
			startActivityForResult(chooserIntent, LayerType.BackgroundImage.ordinal());
		}
	}
	
	// Create the Google Ad object
    private void loadAd() {
        // Look up the AdView as a resource and load it
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Every id from TestDeviceIds is passed to the builder before the request is built.
        for (String deviceId : TestDeviceIds.getTestDeviceIds())
        {
            builder.addTestDevice(deviceId);            
        }
        AdRequest request = builder.build();

        // The listener is attached before the request is issued, so the first load result reaches
        // it.
        adView.setAdListener(new AdVisibilityListener(this));
        adView.loadAd(request);
    }
    
	// Actual button handlers
	
	public void PaletteButton_Click(View v) {
		Intent paletteActivity = new Intent(this, PaletteActivity.class);
		// The result arrives in onActivityResult under the Palette ordinal, with the chosen color
		// in the "ColorResult" extra.
		startActivityForResult(paletteActivity, LayerType.Palette.ordinal());
	}

	public void SendButton_Click(View v) {
		SketchUtils.log("Send Button Clicked");
		CreateView canvas = (CreateView)findViewById(R.id.createView);
		// saveToFile returns false only after an IOException, and it has already shown a toast by
		// then.
		boolean fileWritten = canvas.saveToFile(CanvasActivity.this);
		if (fileWritten) {
			File sketchFile = new File(SketchUtils.getSketchFilePath(this));
			if (sketchFile.exists()) {
				SketchUtils.log("Save method completed:" + Uri.fromFile(sketchFile));
				// The sketch id advances only once the file exists and the result is about to be
				// returned.
				SketchUtils.incrementSketchId(this);
				Intent resultIntent = new Intent();
				resultIntent.setData(Uri.fromFile(sketchFile));
				setResult(RESULT_OK, resultIntent);
				finish();
			}
			else
			{
				Toast.makeText(this, "File not found: " + sketchFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public void UndoButton_Click(View v) {
		CreateView canvas = (CreateView)findViewById(R.id.createView);
		canvas.undo();
	}
	
	// Handler for when other activities return
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, and data is read only on RESULT_OK.
		if (resultCode == RESULT_OK) {
			if (requestCode == LayerType.Palette.ordinal()) {
				// Red is used when the extra is absent.
				int color = data.getIntExtra("ColorResult", Color.RED);
				setCanvasColor(color);
			}
			else if (requestCode == LayerType.BackgroundImage.ordinal()) {
				Uri selectedImage = data.getData();
				CreateView canvas = (CreateView)findViewById(R.id.createView);
				canvas.setBackgroundImage(this, selectedImage);
			}
		}
	}
	
	// Back button - prompt user to confirm
	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly; only the dialog's positive button does.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.popup_exit_title));
		dialog.setMessage(getResources().getString(R.string.popup_exit_text));
		dialog.setPositiveButton(getResources().getString(R.string.popup_exit_ok), new FinishActivityListener(CanvasActivity.this));
		dialog.setNegativeButton(getResources().getString(R.string.popup_cancel), new CancelListener(CanvasActivity.this));
		dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both window-feature requests come before setContentView. API 11 and up gets the action
		// bar feature, while older versions get no title bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			enableActionBar();
		else requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_canvas);

        // Look up the ad views and load the ad
        adLayout = (LinearLayout)findViewById(R.id.adLayout);
        adLoadingText = (TextView)findViewById(R.id.adLoading);
        adPlaceHolder = (LinearLayout)findViewById(R.id.adPlaceHolder);
        // The ad layout fields are looked up first so they are set before loadAd hands this
        // activity to the ad listener.
        loadAd();
        
        // Build tool dropdown
		Spinner toolList = (Spinner) findViewById(R.id.ToolSpinner);
        ArrayAdapter<Tool> dataAdapter = new ArrayAdapter<Tool>(this, android.R.layout.simple_spinner_item, Tool.values());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toolList.setAdapter(dataAdapter);
        toolList.setOnItemSelectedListener(new ToolSelectListener(CanvasActivity.this));
        
        // Adjust size of the Undo/Send buttons on small and normal screens
    	int screenLayoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    	SketchUtils.log("screen size: " + screenLayoutSize);
    	if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_SMALL || screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
    		adjustButtonTextSize((Button)findViewById(R.id.UndoButton));
    		adjustButtonTextSize((Button)findViewById(R.id.SendButton));
    	}

        // Build a list of the filled palette colors
		Random rand = new Random();
        // Only swatches flagged filled are candidates. The palette holds 54 of them, so nextInt
        // always gets a positive bound.
        ArrayList<Integer> backgroundColors = new ArrayList<Integer>();
        for (ColorSwatch swatch : PaletteActivity.palette) {
        	if (swatch.filled)
        		backgroundColors.add(swatch.color);
        }
        // Choose a random starting color for this Sketch
        setCanvasColor(backgroundColors.get(rand.nextInt(backgroundColors.size())));
 
        // Make sure the pictures directory exists so we can save sketches
        File picturesDir = new File(SketchUtils.getPicturesDir(CanvasActivity.this));
        // Created here so the JPEG written on send has a directory to go into.
        if (!picturesDir.exists())
        	picturesDir.mkdirs();
        
        // Add the event handler for the drawing space
        LinearLayout createLayout = (LinearLayout)findViewById(R.id.create_view_layout);
        // The listener sits on the enclosing layout. CreateView.handleTouch subtracts the view's
        // left and top margins to get canvas coordinates.
        createLayout.setOnTouchListener(new CanvasTouchListener(CanvasActivity.this));
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_canvas, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal;
		// Handled items return true; anything else goes to the superclass.
		switch (item.getItemId()) {
		case R.id.menu_clear:
			showClearDialog();
			retVal = true;
			break;
		case R.id.menu_background_image:
			openImagePicker();
			retVal = true;
			break;
		case R.id.menu_about:
			AboutDialog.showAboutDialog(this);
			retVal = true;
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
		}
		return retVal;
	}

}
