/*
 * Checks the round's rules one at a time: which band of the screen punches which cat, and when a
 * punch knocks a rat out. It also covers where a tap pauses, how spawn gap and speed grow with the
 * score, and when a best score is written.
 */
package com.weltanor.angrytom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

public class RoundRulesTest extends GameDriver {
	/**
	 * Taps each band from top to bottom at x 400 and expects only the cat of lane length - 1 -
	 * band to punch (tile 3 or more). With two bands, y 120 punches lane 1 and y 360 punches lane
	 * 0. The 400 ms wait lets each punch finish before the next band.
	 */
	void assertBandsPunch(final float... bandYs) {
		for (int band = 0; band < bandYs.length; band++) {
			tap(400, bandYs[band]);
			for (int lane = 0; lane < bandYs.length; lane++) {
				assertEquals("band " + band + " lane " + lane, lane == bandYs.length - 1 - band,
						cat(lane).getCurrentTileIndex() >= 3);
			}
			run(400);
		}
	}

	@Test
	public void eachBandFromTheTopPunchesTheCatsFromTheBottomUp() {
		launchToMenu();
		startRound(1);
		assertBandsPunch(120, 360);
		// Pauses, then leaves to the menu so that mode 2 can be started with three bands.
		tap(32, 27);
		tap(371, 382);
		startRound(2);
		assertBandsPunch(80, 240, 400);
	}

	@Test
	public void aPunchKnocksOutARatOnlyFromItsFourthFrame() {
		play(1, "10");
		run(16);
		final AnimatedSprite rat = visibleRat();
		tap(400, 360);
		// The rat is placed just in front of the bottom cat so that the punch can reach it.
		rat.setPosition(150, 375);
		run(48);
		assertEquals(3, cat(0).getCurrentTileIndex());
		assertTrue(rat.isVisible());
		run(32);
		assertFalse(rat.isVisible());
		assertEquals(1, AngryTomActivity.gameScore);
	}

	@Test
	public void theCornerPausesALiveRoundButNothingPausesAfterDeath() {
		play(1, "10");
		// At y 30 but x 200, the tap falls outside the pause corner and punches the top cat
		// instead.
		tap(200, 30);
		assertFalse(game.bsuspend);
		assertEquals(3, cat(1).getCurrentTileIndex());
		tap(100, 30);
		assertTrue(game.bsuspend);
		tap(448, 365);
		gameOver();
		tap(32, 27);
		tap(100, 30);
		assertFalse(game.bsuspend);
		// After game over the corner tap leaves the round unpaused, and the resume button stays
		// where it was.
		assertEquals(395, game.resumeButton.getX(), 0);
	}

	@Test
	public void spawnGapAndSpeedRampWithTheScore() {
		play(1, "100");
		final int[] scores = { 0, 12, 20, 40, 60 };
		final int[][] gaps = { { 20, 20 }, { 10, 14 }, { 5, 9 }, { 3, 6 }, { 2, 4 } };
		final float[] speeds = { 3.0f, 3.2f, 3.4f, 3.8f, 4.2f };
		for (int i = 0; i < scores.length; i++) {
			AngryTomActivity.gameScore = scores[i];
			// Makes the spawn check due on the next frame, which sets timeGap and moveSpeed from
			// gameScore. For example, at score 20 the gap lands in 5..9 and the speed is 3.4.
			game.genTime = game.timeGap;
			run(16);
			assertTrue(scores[i] + ": " + game.timeGap, game.timeGap >= gaps[i][0] && game.timeGap <= gaps[i][1]);
			assertEquals(speeds[i], game.moveSpeed, 0.001);
		}
		// A speed already above the table is kept at score 60, but once the score drops to 12 it
		// is set back to 3.2.
		game.moveSpeed = 11;
		game.genTime = game.timeGap;
		run(16);
		assertEquals(11, game.moveSpeed, 0);
		AngryTomActivity.gameScore = 12;
		game.genTime = game.timeGap;
		run(16);
		assertEquals(3.2f, game.moveSpeed, 0.001);
	}

	@Test
	public void bestsAreReadBackAndWrittenOnlyWhenBeaten() {
		prefs().edit().putString("BestScore_M1", "7").putString("BestScore_M2", "2").commit();
		launchToMenu();
		assertEquals(7, game.bestScore_M1);
		assertEquals(2, game.bestScore_M2);
		AngryTomActivity.gameScore = 0;
		// With a score of 0, mode 1's stored 7 survives an in-memory 3, while mode 2's in-memory 5
		// replaces the stored 2.
		game.bestScore_M1 = 3;
		game.bestScore_M2 = 5;
		game.SaveGame();
		assertEquals("7", prefs().getString("BestScore_M1", null));
		assertEquals("5", prefs().getString("BestScore_M2", null));
	}
}
