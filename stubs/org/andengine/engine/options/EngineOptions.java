/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.engine.options;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final ZoomCamera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	/**
	 * Only the camera is kept; AndEngine also keeps fullscreen, orientation and resolution policy.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final FillResolutionPolicy pResolutionPolicy, final ZoomCamera pCamera) {
		this.mCamera = pCamera;
	}

	public ZoomCamera getCamera() {
		return this.mCamera;
	}

	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}
}
