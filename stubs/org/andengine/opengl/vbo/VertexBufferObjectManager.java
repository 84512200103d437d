/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.opengl.vbo;

/** Holds nothing: there is no GL to keep vertex buffers in. */
public class VertexBufferObjectManager {
}
