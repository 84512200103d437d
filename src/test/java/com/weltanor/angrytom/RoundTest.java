/*
 * Plays whole rounds through the driver. It covers mode select and lanes, rats running and being
 * punched, and the hint that halts a round with a low best. It also covers every way to pause and
 * resume, the game-over overlay with its share and retry buttons, bests kept across launches, the
 * ads shown on pausing, and the music and effect sounds. The tap points used are Play (359,381),
 * pause (32,27), resume (448,365), leave to menu (371,382), share (237,329) and try again
 * (435,324).
 */
package com.weltanor.angrytom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class RoundTest extends GameDriver {
	@Test
	public void modeSelectShowsBothBestsAndEachTileStartsItsLanes() {
		prefs().edit().putString("BestScore_M2", "8").commit();
		play(1, "3");
		// Pauses and leaves to the menu, then opens the mode screen, which shows each mode's
		// stored best.
		tap(32, 27);
		tap(371, 382);
		tap(359, 381);
		run(16);
		assertEquals("3", game.bs_M1Text.getText().toString());
		assertEquals("8", game.bs_M2Text.getText().toString());
		tap(509, 290);
		assertTrue(showing("gameScene"));
		// Mode 2 sets divNum to 3 and fills a third cat.
		assertEquals(3, AngryTomActivity.divNum);
		assertNotNull(cat(2));
	}

	@Test
	public void ratsRunLeftFromTheHousesAndAPunchedRatScores() {
		play(1, "10");
		assertEquals(2, AngryTomActivity.divNum);
		assertNull(cat(2));
		run(16);
		final AnimatedSprite rat = visibleRat();
		// A new rat stands on its house: its bottom sits 13 px above the house's bottom, within 6
		// px.
		assertEquals(game.enemy_House[lane(rat)].getY() + game.enemy_House[lane(rat)].getHeight() - 8 - 5,
				rat.getY() + rat.getHeight(), 6);
		final float x = rat.getX();
		run(160);
		// At score 0 a rat moves 3 px a frame: 160 ms is ten 16 ms frames, so it moves 30 px to
		// the left.
		assertEquals(x - 30, rat.getX(), 0.01);
		ratAt(160);
		// Tapping 50 px below the rat's top hits the band of the rat's lane.
		tap(400, rat.getY() + 50);
		assertEquals(3, cat(lane(rat)).getCurrentTileIndex());
		run(100);
		assertFalse(rat.isVisible());
		assertEquals(1, AngryTomActivity.gameScore);
		assertEquals(game.getString(R.string.score) + " : 1", game.scoreText.getText().toString());
	}

	@Test
	public void aLowBestHaltsTheRoundWithTheHintUntilThatLaneIsTapped() {
		play(1, "3");
		// Runs frames until startVal leaves 1; with a best of 3 it drops to 0 and the round halts
		// on the hint.
		for (int i = 0; i < 1000 && game.startVal == 1; i++) {
			run(16);
		}
		final AnimatedSprite rat = visibleRat();
		final int lane = lane(rat);
		assertTrue(game.insHand_Spr[lane].isVisible());
		// Only the hand over the rat's lane is shown.
		assertFalse(game.insHand_Spr[1 - lane].isVisible());
		assertEquals(game.getString(R.string.instr), game.bestScoreText.getText().toString());
		final float x = rat.getX();
		run(300);
		assertEquals(x, rat.getX(), 0);
		// Lane 0 is the lower lane, so this tap lands on the other lane: startVal stays 0 and the
		// cat there does not punch.
		tap(400, lane == 0 ? 120 : 360);
		assertEquals(0, game.startVal);
		assertTrue(cat(1 - lane).getCurrentTileIndex() < 3);
		// Tapping the rat's own lane sets startVal back to 1, and the waiting rat is knocked out
		// for a score of 1.
		tap(400, lane == 0 ? 360 : 120);
		assertEquals(1, game.startVal);
		run(100);
		assertEquals(1, AngryTomActivity.gameScore);
	}

	/**
	 * A pause shows both the pause background and the resume button, and a resume hides both.
	 */
	void assertPaused(final boolean paused) {
		assertEquals(paused, game.bsuspend);
		assertEquals(paused, game.pauseBg.isVisible());
		assertEquals(paused, game.resumeButton.isVisible());
	}

	@Test
	public void theRoundPausesEveryWayAndResumesOrSavesAndLeaves() {
		play(1, "10");
		run(16);
		tap(32, 27);
		assertPaused(true);
		final AnimatedSprite rat = visibleRat();
		final float x = rat.getX();
		run(300);
		// While paused, the rats do not move.
		assertEquals(x, rat.getX(), 0);
		tap(448, 365);
		assertPaused(false);
		// Back toggles the pause both ways.
		back();
		assertPaused(true);
		back();
		assertPaused(false);
		tap(100, 30);
		assertPaused(true);
		// Regaining focus does not resume the round. The first tap at the resume point resumes,
		// and the second lands in the bottom band as a punch.
		game.onWindowFocusChanged(true);
		run(16);
		tap(448, 365);
		tap(448, 365);
		assertEquals(3, cat(0).getCurrentTileIndex());
		// Losing focus, pausing the activity and turning the screen each pause the round. A
		// lifecycle resume leaves it paused until the button is tapped.
		game.onWindowFocusChanged(false);
		run(16);
		assertPaused(true);
		tap(448, 365);
		controller.pause();
		assertPaused(true);
		controller.resume();
		tap(448, 365);
		assertPaused(false);
		final Configuration turned = new Configuration(game.getResources().getConfiguration());
		turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
				? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		assertPaused(true);
		// A score of 12 beats the stored 10, so leaving to the menu writes it.
		AngryTomActivity.gameScore = 12;
		tap(371, 382);
		assertTrue(showing("menuScene"));
		assertEquals("12", prefs().getString("BestScore_M1", null));
	}

	@Test
	public void aRatReachingACatEndsTheRoundInTheGameOverOverlay() {
		play(1, "10");
		gameOver();
		assertTrue(game.catDie.isPlaying());
		// The game-over text puts the score, the best label and the mode's best on separate lines.
		assertEquals(game.getString(R.string.score) + " : 0\n\n" + game.getString(R.string.bestscore) + " :\n10",
				game.bestScoreText.getText().toString());
		assertTrue(game.faceBookBtn.isVisible());
		tap(237, 329);
		final Intent share = shadowOf(game).getNextStartedActivity();
		assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
		// Starting the share activity with the intent the button sent opens the share page quoting
		// the score, and the activity then finishes.
		final FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, share).setup().get();
		final Uri page = shadowOf(facebook).getNextStartedActivity().getData();
		assertEquals("https://www.facebook.com/sharer/sharer.php", page.getScheme() + "://" + page.getHost() + page.getPath());
		assertEquals(game.getString(R.string.score) + " : 0", page.getQueryParameter("quote"));
		assertTrue(facebook.isFinishing());
		online(false);
		tap(237, 329);
		assertEquals("No internet connection.. please check", ShadowToast.getTextOfLatestToast());
		online(true);
		// Try again hides the overlay and the share button and gives each cat 12 tiles again.
		tap(435, 324);
		assertFalse(game.tryAgainBool);
		assertFalse(game.faceBookBtn.isVisible());
		assertEquals(12, cat(0).getTileCount());
		assertEquals(12, cat(1).getTileCount());
		gameOver();
		// Back from the game-over overlay returns to the menu.
		back();
		assertTrue(showing("menuScene"));
	}

	@Test
	public void aBeatenBestIsSavedAndReadOnTheNextLaunch() {
		launchToMenu();
		startRound(1);
		// No best is stored, so this round halts on the hint; tapping the rat's own lane then
		// scores 1.
		for (int i = 0; i < 1000 && game.startVal == 1; i++) {
			run(16);
		}
		tap(400, lane(visibleRat()) == 0 ? 360 : 120);
		run(100);
		tap(32, 27);
		tap(371, 382);
		assertEquals("1", prefs().getString("BestScore_M1", null));
		// Only mode 1's best is written; mode 2's stays absent.
		assertNull(prefs().getString("BestScore_M2", null));
		controller.pause().stop().destroy();
		launchToMenu();
		assertEquals(1, game.bestScore_M1);
		final Bundle state = new Bundle();
		// The relaunched activity also puts that best into its saved state under bestscoreM1.
		controller.saveInstanceState(state);
		assertEquals(1, state.getInt("bestscoreM1"));
	}

	@Test
	public void pausesShowAdsInTurnAndOnlyOnline() {
		play(1, "10");
		final com.google.android.gms.ads.InterstitialAd adMob = ReflectionHelpers.getField(game, "adMobAd");
		final List<String> shown = new ArrayList<String>();
		// Pauses five times online, and each pause reveals which ad was used. It is AdMob if that
		// ad is no longer loaded, Facebook if fbAd became a new object, and none otherwise. The
		// expected order is AdMob, Facebook, AdMob, AdMob, Facebook, with the AdMob ad loaded
		// again before each pause.
		for (int i = 0; i < 5; i++) {
			final Object facebook = ReflectionHelpers.getField(game, "fbAd");
			assertTrue(adMob.isLoaded());
			tap(32, 27);
			shown.add(!adMob.isLoaded() ? "AdMob" : ReflectionHelpers.getField(game, "fbAd") != facebook ? "Facebook" : "none");
			tap(448, 365);
		}
		assertEquals(Arrays.asList("AdMob", "Facebook", "AdMob", "AdMob", "Facebook"), shown);
		// Offline, three pauses use neither ad: AdMob stays loaded and fbAd stays the same object.
		online(false);
		final Object facebook = ReflectionHelpers.getField(game, "fbAd");
		for (int i = 0; i < 3; i++) {
			tap(32, 27);
			tap(448, 365);
		}
		assertTrue(adMob.isLoaded());
		assertSame(facebook, ReflectionHelpers.getField(game, "fbAd"));
	}

	@Test
	public void musicResumesOnMenuModeAndGameAndEffectsFollowTheSoundToggle() {
		prefs().edit().putString("BestScore_M1", "10").commit();
		launchToMenu();
		assertTrue(game.menuMusic.isPlaying());
		assertTrue(game.menuMusic.isLooping());
		assertEquals(0.1f, game.menuMusic.getVolume(), 0f);
		tap(359, 381);
		// Stopping the menu music on the level or game screen is undone within one frame.
		game.menuMusicStop();
		run(16);
		assertTrue(game.menuMusic.isPlaying());
		tap(225, 290);
		game.menuMusicStop();
		run(16);
		assertTrue(game.menuMusic.isPlaying());
		// By this point the round start has played the spawn sound once.
		assertEquals(1, game.mouseSound.getPlayCount());
		final AnimatedSprite rat = ratAt(160);
		tap(400, rat.getY() + 50);
		run(300);
		assertEquals(1, game.hitMusic.getPlayCount());
		assertTrue(game.punchSound.getPlayCount() > 0);
		tap(32, 27);
		assertFalse(game.menuMusic.isPlaying());
		final int clicks = game.clickSound.getPlayCount();
		// The pause screen's sound toggle silences effects without playing a click for itself.
		tap(300, 386);
		assertFalse(game.soundBool);
		assertEquals(clicks, game.clickSound.getPlayCount());
		tap(448, 365);
		final int spawns = game.mouseSound.getPlayCount();
		gameOver();
		// With sound off, later spawns and the game-over cry make no sound.
		assertEquals(spawns, game.mouseSound.getPlayCount());
		assertFalse(game.catDie.isPlaying());
	}
}
