/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.entity.scene.background;

public class Background {
	/**
	 * The colour is dropped; AndEngine keeps it to clear the screen with.
	 */
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
