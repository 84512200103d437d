/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A font with an outline, held in a second Paint. */
public class StrokeFont extends Font {
	private final Paint mStrokePaint = new Paint();

	public StrokeFont(final FontManager pFontManager, final BitmapTextureAtlas pTexture, final Typeface pTypeface,
			final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth,
			final int pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);
		this.mStrokePaint.set(this.getPaint());
		this.mStrokePaint.setStyle(Paint.Style.STROKE);
		this.mStrokePaint.setStrokeWidth(pStrokeWidth);
		this.mStrokePaint.setColor(pStrokeColor);
	}
}
