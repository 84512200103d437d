package com.weltanor.angrytom;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Drives the game as a player would: launches it, runs its frames, taps the camera and presses keys. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameDriver {
	ActivityController<AngryTomActivity> controller;
	AngryTomActivity game;

	/**
	 * The same preferences file the game reads bests and the offline-launch count from; tests seed
	 * it before launching.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AngryTOM_STORE", Context.MODE_PRIVATE);
	}

	/**
	 * Offline means no active network at all, which ConnectionDetector reports as false; online is
	 * a connected Wi-Fi network.
	 */
	static void online(final boolean online) {
		final ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		if (!online) {
			shadowOf(cm).setActiveNetworkInfo(null);
		} else {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		}
	}

	/** Starts the game and lets the loader finish; online, with no dialog, it then reaches the menu. */
	void launch() {
		controller = Robolectric.buildActivity(AngryTomActivity.class).setup();
		game = controller.get();
	}

	void launchToMenu() {
		launch();
		waitLoaded();
		// 1800 ms covers the splash, which LaunchTest shows still up 1400 ms after loading and
		// gone by 1800.
		run(1800);
		assertSame(scene("menuScene"), game.getEngine().getScene());
	}

	void waitLoaded() {
		// Each pass runs a frame and also waits 5 ms of real time, so work off the main looper can
		// finish; at most 2000 passes, after which the caller's checks decide.
		for (int i = 0; i < 2000 && !game.isLoaded; i++) {
			run(16);
			LockSupport.parkNanos(5_000_000);
		}
	}

	void run(final long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	Scene scene(final String name) {
		return ReflectionHelpers.getField(game, name);
	}

	boolean showing(final String name) {
		return game.getEngine().getScene() == scene(name);
	}

	/** A press and release at a point of the 720x480 camera, sent through the content view. */
	void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// idle() runs only tasks already due, so the clock stays put and a tap moves no frame.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(final int action, final float x, final float y) {
		final View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		final long now = SystemClock.uptimeMillis();
		// Camera coordinates are scaled to the view's size and the engine scales them back: x 360
		// on a 1440-wide view is sent as 720 and arrives as 360.
		final MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 720f,
				y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void back() {
		// Down then up, then one frame so work queued for the next frame takes effect.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(16);
	}

	/** From the menu: Play, then the mode tile (1 or 2); the round starts. */
	void startRound(final int mode) {
		tap(359, 381);
		tap(mode == 1 ? 225 : 509, 290);
	}

	AnimatedSprite[] sprites(final String name) {
		return ReflectionHelpers.getField(game, name);
	}

	/** The first visible rat, or null. */
	AnimatedSprite visibleRat() {
		// The array may hold null slots.
		for (final AnimatedSprite rat : sprites("rat_spr")) {
			if (rat != null && rat.isVisible()) {
				return rat;
			}
		}
		return null;
	}

	/** Runs frames until a visible rat has run to x or less. */
	AnimatedSprite ratAt(final float x) {
		// At most 1000 frames of 16 ms, about 16 s of game time.
		for (int i = 0; i < 1000; i++) {
			final AnimatedSprite rat = visibleRat();
			if (rat != null && rat.getX() <= x) {
				return rat;
			}
			run(16);
		}
		throw new AssertionError("no rat reached x " + x);
	}

	/** Launches with the given best for the mode and starts a round of it. */
	void play(final int mode, final String best) {
		// commit() writes before launch, so the game reads this best.
		prefs().edit().putString("BestScore_M" + mode, best).commit();
		launchToMenu();
		startRound(mode);
		assertTrue(showing("gameScene"));
	}

	AnimatedSprite cat(final int lane) {
		return game.player_Spr[lane];
	}

	static int lane(final AnimatedSprite rat) {
		// A rat lower than the camera's middle, y greater than 240, is in lane 0; higher up, lane
		// 1.
		return rat.getY() > 240 ? 0 : 1;
	}

	void gameOver() {
		// The pause background also comes up on game over, so it marks the end; tryAgainBool tells
		// game over from a pause.
		for (int i = 0; i < 1000 && !game.pauseBg.isVisible(); i++) {
			run(16);
		}
		assertTrue(game.tryAgainBool);
	}
}
