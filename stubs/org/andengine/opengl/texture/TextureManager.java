/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.opengl.texture;

/** Holds nothing: there is no GL to upload textures to. */
public class TextureManager {
}
