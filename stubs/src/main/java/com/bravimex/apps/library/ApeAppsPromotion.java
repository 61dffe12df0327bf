/* Replacement of the maker's library class; a preference stands in for its server. */
package com.bravimex.apps.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class ApeAppsPromotion {

	private final SharedPreferences prefs;
	private final String appName, marketId, appVersion, packageId;

	public ApeAppsPromotion(Activity activity, String appName, String marketId, String appVersion, String packageId, String platform) {
		prefs = activity.getSharedPreferences("promotion", 0);
		this.appName = appName;
		this.marketId = marketId;
		this.appVersion = appVersion;
		this.packageId = packageId;
	}

	public String getMarketName() {
		return marketId.equals("132") ? "Google Play" : marketId;
	}

	public boolean updateReady() {
		return !prefs.getString("newest", appVersion).equals(appVersion);
	}

	public void presentUpdate(Activity activity) {
		present(activity, "Update");
	}

	public void presentRateIfTime(Activity activity) {
		int starts = prefs.getInt("starts", 0) + 1;
		prefs.edit().putInt("starts", starts).apply();
		if (starts == 5)
			present(activity, "Rate");
	}

	private void present(final Activity activity, String action) {
		new AlertDialog.Builder(activity).setTitle(appName)
				.setPositiveButton(action, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
			}

		}).show();
	}
}
