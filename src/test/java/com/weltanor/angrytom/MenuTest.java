/*
 * Checks the menu screen. Its buttons open the level, help and about screens and come back, and
 * the settings bar toggles sound and music. Rate and more-games open store pages only when online,
 * and Back warns once before exiting. All tap points are in the 720x480 camera.
 */
package com.weltanor.angrytom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends GameDriver {
	@Test
	public void playHelpAndAboutOpenTheirScreensAndBackReturnsToTheMenu() {
		launchToMenu();
		tap(359, 381);
		assertTrue(showing("levelScene"));
		back();
		assertTrue(showing("menuScene"));
		tap(482, 392);
		assertTrue(showing("helpScene"));
		// The help screen is left by its own button at the lower left rather than by Back.
		tap(60, 450);
		assertTrue(showing("menuScene"));
		tap(218, 391);
		assertTrue(showing("aboutScene"));
		back();
		assertTrue(showing("menuScene"));
		// The same lower-left spot also leaves the level screen.
		tap(359, 381);
		tap(60, 450);
		assertTrue(showing("menuScene"));
	}

	@Test
	public void settingsOpensTheBarWhoseTogglesSilenceSoundAndPauseMusic() {
		launchToMenu();
		final AnimatedSprite bar = game.barSprite;
		final AnimatedSprite soundToggle = game.menuSoundButton;
		final Music music = game.menuMusic;
		final Sound click = game.clickSound;
		// The settings button toggles the bar, and one frame runs so that showing or hiding it
		// takes effect.
		tap(678, 438);
		run(16);
		assertTrue(bar.isVisible());
		assertTrue(soundToggle.isVisible());
		final int clicks = click.getPlayCount();
		// Sound is switched off before music, and the two toggle taps together add exactly one
		// click play.
		tap(685, 369);
		assertFalse(game.soundBool);
		tap(685, 312);
		assertFalse(game.musicBool);
		// The music pauses within 200 ms of frames, not on the tap itself.
		run(200);
		assertFalse(music.isPlaying());
		assertEquals(clicks + 1, click.getPlayCount());
		tap(678, 438);
		run(16);
		assertFalse(bar.isVisible());
		assertFalse(soundToggle.isVisible());
	}

	@Test
	public void rateAndMoreGamesOpenTheStoreOnlineAndToastOffline() {
		launchToMenu();
		tap(60, 455);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.weltanor.angrytom", intent.getDataString());
		tap(60, 405);
		intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
		online(false);
		tap(60, 455);
		assertEquals("No internet connection.. please check", ShadowToast.getTextOfLatestToast());
		// Cleared so that the next assertion reads the toast from the second tap and not the
		// first.
		ShadowToast.reset();
		tap(60, 405);
		assertEquals("No internet connection.. please check", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void backOnTheMenuWarnsWithAnAdThenFinishes() {
		launchToMenu();
		final com.google.android.gms.ads.InterstitialAd ad = ReflectionHelpers.getField(game, "adMobAd");
		// The AdMob ad is ready by the time the menu shows; the first Back uses it up along with
		// the exit toast.
		assertTrue(ad.isLoaded());
		back();
		assertEquals(game.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(ad.isLoaded());
		assertFalse(game.isFinishing());
		// A second Back finishes the activity.
		back();
		assertTrue(game.isFinishing());
	}
}
