/* Ad stand-in for the maker's library class: a placeholder banner. */
package com.bravimex.apps.library;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BannerAdHelper extends TextView {

	public BannerAdHelper(Activity activity, String platform, String market, String adUnitId, String a, String b) {
		super(activity);
		setText("Ad");
	}

	public void showBanner(RelativeLayout container) {
		container.addView(this);
	}

	public void onPause() {
		setVisibility(GONE);
	}

	public void onResume() {
		setVisibility(VISIBLE);
	}

	public void onDestroy() {
		((RelativeLayout) getParent()).removeView(this);
	}
}
