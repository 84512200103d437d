/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.entity.text;

public enum AutoWrap {
	WORDS
}
