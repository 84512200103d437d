/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.audio.sound;

/** A sound effect: counts its plays; nothing is decoded or heard. */
public class Sound {
	private int mPlayCount;

	public void play() {
		this.mPlayCount++;
	}

	/**
	 * Empty, unlike AndEngine.
	 */
	public void stop() {
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
