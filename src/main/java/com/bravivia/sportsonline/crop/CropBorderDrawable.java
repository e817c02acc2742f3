/*
 * Draws a blue, anti-aliased rectangle outline with a 2-pixel stroke around a crop area. setBounds
 * widens the rectangle it is given by half the border width, in pixels, on every side before
 * storing it. draw then shrinks the stored bounds by the same amount, so the stroke lands on the
 * rectangle the caller passed in.
 */
package com.bravivia.sportsonline.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 继承Drawable，绘制边框
 */
public class CropBorderDrawable extends Drawable {
	
	private Paint paint = new Paint();
	private Context context;
	private int borderWidth = 200;
	
	public CropBorderDrawable(Context context) {
		paint.setARGB(200, 50, 50, 50);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		// This overrides the ARGB value set above, alpha included, so the outline is drawn opaque.
		paint.setColor(Color.rgb(49, 144, 232));
		this.context = context;
	}
	
	public int dpToPx(Context context, float dp){
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
	@Override
	public void draw(Canvas canvas) {
		int left = this.getBounds().left;
		int top = this.getBounds().top;
		int right = this.getBounds().right;
		int bottom = this.getBounds().bottom;
		
		Rect rect = new Rect(left + dpToPx(context, borderWidth)/2, top + dpToPx(context, borderWidth)/2, 
							right - dpToPx(context, borderWidth)/2, bottom - dpToPx(context, borderWidth)/2);
		canvas.drawRect(rect, paint);	
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setBounds(Rect bounds) {
		// Example: at density 2, borderWidth 200 dp becomes 400 px, so each edge moves outward by
		// 200 px. draw subtracts the same 200 px again.
		bounds = new Rect(bounds.left - dpToPx(context, borderWidth)/2, 
				bounds.top - dpToPx(context, borderWidth)/2, 
				bounds.right + dpToPx(context, borderWidth)/2, 
				bounds.bottom + dpToPx(context, borderWidth)/2);
		super.setBounds(bounds);
	}

	@Override
	public void setColorFilter(ColorFilter cf) { 
	}

}// CropBorderDrawable
