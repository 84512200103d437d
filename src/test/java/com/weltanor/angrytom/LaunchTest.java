/*
 * Checks the launch path and the offline gate. The logo scene holds while resources load, then the
 * splash follows, then the menu. An INTERNET count in the AngryTOM_STORE preferences lets the game
 * start offline a limited number of times, after which only Exit or Settings remain. Each test
 * seeds the count before launch() and answers the dialog through its buttons.
 */
package com.weltanor.angrytom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class LaunchTest extends GameDriver {
	@Test
	public void launchLoadsEverythingBehindTheLogoThenShowsSplashThenMenu() {
		launch();
		assertTrue(showing("logoScene"));
		waitLoaded();
		assertTrue(showing("splashScene"));
		// The loader fills listTR with 41 regions, and a few indexes are checked for their tile
		// counts, so reordering the loads breaks these asserts.
		assertEquals(41, game.listTR.size());
		assertEquals(1, game.listTR.get(0).getTileCount());
		assertEquals(12, game.listTR.get(4).getTileCount());
		assertEquals(18, game.listTR.get(5).getTileCount());
		assertEquals(2, game.listTR.get(7).getTileCount());
		assertEquals(4, game.listTR.get(13).getTileCount());
		for (final String sound : new String[] { "menuMusic", "catDie", "mouseSound", "clickSound", "hitMusic", "punchSound" }) {
			assertNotNull(sound, ReflectionHelpers.getField(game, sound));
		}
		// Once loading ends, the splash is still up after 1400 ms of frames and has given way to
		// the menu by 1800 ms.
		run(1400);
		assertTrue(showing("splashScene"));
		run(400);
		assertTrue(showing("menuScene"));
	}

	/**
	 * The latest dialog the activity showed; during an offline launch that is the gate's dialog.
	 */
	private AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * One frame runs after the click, since work handed to the update thread only runs at the
	 * start of the next frame.
	 */
	private void click(final int button) {
		dialog().getButton(button).performClick();
		run(16);
	}

	@Test
	public void offlineLaunchAsksWithTheCountLeftAndAllowCountsOneUse() {
		online(false);
		launch();
		// With no count stored, 3 launches are left, and a stored "2" shows 1, so the number shown
		// is 3 minus the count.
		assertEquals(game.getString(R.string.msgAllow1) + " 3 " + game.getString(R.string.msgAllow2),
				shadowOf(dialog()).getMessage().toString());
		// While the dialog is unanswered, the logo scene stays up even after 200 ms of frames.
		run(200);
		assertTrue(showing("logoScene"));
		click(DialogInterface.BUTTON_POSITIVE);
		// Allow raises the count from none to "1"; Don't Allow, in the next test, leaves a stored
		// "2" as it was.
		assertEquals("1", prefs().getString("INTERNET", null));
		waitLoaded();
		assertTrue(game.isLoaded);
	}

	@Test
	public void theLastOfflineLaunchShowsOneLeftAndDontAllowExits() {
		prefs().edit().putString("INTERNET", "2").commit();
		online(false);
		launch();
		assertTrue(shadowOf(dialog()).getMessage().toString().contains(" 1 "));
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		assertEquals("2", prefs().getString("INTERNET", null));
	}

	@Test
	public void atTheLimitOnlyExitOrSettingsRemainAndARestartStillOfflineFinishes() {
		prefs().edit().putString("INTERNET", "3").commit();
		online(false);
		launch();
		// At a count of "3" the launch itself raises it to "4", before any answer, and the dialog
		// switches to the switch-on message with Exit as its positive button.
		assertEquals("4", prefs().getString("INTERNET", null));
		assertEquals(game.getString(R.string.switchOn), shadowOf(dialog()).getMessage().toString());
		assertEquals(game.getString(R.string.exitBtn), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
		click(DialogInterface.BUTTON_NEGATIVE);
		// The negative button opens the system Settings for a result instead of closing the game.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivityForResult().intent.getAction());
		run(200);
		assertFalse(game.isLoaded);
		// Coming back from Settings while still offline finishes the activity without loading.
		controller.pause().stop().restart();
		assertTrue(game.isFinishing());
	}

	@Test
	public void pastTheLimitTheLogoSceneFinishesOnceNoDialogHoldsIt() {
		// Past the limit, returning online lets the activity live, but losing the network again
		// ends it within two frames, before anything has loaded.
		prefs().edit().putString("INTERNET", "4").commit();
		online(false);
		launch();
		click(DialogInterface.BUTTON_NEGATIVE);
		controller.pause().stop();
		online(true);
		controller.restart().start().resume();
		assertFalse(game.isFinishing());
		online(false);
		run(32);
		assertTrue(game.isFinishing());
		assertFalse(game.isLoaded);
	}

	@Test
	public void theExitButtonAtTheLimitExits() {
		prefs().edit().putString("INTERNET", "3").commit();
		online(false);
		launch();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		// Exit finishes the activity without starting any other.
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
