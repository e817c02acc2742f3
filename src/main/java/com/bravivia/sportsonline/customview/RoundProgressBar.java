/*
 * A circular progress view. onDraw paints a background ring, an optional centred percentage, and
 * an arc or filled wedge for progress/max starting at the top. Colours, widths, max, text
 * visibility and style come from styled attributes with defaults in the constructor, and setters
 * can change them. Of the setters, only setProgress triggers a redraw.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bravivia.sportsonline.R;

public class RoundProgressBar extends View {
	private int max;
	private int progress;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private boolean textVisible;
	private int circleColor;
	private int circleProgressColor;
	private Paint paint = new Paint();
	private RectF arcRect;
	private boolean clockwise = true;
	/**
	 * Style 0 draws a stroked ring and allows the percentage text; style 1 draws a filled wedge
	 * with no text.
	 */
	private int textStyle;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	/**
	 * Attributes are read by index from the roundprogressbar styleable, each with a fallback.
	 * getDimension returns pixels, so the fallbacks 18 and 32 are pixel values.
	 */
	public RoundProgressBar(Context context, AttributeSet attr, int r) {
		super(context, attr, r);
		arcRect = new RectF();
		TypedArray ta = context.obtainStyledAttributes(attr,
				R.styleable.roundprogressbar);
		circleColor = ta.getColor(0,
				0xFFFF0000);
		circleProgressColor = ta.getColor(
				1, 0xFF00FF00);
		textColor = ta.getColor(3,
				0xFF00FF00);
		textSize = ta.getDimension(
				4, 18);
		roundWidth = ta.getDimension(
				2, 32);
		max = ta.getInteger(5,
				100);
		textVisible = ta.getBoolean(
				6, false);
		textStyle = ta.getInt(
				7, 0);
		ta.recycle();
	}

	public int getCircleColor() {
		return this.circleColor;
	}

	public int getCircleProgressColor() {
		return this.circleProgressColor;
	}

	public synchronized int getMax() {
		return this.max;
	}

	public synchronized int getProgress() {
		return this.progress;
	}

	public float getRoundWidth() {
		return this.roundWidth;
	}

	public int getTextColor() {
		return this.textColor;
	}

	public float getTextSize() {
		return this.textSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Geometry uses the width for both axes, so the drawing fills a width-by-width square. The
		// radius backs off half the stroke to keep the ring inside: width 200 with stroke 32 gives
		// centre 100 and radius 84.
		int center = width / 2;
		int radius = (int) (center - roundWidth / 2);
		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(center, center, radius, paint);
		Log.e("log", center + "");
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Integer percent: progress 30 of max 120 gives 25.
		int percent = (int) (((float) progress / (float) max) * 100);
		paint.measureText(percent + "%");

		// Centres the text: x subtracts the measured width, and because ascent is negative,
		// subtracting descent+ascent lowers the baseline so the glyphs sit mid-circle.
		if (textVisible && textStyle == 0) {
			canvas.drawText(percent + "%",
					(getWidth() - paint.measureText(percent + "%")) / 2,
					(getWidth() - (paint.descent() + paint.ascent())) / 2,
					paint);
		}
		paint.setStrokeWidth(roundWidth);
		paint.setColor(circleProgressColor);
		arcRect.set(center - radius, center - radius, center + radius, center + radius);
		// Sweep in degrees, guarded for max 0: 30 of 120 gives 90. Drawing starts at 270, which is
		// twelve o'clock on a Canvas, and a negative sweep runs counter-clockwise.
		int sweep = max == 0 ? 0 : progress * 360 / max;
		switch (textStyle) {
		case 0:
			paint.setStyle(Paint.Style.STROKE);
			if (clockwise)
				canvas.drawArc(arcRect, 270, sweep, false,
						paint);
			else
				canvas.drawArc(arcRect, 270, -sweep, false,
						paint);
			break;
		case 1:
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true turns the arc into a pie slice; zero progress draws nothing.
			if (progress != 0)
				if (clockwise)
					canvas.drawArc(arcRect, 270, sweep, true,
							paint);
				else
					canvas.drawArc(arcRect, 270, -sweep, true,
							paint);
			break;
		}
	}

	/**
	 * This setter and the other field setters only change values that onDraw reads, so their
	 * effect appears on the next redraw.
	 */
	public void setCircleColor(int color) {
		circleColor = color;
	}

	/**
	 * 设置进度是否为逆时针增加 isClockWise:true为顺时针，false为逆时针
	 * 
	 */
	public void setCircleDirection(boolean isClockWise) {
		this.clockwise = isClockWise;
	}

	public void setCircleProgressColor(int color) {
		circleProgressColor = color;
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * Rejects negatives, clamps values above max down to max, and posts an invalidate, which may
	 * be called from any thread.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	/**
	 * Takes dp and stores pixels: 10 at density 2 becomes 20. setTextSize converts the same way.
	 */
	public void setRoundWidth(float roundWidth) {
		float density = getResources().getDisplayMetrics().density;
		this.roundWidth = density * roundWidth;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextDisplayable(boolean textVisible) {
		this.textVisible = textVisible;
	}

	public void setTextSize(float textSize) {
		float density = getResources().getDisplayMetrics().density;
		this.textSize = density * textSize;
	}
}
