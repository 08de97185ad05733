/*
 * Builds and shows the about box. It inflates the view_about layout and fills its two text views
 * with HTML built from string resources and the installed package's version name. It then wraps
 * the view in an AlertDialog whose OK button listener has an empty body, so pressing it only
 * closes the dialog.
 */
package com.dorverel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class AboutDialog {

	public static void showAboutDialog(Context context) {
	    // inflate the layout
	    LayoutInflater inflater = (LayoutInflater)
	        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View dialogLayout = inflater.inflate(R.layout.view_about, null);
	    // Only devices older than Honeycomb get a white background set here; newer ones keep the
	    // layout's own background.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
	    	dialogLayout.setBackgroundColor(Color.WHITE);
	    
	    // access the version name
	    String versionName = "N/A";
	    // If the package lookup throws NameNotFoundException, versionName keeps its "N/A" default.
	    try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {}
	    
	    // set the Html text
	    String title = "<h3>"+context.getString(R.string.app_name)+"</h3>";
	    // The top view shows the app name as a heading, then the version label, a space and the
	    // version name.
	    String version = title + context.getString(R.string.view_about_version) + " " + versionName;
	    String copyright = context.getString(R.string.view_about_copyright) + "<br>"; 
	    String website = copyright + "<b>" + context.getString(R.string.view_about_website) + "</b><br>";
	    ((TextView)dialogLayout.findViewById(R.id.about_text_top)).setText(Html.fromHtml(version));
	    ((TextView)dialogLayout.findViewById(R.id.about_text_bottom)).setText(Html.fromHtml(website));
	    
	    // add a button
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setView(dialogLayout);
	    builder.setPositiveButton("OK", new DismissClickListener());

	    // show the dialog
	    builder.show();
	}
	
}
