/*
 * Toggles continuous vibration from a single image button while holding a full wake lock. onCreate
 * sets up the image loader, the promotion, analytics and banner helpers, the theme and the layout,
 * then wires the button and gets the vibrator and power services. The click listener,
 * turnOnVibration and turnOffVibration share the vibrating flag, the wake lock and the vibrator.
 * The lifecycle callbacks forward to the banner helper, and onDestroy stops vibration and releases
 * the lock.
 */
package com.bravimex.apps.vibrator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravimex.apps.library.AnalyticsHelper;
import com.bravimex.apps.library.ApeAppsPromotion;
import com.bravimex.apps.library.BannerAdHelper;
import com.bravimex.apps.library.ThemeSetter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FlashlightActivity extends Activity {
	
	/**
	 * APE_MARKET and CURRENT_PLATFORM are passed to both the promoter and the banner helper, so
	 * they must stay consistent between the two.
	 */
	private static final String APP_VERSION = "1.2";
	private static final String CURRENT_PLATFORM = "2";
	private static final String PACKAGE_ID = "com.bravimex.apps.vibrator";
	private static final String APE_MARKET = "132";
	// AdMob
	private static final String ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID";
	// Analytics
	private static final String ANALYTICS_ID = "YOUR_ANALYTICS_ID";
	
    private ImageView powerSwitch;
    private PowerManager.WakeLock wakeLock;
    private Vibrator vibrator;

    
    private BannerAdHelper bannerAdHelper;
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	/*
    	 * Setup image loader
    	 */
    	// Create default options which will be used for every displayImage(...) if no option is passed.
    	DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
    	        .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    	ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(defaultDisplayImageOptions).build();
    	// The ImageLoader singleton is initialized once here with the defaults above, before any
    	// library helper is created.
    	ImageLoader.getInstance().init(imageLoaderConfiguration);
    	    	
    	/*
    	 * Library setup
    	 */
    	final ApeAppsPromotion promoter = new ApeAppsPromotion(this, getString(R.string.app_name), APE_MARKET, APP_VERSION, PACKAGE_ID, CURRENT_PLATFORM);
    	final AnalyticsHelper analytics = new AnalyticsHelper(this, ANALYTICS_ID, getString(R.string.app_name));
    	bannerAdHelper = new BannerAdHelper(this, CURRENT_PLATFORM, APE_MARKET, ADMOB_BANNER, "0", "0");
    	
    	/*
    	 * Analytics tracking
    	 */
    	analytics.trackInstall(promoter.getMarketName());
    	// Start GA session
    	analytics.trackScreen(this.getString(R.string.app_name) + " " + APP_VERSION + " for Android", true);
    	
		/*
		 * Set up theme and super
		 */
		ThemeSetter.setTheme(this, "#a02c5a");
        // The theme is applied before super.onCreate and setContentView so that the views inflated
        // later pick it up.
        super.onCreate(savedInstanceState);

	   	ThemeSetter.setActionBarNoElevation(this, "#a02c5a");

        setContentView(R.layout.main);
		
        // The ad container can only be found after setContentView has inflated the main layout.
        RelativeLayout rlAd = findViewById(R.id.ad_container);
        bannerAdHelper.showBanner(rlAd);
        
        powerSwitch = findViewById(R.id.vibe_toggle);
		powerSwitch.setOnClickListener(switchClicked);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// The lock is created here but not held; it is acquired only when vibration starts.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");

		/*
		 * Library Ape Promotion
		 */
        if (promoter.updateReady())
			promoter.presentUpdate(this);
		promoter.presentRateIfTime(this);

    }

	/**
	 * Starts false, so the first click turns vibration on.
	 */
	private boolean vibrating = false;
    private View.OnClickListener switchClicked = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Each click flips vibrating, so wake lock acquire and release calls alternate and stay
			// paired.
			if (vibrating)
				turnOffVibration();
			else
				turnOnVibration();			
		}

    };
    
    private void turnOnVibration() {
		powerSwitch.setImageResource(R.drawable.on);
    	vibrating = true;
    	// The pattern means no delay, then 20000 ms on. Repeat index 0 loops it from the start, so
    	// vibration continues until cancel is called.
    	long [] pattern = {0, 20000};
    	// Exceptions are swallowed, but the icon and the flag have already been set to on.
    	try {
			wakeLock.acquire();
			vibrator.vibrate(pattern, 0);
		} catch (Exception e) {
		}
    }
    
    private void turnOffVibration() {
		powerSwitch.setImageResource(R.drawable.off);
		vibrating = false;

    	try {
    		wakeLock.release();
			vibrator.cancel();
		} catch (Exception e) {
		}

    }

	@Override
	protected void onPause() {
		// The banner is paused before the activity, and resumed only after super.onResume.
		bannerAdHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bannerAdHelper.onResume();
	}

	@Override
    public void onDestroy() {
    	bannerAdHelper.onDestroy();
    	super.onDestroy();
    	// Cleanup runs whether or not vibration is on. Cancel comes first, so vibration stops even
    	// if releasing a lock that is not held throws.
    	try {
    		vibrator.cancel();
			wakeLock.release();
		} catch (Exception e) {
		}
    }
}
