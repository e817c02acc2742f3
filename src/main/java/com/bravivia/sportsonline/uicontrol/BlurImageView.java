/*
 * Image view that replaces each bitmap drawable it receives with a blurred, downscaled copy. The
 * bitmap is shrunk by SCALE, then run twice through a horizontal and then a vertical box blur of
 * RADIUS, and ImageView's own scaling enlarges the result for display. Drawables that are not
 * backed by a bitmap are shown unchanged.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示模糊后的图片（头像模糊背景）。位图先缩小再做两遍均值模糊，显示时放大。
 */
public class BlurImageView extends ImageView
{
	private static final int SCALE = 8;
	private static final int RADIUS = 2;

	public BlurImageView(Context context) {
		super(context);
	}

	public BlurImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlurImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageResource(int resId) {
		// Routes resources through setImageDrawable so they are blurred too; 0 clears the image.
		setImageDrawable(resId == 0 ? null : getContext().getResources().getDrawable(resId));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			drawable = new BitmapDrawable(getResources(), blur(((BitmapDrawable) drawable).getBitmap()));
		}
		super.setImageDrawable(drawable);
	}

	private static Bitmap blur(Bitmap source) {
		// Integer division with a floor of 1; e.g. a 100x60 bitmap becomes 12x7, and anything
		// under 8px wide becomes 1px wide.
		int w = Math.max(1, source.getWidth() / SCALE);
		int h = Math.max(1, source.getHeight() / SCALE);
		// copy(..., true) yields a mutable ARGB_8888 bitmap, which setPixels needs and which makes
		// the packed pixel layout below hold.
		Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			pixels = boxBlur(pixels, w, h, true);
			pixels = boxBlur(pixels, w, h, false);
		}
		small.setPixels(pixels, 0, w, 0, 0, w, h);
		return small;
	}

	/** 一个方向上的均值模糊 */
	private static int[] boxBlur(int[] in, int w, int h, boolean horizontal) {
		// Writes to a new array, because blurring in place would feed already-averaged pixels into
		// later windows.
		int[] out = new int[in.length];
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges and n counts only real samples, so e.g. i=0
				// averages 3 pixels instead of 5.
				for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
					int c = in[horizontal ? line * w + k : k * w + line];
					// The unsigned shift keeps alpha in 0..255 even when its top bit is set.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}
}
