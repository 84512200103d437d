/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.audio.music;

/** A music track: playing state, volume and looping only; nothing is decoded or heard. */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1.0f;

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public float getVolume() {
		return this.mVolume;
	}
}
