/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.opengl.texture.region;

/** An image cut into columns x rows tiles; the current tile is shared by all users of the region. */
public class TiledTextureRegion implements ITextureRegion {
	private final float mTileWidth;
	private final float mTileHeight;
	private final int mTileCount;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final float pTileWidth, final float pTileHeight, final int pTileCount) {
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTileCount = pTileCount;
	}

	@Override
	public float getWidth() {
		return this.mTileWidth;
	}

	@Override
	public float getHeight() {
		return this.mTileHeight;
	}

	public int getTileCount() {
		return this.mTileCount;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	public TiledTextureRegion deepCopy() {
		final TiledTextureRegion copy = new TiledTextureRegion(this.mTileWidth, this.mTileHeight, this.mTileCount);
		copy.mCurrentTileIndex = this.mCurrentTileIndex;
		return copy;
	}
}
