/*
 * Drives the GameView found under id 2 of the set-up game activity, by dispatching touches and by
 * calling run() directly to step frames.
 */
package com.zentano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	private ActivityController<zentano1> controller;
	private GameView game;

	@Before
	public void play() {
		controller = Robolectric.buildActivity(zentano1.class).setup();
		game = (GameView) controller.get().findViewById(2);
	}

	private void touch(int action, int x, int y) {
		// Down time, event time and meta state are all 0; only the action and position matter
		// here.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void touchMovesTheBird() {
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		assertEquals(new Point(100, 300), game.bird);
		touch(MotionEvent.ACTION_MOVE, 150, 250);
		assertEquals(new Point(150, 250), game.bird);
		// ACTION_UP is ignored, so the bird stays where the move left it.
		touch(MotionEvent.ACTION_UP, 20, 20);
		assertEquals(new Point(150, 250), game.bird);
	}

	@Test
	public void aStarThatMeetsTheBirdScoresTenAndOthersFallPastOrAreGone() {
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		// With the bird at (100,300): onto falls to (100,300) and scores; low falls to 10010, past
		// the bottom, and is dropped; beside is 150 px away sideways and stays.
		Point onto = new Point(100, 290), beside = new Point(250, 290), low = new Point(250, 10000);
		game.stars.add(onto);
		game.stars.add(beside);
		game.stars.add(low);
		game.run();
		assertEquals(10, game.gameScore);
		assertFalse(game.stars.contains(onto));
		assertFalse(game.stars.contains(low));
		game.run();
		game.run();
		// Three frames move beside from 290 to 320, 10 px each, and the score stays 10.
		assertEquals(new Point(250, 320), beside);
		assertEquals(10, game.gameScore);
	}

	@Test
	public void noFrameRunsWhilePausedAndTheGameGoesOnAfterResume() {
		Point star = new Point(10, 0);
		game.stars.add(star);
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// While paused, no frame runs in a simulated second, so the star stays at y 0.
		assertEquals(0, star.y);
		controller.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// At 50 ms per frame, 100 ms after resume gives at least two frames, so y passes 10.
		assertTrue(star.y > 10);
	}
}
