/* Analytics stand-in for the maker's library class: logs each hit. */
package com.bravimex.apps.library;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

public class AnalyticsHelper {

	private final SharedPreferences prefs;

	public AnalyticsHelper(Activity activity, String trackingId, String appName) {
		prefs = activity.getSharedPreferences("analytics", 0);
	}

	public void trackInstall(String market) {
		if (!prefs.getBoolean("installed", false)) {
			prefs.edit().putBoolean("installed", true).apply();
			Log.i("Analytics", "install from " + market);
		}
	}

	public void trackScreen(String name, boolean newSession) {
		Log.i("Analytics", "screen " + name + (newSession ? ", new session" : ""));
	}
}
