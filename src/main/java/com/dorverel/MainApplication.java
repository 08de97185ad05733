/*
 * Keeps the Application object in a static field so code without a Context can reach one once
 * onCreate has run.
 */
package com.dorverel;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application
{
	private static Context appContext;

	// Application context for static lookups
	public static Context getAppContext() {
		return appContext;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}
}
