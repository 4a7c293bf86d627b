/*
 * Checks the splash activity: its background picture, the package and version details it writes to
 * the config preferences, and that after about two seconds it starts the game activity and
 * finishes.
 */
package com.zentano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZentanoTest {
	@Test
	public void splashWritesConfigAndOpensGameAfterTwoSeconds() throws Exception {
		zentano activity = Robolectric.buildActivity(zentano.class).setup().get();
		// The first child of the content frame is the view the activity set as its content.
		View splash = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.first, shadowOf(splash.getBackground()).getCreatedFromResId());
		SharedPreferences config = activity.getSharedPreferences("config", 0);
		assertEquals("true", config.getString("isFirst", null));
		assertEquals("com.zentano", config.getString("packageName", null));
		assertEquals(1, config.getInt("versionCode", 0));
		assertEquals("1.0", config.getString("versionName", null));
		assertEquals(35, config.getInt("sdkLevel", 0));

		Intent next = null;
		// Each round sleeps for real and idles the main looper, so a delay timed either way runs;
		// 60 rounds give about six seconds against the two expected.
		for (int i = 0; i < 60 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(zentano1.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself once the game starts, so going back does not return to it.
		assertTrue(activity.isFinishing());
	}
}
