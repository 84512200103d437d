/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A rectangle the size of its region (or as set); touchable once registered with a scene. */
public class Sprite extends Entity implements ITouchArea {
	private boolean mFlippedHorizontal;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mWidth = pTextureRegion.getWidth();
		this.mHeight = pTextureRegion.getHeight();
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		this.mFlippedHorizontal = pFlippedHorizontal;
	}

	/** Whether the two rectangles, in scene coordinates, overlap. */
	public boolean collidesWith(final Sprite pOther) {
		final float x = this.getSceneX();
		final float y = this.getSceneY();
		final float otherX = pOther.getSceneX();
		final float otherY = pOther.getSceneY();
		return x < otherX + pOther.mWidth && otherX < x + this.mWidth
				&& y < otherY + pOther.mHeight && otherY < y + this.mHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float x = this.getSceneX();
		final float y = this.getSceneY();
		return pX >= x && pX < x + this.mWidth && pY >= y && pY < y + this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
