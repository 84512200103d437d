/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite over a tiled region whose animation steps the tiles by elapsed time. */
public class AnimatedSprite extends Sprite {
	public static final int LOOP_CONTINUOUS = -1;

	private final TiledTextureRegion mTiledTextureRegion;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrame;
	private long mFrameProgress;
	private int mInitialLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mTiledTextureRegion.getCurrentTileIndex();
	}

	/**
	 * The index lives in the region, so all sprites built on one region show the same tile, unlike
	 * AndEngine, where each tiled sprite keeps its own index.
	 */
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mTiledTextureRegion.setCurrentTileIndex(pCurrentTileIndex);
	}

	public int getTileCount() {
		return this.mTiledTextureRegion.getTileCount();
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	/** Shows the tiles pFirstTileIndex..pLastTileIndex in turn; loop count 0 plays them once and stays on the last. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final int pLoopCount) {
		// pLastTileIndex is ignored and the frame count comes from the durations array, unlike
		// AndEngine, which plays the range from the first to the last tile.
		this.animate(pFrameDurations, pFirstTileIndex, pLoopCount, null);
	}

	/** Loops over all tiles with no end, telling the listener as it goes. */
	public void animate(final long pFrameDuration, final IAnimationListener pAnimationListener) {
		final long[] durations = new long[this.getTileCount()];
		java.util.Arrays.fill(durations, pFrameDuration);
		this.animate(durations, 0, LOOP_CONTINUOUS, pAnimationListener);
	}

	private void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mInitialLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mFrame = 0;
		this.mFrameProgress = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mFrameProgress += Math.round(pSecondsElapsed * 1000);
		while (this.mAnimationRunning && this.mFrameProgress >= this.mFrameDurations[this.mFrame]) {
			this.mFrameProgress -= this.mFrameDurations[this.mFrame];
			final int oldFrame = this.mFrame;
			if (this.mFrame + 1 < this.mFrameDurations.length) {
				this.mFrame++;
			} else if (this.mRemainingLoopCount == 0) {
				this.mAnimationRunning = false;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationFinished(this);
				}
				return;
			} else {
				if (this.mRemainingLoopCount != LOOP_CONTINUOUS) {
					this.mRemainingLoopCount--;
				}
				this.mFrame = 0;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationLoopFinished(this, this.mRemainingLoopCount,
							this.mInitialLoopCount);
				}
			}
			this.setCurrentTileIndex(this.mFirstTileIndex + this.mFrame);
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationFrameChanged(this, oldFrame, this.mFrame);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
				int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
