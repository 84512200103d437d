/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER
}
