/* Replacement of the maker's library class. */
package com.bravimex.apps.library;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class ThemeSetter {

	public static void setTheme(Activity activity, String colour) {
		activity.setTheme(android.R.style.Theme_Material_Light_DarkActionBar);
	}

	public static void setActionBarNoElevation(Activity activity, String colour) {
		activity.getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colour)));
		activity.getActionBar().setElevation(0);
	}
}
