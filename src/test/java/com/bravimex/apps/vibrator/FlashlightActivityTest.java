/*
 * These tests drive FlashlightActivity through Robolectric's lifecycle controller and check the
 * vibration switch, wake lock, ad banner, analytics log and store dialogs. JUnit makes a new
 * instance for each test, so the fields build a fresh activity that is already created, started
 * and resumed. The view and shadow fields are then looked up from that activity, which is why the
 * controller field must come first. Later lifecycle steps such as pause, destroy and recreate go
 * through the controller, and every check reads Robolectric shadows.
 */
package com.bravimex.apps.vibrator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.view.*;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

	private final ActivityController<FlashlightActivity> app = Robolectric.buildActivity(FlashlightActivity.class).setup();
	private final ImageView toggle = app.get().findViewById(R.id.vibe_toggle);
	/**
	 * The banner is the first child of the ad container. It is captured once, so after a recreate
	 * it still refers to the first activity's view.
	 */
	private final View banner = app.get().<ViewGroup>findViewById(R.id.ad_container).getChildAt(0);
	private final ShadowVibrator vibrator = shadowOf(app.get().getSystemService(Vibrator.class));

	@Test
	public void startShowsTheSwitchOffABannerAndTheColouredActionBar() {
		assertEquals(R.drawable.off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		// The action bar colour is read through its private container fields, since the bar
		// exposes no getter for its background.
		Object bar = getField(app.get().getActionBar(), "mContainerView");
		assertEquals(0xffa02c5a, ((ColorDrawable) getField(bar, "mBackground")).getColor());
		assertEquals(0, app.get().getActionBar().getElevation(), 0);
	}

	@Test
	public void switchVibratesUntilTappedAgain() {
		for (int tap = 1; tap <= 3; tap++) {
			toggle.performClick();
			// The switch turns on with tap 1, off with tap 2 and on again with tap 3. So every tap
			// except the second should leave it vibrating with the wake lock held.
			boolean on = tap != 2;
			assertEquals(on ? R.drawable.on : R.drawable.off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
			assertEquals(on, vibrator.isVibrating());
			assertEquals(on, ShadowPowerManager.getLatestWakeLock().isHeld());
		}
		// An Android vibration pattern alternates off and on times, so this means no delay, then
		// 20000 ms of vibration. A repeat index of 0 loops from the start, so it vibrates until it
		// is stopped.
		assertArrayEquals(new long[] {0, 20000}, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
	}

	@Test
	public void destroyStopsTheVibration() {
		toggle.performClick();
		app.destroy();
		assertFalse(vibrator.isVibrating() || ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void bannerHidesOnPauseShowsOnResumeAndEndsOnDestroy() {
		app.pause();
		assertEquals(View.GONE, banner.getVisibility());
		app.resume();
		assertEquals(View.VISIBLE, banner.getVisibility());
		app.destroy();
		assertNull(banner.getParent());
	}

	@Test
	public void installIsTrackedOnceAndEachStartTracksTheScreen() {
		// A recreate is a second start that keeps the same shared preferences. The install line
		// should therefore appear once and the screen line twice.
		app.recreate();
		String log = "";
		for (var item : ShadowLog.getLogsForTag("Analytics"))
			log += item.msg + "\n";
		String screen = "screen Vibrator 1.2 for Android, new session\n";
		assertEquals("install from Google Play\n" + screen + screen, log);
	}

	@Test
	public void newerVersionOffersTheUpdateInTheStore() {
		// Saving a newest version that differs from the app's own makes the next start report an
		// update. The button with id -1 is the dialog's positive button.
		app.get().getSharedPreferences("promotion", 0).edit().putString("newest", "1.3").commit();
		app.recreate();
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		// Idling the main looper makes sure the click has run before the started intent is read.
		ShadowLooper.idleMainLooper();
		var store = shadowOf(app.get()).getNextStartedActivity();
		assertEquals("android.intent.action.VIEW", store.getAction());
		assertEquals("market://details?id=com.bravimex.apps.vibrator", store.getDataString());
	}

	@Test
	public void rateIsAskedOnlyOnTheFifthStart() {
		// Setup already made start 1, so this loop covers starts 2 to 6. Resetting before each one
		// means a dialog found here came from that start.
		for (int start = 2; start <= 6; start++) {
			ShadowAlertDialog.reset();
			app.recreate();
			assertEquals(start == 5, ShadowAlertDialog.getLatestAlertDialog() != null);
		}
	}
}
