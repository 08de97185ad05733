/*
 * Static helpers for screen density, storage locations and a sketch counter kept in the default
 * shared preferences. Paths come from the app storage directory, an undo folder under it, and a
 * DorveRel folder in the public pictures directory. The saved sketch file name embeds the counter,
 * which is stored as 0 on its first read and raised by one through incrementSketchId.
 */
package com.dorverel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.io.File;

public class SketchUtils {

	public static float getDensity(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Ratio of the screen's dpi to the 160 dpi baseline, e.g. a 320 dpi screen gives 2.0.
		return (float)displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}
 
	public static String getAppStorageDir(Context context) {
		// Falls back to internal app files when getExternalFilesDir returns null because external
		// storage is unavailable.
		return context.getExternalFilesDir(null) == null ? context.getFilesDir().getAbsolutePath() : context.getExternalFilesDir(null).getAbsolutePath();
	}
	
	static public String getSketchPath(Context context,Long sketchId) {
		// With sketch id 42 this gives the app storage directory, then /undo/42.png.
		return getUndoDir(context) + "/" + sketchId.toString() + ".png";
	}
	
	static public void clearDirectory(File dir){
		if(dir.exists()){
			File[] files = dir.listFiles();
			// Only plain files directly inside the directory are deleted; subdirectories and their
			// contents stay.
			for(int i=0; i<files.length; i++){
				// test for directories, thus preventing exceptions being
				// thrown trying to delete them
				if(!files[i].isDirectory())
					files[i].delete();
			}
		}
	}
	
	/**
	 * Discards its message, so every log call in this class has no effect.
	 */
	static public void log(String msg) {
	}
	
	static public String getUndoDir(Context context) {
		return getAppStorageDir(context) + "/undo";
	}
	
	static public String getPicturesDir(Context context) {
			return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/DorveRel";
		
	}
	
	static public String getSketchFilePath(Context context) {
		Integer sketchId = getSketchId(context);
		// With counter 3 this gives the pictures folder, then /DorveRel/sketch3.jpg.
		return getPicturesDir(context) + "/sketch" + sketchId + ".jpg";
	}
	
	static public void incrementSketchId(Context context) {
		int sketchId = getSketchId(context);
		
		sketchId++;
		SketchUtils.log("New Sketch ID: " + sketchId);
		// commit writes synchronously, so the new id is stored before the method returns.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sketchID",sketchId).commit();
	}
	
	private static int getSketchId(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int sketchId = prefs.getInt("sketchID", -1);
		SketchUtils.log("Got Sketch ID: " + sketchId);
		
		// -1 means the key is absent; the first read stores 0 so later reads find a saved value.
		if(sketchId == -1) {
			sketchId = 0;
			prefs.edit().putInt("sketchID", sketchId).commit();
			
			SketchUtils.log("Created new Sketch ID: " + sketchId);
		}
		return sketchId;
	}
}
