/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.audio.music;

/** The engine's music device; there is no audio output here. */
public class MusicManager {
}
