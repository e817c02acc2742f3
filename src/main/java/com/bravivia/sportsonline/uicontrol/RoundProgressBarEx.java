/*
 * Draws a progress ring over an ImageView. A full stroked circle is drawn in the track color, then
 * the same circle in the progress color, clipped to a wedge that runs clockwise from 12 o'clock
 * over progress percent of the turn. setCurProgressValue limits the value to 0..100 and
 * invalidates. onDraw lets the image draw first and then calls drawRing, which builds the wedge
 * with addProgressSector. init switches the view to a software layer, so drawRing's clipPath is
 * rendered in software.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import com.bravivia.sportsonline.util2.DensityUtils;

public class RoundProgressBarEx extends ImageView {
	private int strokeWidth   = 5; //单位像素
	private int trackColor    = 0xffefefef;
	private int progressColor = 0xff3190e8;
	/**
	 * Percent in 0..100; the default of 60 shows until setCurProgressValue is called.
	 */
	private int progress      = 60;

    public RoundProgressBarEx(Context context) {
    	super(context);
    	init();
    }

    public RoundProgressBarEx(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	init();
    }

    public RoundProgressBarEx(Context context, AttributeSet attrs,
    		int defStyle) {
    	super(context, attrs, defStyle);
    	init();
    }

    private void init()
    {
    	setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    	
    	// Replaces the 5px default with 5dp converted to pixels.
    	strokeWidth = DensityUtils.dpToPx(getContext(),5.0F);
    }

    private void drawRing(Canvas cans) {
		// Nothing is drawn, not even the track, when the stroke width is zero or less.
		if (cans == null || strokeWidth <= 0) {
			return;
		}
		final int viewWidth = getWidth();
		final int viewHeight = getHeight();
		// Radius of the largest centered circle, so a 200x120 view gives 60.
		int radium = viewWidth > viewHeight ? viewHeight / 2 : viewWidth / 2;
		cans.save();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(trackColor);
		paint.setAntiAlias(true);
		// Inset by half the stroke so the stroke's outer edge touches the bound; radius 60 with
		// stroke 10 draws at 55.
		cans.drawCircle(viewWidth / 2, viewHeight / 2, radium - strokeWidth / 2,paint);

		// At 100 or more the progress circle is drawn with no clip at all.
		if (this.progress >= 100) { // 进度为100的情况
			paint.setColor(progressColor);
			cans.drawCircle(viewWidth / 2, viewHeight / 2, radium - strokeWidth/ 2, paint);
		} else if (this.progress > 0) {
			paint.setColor(progressColor);
			// Integer math truncates: progress 60 gives 216 degrees, and 33 gives 118 rather than
			// 118.8.
			int angle = this.progress * 360 / 100;

			Path path = new Path();
	
			// Angles are in screen degrees, positive clockwise: -90 is 12 o'clock and the end is
			// angle - 90, so progress 25 ends at 0, which is 3 o'clock.
			addProgressSector(path, viewWidth / 2, viewHeight / 2, radium, -90, angle - 90);
			path.close();
			// The clip limits the next circle to the wedge. The save/restore in this method
			// removes the clip again afterwards.
			cans.clipPath(path);
			cans.drawCircle(viewWidth / 2, viewHeight / 2, radium - strokeWidth / 2,paint);
		}
		cans.restore();
    }

    // 扇形各点先以 (radius, radius) 为中心计算，最后整体平移到 (cx, cy)
    private void addProgressSector(Path path,float cx, float cy, float radius,float startAngle, float endAngle) {
    	// The four vertices added below form a diamond at distance radius*sqrt(2). Its edges pass
    	// exactly radius from the center, so the wedge covers the whole ring between the two
    	// angles.
    	float circleRadius = (float) (radius * Math.sqrt(2));
    	path.moveTo(radius, radius);
    	// Angles are negated so that math-convention cos/sin, with y pointing up, match clockwise
    	// screen degrees. Each y is then flipped by subtracting it from radius.
    	double startRadian = -startAngle * Math.PI / 180;
    	float lX = (float) (circleRadius * Math.cos(startRadian));
    	float lY = (float) (circleRadius * Math.sin(startRadian));

    	double endRadian = -endAngle * Math.PI / 180;
    	float rX = (float) (circleRadius * Math.cos(endRadian));
    	float rY = (float) (circleRadius * Math.sin(endRadian));

    	// Corner points are offset from (radius, radius); the whole path is shifted onto (cx, cy)
    	// at the end.
    	path.lineTo(radius + lX, radius - lY);

    	// The branches go clockwise on screen from the start point and add each diamond vertex
    	// (right, bottom, left, top) lying between the start and the end. Which vertices are
    	// needed depends on the quarters holding the two points. From drawRing the start is always
    	// 12 o'clock, where lX is a tiny positive rounding value, so this first branch handles
    	// every call from drawRing.
    	if (lX >= 0 && lY >= 0) { // 第一象限
    		if (rX >= 0 && rY >= 0) {
    			// When both points are in the upper-right quarter and the end is higher, the sweep
    			// wraps almost the full turn, so all four vertices are added. For progress 10 the
    			// end is 36 degrees past 12 o'clock and lower than the start, so the chord alone
    			// is enough.
    			if (rY > lY) { // 第1区域
    				path.lineTo(radius + circleRadius, radius);
    				path.lineTo(radius, radius + circleRadius);
    				path.lineTo(radius - circleRadius, radius);
    				path.lineTo(radius, radius - circleRadius);
    			}
    		} else if(rX <= 0 && rY >= 0) { // 第2区域
    			path.lineTo(radius + circleRadius, radius);
    			path.lineTo(radius, radius + circleRadius);
    			path.lineTo(radius - circleRadius, radius);
    		} else if(rX <= 0 && rY <= 0) { // 第3区域
    			path.lineTo(radius + circleRadius, radius);
    			path.lineTo(radius, radius + circleRadius);
    		} else if(rX >= 0 && rY <= 0) { // 第4区域
    			path.lineTo(radius + circleRadius, radius);
    		}
    	} else if (lX <= 0 && lY >= 0) { // 第二象限
    		if (rX >= 0 && rY >= 0) { // 第1区域
    			path.lineTo(radius, radius - circleRadius);
    		} else if (rX <= 0 && rY >= 0) { // 第2区域
    			// As in the matching branches below, an end that comes before the start in
    			// clockwise order means a near-full sweep, so all four vertices are added.
    			if (rY < lY) {// 第二点在第一点之前
    				path.lineTo(radius, radius - circleRadius);
    				path.lineTo(radius + circleRadius, radius);
    				path.lineTo(radius, radius + circleRadius);
    				path.lineTo(radius - circleRadius, radius);
    			}
    		} else if (rX <= 0 && rY <= 0) { // 第3区域
    			path.lineTo(radius, radius - circleRadius);
    			path.lineTo(radius + circleRadius, radius);
    			path.lineTo(radius, radius + circleRadius);
    		} else if (rX >= 0 && rY <= 0) { // 第4区域
    			path.lineTo(radius, radius - circleRadius);
    			path.lineTo(radius + circleRadius, radius);
    		}
    	} else if (lX <= 0 && lY <= 0) { // 第三象限
    		if (rX >= 0 && rY >= 0) { // 第1区域
    			path.lineTo(radius - circleRadius, radius);
    			path.lineTo(radius, radius - circleRadius);
    		} else if (rX <= 0 && rY >= 0) { // 第2区域
    			path.lineTo(radius - circleRadius, radius);
    		} else if (rX <= 0 && rY <= 0) { // 第3区域
    			if (rY < lY) { // 第二点在第一点之前
    				path.lineTo(radius - circleRadius, radius);
    				path.lineTo(radius, radius - circleRadius);
    				path.lineTo(radius + circleRadius, radius);
    				path.lineTo(radius, radius + circleRadius);
    			}
    		} else if (rX >= 0 && rY <= 0) { // 第4区域
    			path.lineTo(radius - circleRadius, radius);
    			path.lineTo(radius, radius - circleRadius);
    			path.lineTo(radius + circleRadius, radius);
    		}
    	} else if (lX >= 0 && lY <= 0) { // 第四象限
    		if (rX >= 0 && rY >= 0) { // 第1区域
    			path.lineTo(radius, radius + circleRadius);
    			path.lineTo(radius - circleRadius, radius);
    			path.lineTo(radius, radius - circleRadius);
    		} else if (rX <= 0 && rY >= 0) { // 第2区域
    			path.lineTo(radius, radius + circleRadius);
    			path.lineTo(radius - circleRadius, radius);
    		} else if (rX <= 0 && rY <= 0) { // 第3区域
    			path.lineTo(radius, radius + circleRadius);
    		} else if (rX >= 0 && rY <= 0) { // 第4区域
    			if (rY > lY) {
    				path.lineTo(radius, radius + circleRadius);
    				path.lineTo(radius - circleRadius, radius);
    				path.lineTo(radius, radius - circleRadius);
    				path.lineTo(radius + circleRadius, radius);
    			}
    		}
    	}
    	// Ends the fan at the end point; drawRing's path.close then joins it back to the center.
    	path.lineTo(radius + rX, radius - rY);
    	// Moves the wedge built around (radius, radius) onto (cx, cy). For a 200x120 view, radius
    	// 60 and center (100, 60) shift it by (40, 0).
    	path.offset(cx - radius, cy - radius);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRing(canvas);
	}

	public void setCurProgressValue(int n)
	{
		// Limits the value to 0..100, so 150 becomes 100 and -5 becomes 0.
		if (n < 0)
		{
			n = 0;
		}
		else if (n > 100)
		{
			n = 100;
		}
		progress = n;
		invalidate();
	}
}
