package com.wellelia.pixelengine.Graphics;

import java.util.Locale;

/**
 * A number drawn with glyph images: [0-9, dot, comma, x, percent]. The text is made from the
 * number and the show flags when it is measured or drawn, so flags set after setNumber count.
 * AlignLeft draws rightwards from the owner's X; AlignCenter centres on it.
 */
public class DrawableNumber extends Drawable {
	public static final int AlignLeft = 0;
	public static final int AlignCenter = 1;

	public boolean showComma, showMult, showPercent;

	PrimativeImage[] mGlyphs;
	int mAlignment = AlignLeft;
	private double mNumber;
	private boolean mIsFloat, mHasNumber;

	public DrawableNumber() {
		mRecyclable = true;
	}

	public void setStyle(PrimativeImage[] glyphs) {
		mGlyphs = glyphs;
	}

	public void setNumber(int number) {
		mNumber = number;
		mIsFloat = false;
		mHasNumber = true;
	}

	/** Shown with two decimals, e.g. 2.34. */
	public void setNumber(float number) {
		mNumber = number;
		mIsFloat = true;
		mHasNumber = true;
	}

	public void setAlignment(int alignment) {
		mAlignment = alignment;
	}

	/** The characters shown; empty until a number is set. */
	String getText() {
		if (!mHasNumber) {
			return "";
		}
		String digits = mIsFloat ? String.format(Locale.US, showComma ? "%,.2f" : "%.2f", mNumber)
				: String.format(Locale.US, showComma ? "%,d" : "%d", (long) mNumber);
		return (showMult ? "x" : "") + digits + (showPercent ? "%" : "");
	}

	/** The glyph for a character, or null for one the style has none for (a minus sign). */
	static PrimativeImage getGlyph(PrimativeImage[] glyphs, char c) {
		if (c >= '0' && c <= '9') {
			return glyphs[c - '0'];
		}
		int index = ".,x%".indexOf(c);
		return index >= 0 ? glyphs[10 + index] : null;
	}

	@Override
	PrimativeImage getPrimative() {
		return null;
	}

	@Override
	public int getWidth() {
		int width = 0;
		if (mGlyphs != null) {
			String text = getText();
			for (int i = 0; i < text.length(); i++) {
				PrimativeImage glyph = getGlyph(mGlyphs, text.charAt(i));
				if (glyph != null) {
					width += glyph.getWidth();
				}
			}
		}
		return width;
	}

	@Override
	public int getHeight() {
		return mGlyphs != null ? mGlyphs[0].getHeight() : 0;
	}

	@Override
	public void reset() {
		showComma = false;
		showMult = false;
		showPercent = false;
		mAlignment = AlignLeft;
		mHasNumber = false;
	}
}
