/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.engine.options.resolutionpolicy;

/** Stretches the camera over the whole view; see Engine.onTouch. */
public class FillResolutionPolicy {
}
