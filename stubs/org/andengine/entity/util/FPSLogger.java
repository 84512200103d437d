/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

/** Counts frames and logs the rate about once a second. */
public class FPSLogger implements IUpdateHandler {
	private int mFrames;
	private float mSeconds;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSeconds += pSecondsElapsed;
		if (this.mSeconds >= 1) {
			Log.d("AndEngine", String.format("FPS: %.2f", this.mFrames / this.mSeconds));
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSeconds = 0;
	}
}
