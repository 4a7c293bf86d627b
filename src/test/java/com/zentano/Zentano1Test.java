/*
 * Checks the main game activity: the score is saved in the zentano preferences on pause and loaded
 * on start, a score above 2000 asks for support once, the buttons under ids 3 to 5 and their
 * actions, the back key's exit dialog, and the log lines of the library calls made up to destroy.
 */
package com.zentano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.brasanix.lib.android.ui.dialog.MCLibRegLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class Zentano1Test {
	/**
	 * A new activity is built and taken through create, start and resume for each test, since
	 * JUnit makes a new instance per test.
	 */
	private final ActivityController<zentano1> controller = Robolectric.buildActivity(zentano1.class).setup();
	private final zentano1 activity = controller.get();

	private static GameView game(zentano1 activity) {
		return (GameView) activity.findViewById(2);
	}

	@Test
	public void scoreIsSavedOnPauseAndLoadedOnStartWithoutAsking() {
		// a fresh score file on a target that refuses files readable by every app
		activity.deleteSharedPreferences("zentano");
		// Changing the target at runtime makes the save on pause follow that target's rules on
		// file modes.
		activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		game(activity).gameScore = 2000;
		controller.pause();
		assertEquals(2000, activity.getSharedPreferences("zentano", 0).getInt("score", 0));
		zentano1 next = Robolectric.buildActivity(zentano1.class).setup().get();
		// Exactly 2000 loads without a dialog, so asking needs a score strictly above 2000.
		assertEquals(2000, game(next).gameScore);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aScoreOver2000AsksForSupportOnce() {
		game(activity).gameScore = 2010;
		// Pause saves 2010, and resume shows the dialog, whose message names 2000.
		controller.pause().resume();
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(asked).getMessage().toString().contains("2000"));
		asked.dismiss();
		controller.pause().resume();
		// A second pause and resume shows no new dialog, so only one dialog was ever shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void theThreeButtonsWearTheButtonDrawable() {
		// Ids 3, 4 and 5 are the three buttons.
		for (int id = 3; id <= 5; id++)
			assertEquals(R.drawable.button_color, shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId());
	}

	@Test
	public void backAsksBeforeEndingTheProcess() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("无奈的小鸟", shadowOf(exit).getTitle().toString());
		// The negative button only closes the dialog: the process lives on and the activity is not
		// finishing.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button ends the process, recorded by the shadow rather than done.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void moreAppsOpensThePortal() {
		// Id 3 opens a web page through ACTION_VIEW.
		activity.findViewById(3).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://www.games-portal.example/"), view.getData());
	}

	@Test
	public void communityButtonShowsTheSignInDialog() {
		// Id 4 shows the sign-in dialog at once.
		activity.findViewById(4).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MCLibRegLoginDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sdkCallsReachTheirStandInsUpToDestroy() {
		// A full teardown is needed so the calls made on destroy are logged as well.
		controller.pause().stop().destroy();
		// The message is matched as spelled in the log call.
		assertLogged("AirAD", "destory");
		assertLogged("MCLibDeveloperServiceHelper", "onExit");
		assertLogged("MobclickAgent", "update");
		assertLogged("MobclickAgent", "onResume");
		assertLogged("MobclickAgent", "onPause");
	}

	private static void assertLogged(String tag, String message) {
		// Passes when any log under the tag has exactly this message; tag and message form the
		// failure text.
		assertTrue(tag + " " + message, ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message)));
	}
}
