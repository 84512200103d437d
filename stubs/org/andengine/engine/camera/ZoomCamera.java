/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.engine.camera;

public class ZoomCamera {
	private final float mWidth;
	private final float mHeight;

	/**
	 * pX and pY are dropped here; AndEngine's camera keeps them as its position.
	 */
	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
