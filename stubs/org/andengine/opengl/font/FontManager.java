/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.opengl.font;

public class FontManager {
	/** Nothing to upload: there is no GL; the fonts measure with their Paint. */
	public void loadFonts(final Font... pFonts) {
	}
}
