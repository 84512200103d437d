/*
 * Launches the game and steps it in 16 ms frames, up to 3000 of them. It prints each of the logo,
 * splash and menu scenes the first time the engine shows it, and it passes once the menu is
 * reached.
 */
package com.weltanor.angrytom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The start: launches the game on Robolectric's phone and prints each scene the engine shows, up to the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws InterruptedException {
		final AngryTomActivity game = Robolectric.buildActivity(AngryTomActivity.class).setup().get();
		String shown = "";
		for (int frame = 0; frame < 3000 && !shown.equals("menuScene"); frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			final Scene scene = game.getEngine().getScene();
			for (final String name : new String[] { "logoScene", "splashScene", "menuScene" }) {
				if (scene == ReflectionHelpers.getField(game, name) && !shown.equals(name)) {
					shown = name;
					System.out.println("The game shows the " + name.replace("Scene", "") + " scene");
				}
			}
			// Until the game is loaded, each frame also waits 5 ms of wall time, as waitLoaded
			// does, so that loading gets real time as well as looper time.
			if (!game.isLoaded) {
				Thread.sleep(5);
			}
		}
		assertEquals("menuScene", shown);
	}
}
