/*
 * Draws a donut chart: a white disc, coloured slices, a smaller white disc on top and a centred
 * text label. Slices are added as colour and fraction pairs. Adding or clearing slices does not
 * redraw, so callers call refresh, which posts an invalidate.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.bravivia.sportsonline.R;

import java.util.ArrayList;

public class PieChartView extends View {
	private Context context = null;
	private Paint paint = null;
	/**
	 * These raw lists hold Integer colours and Float fractions. onDraw casts each element back to
	 * those types.
	 */
	private ArrayList valueColors = null;
	private ArrayList valueAngles = null;
	private float labelTextSize = -1;
	private String centerText = "";

	RectF pieBounds;
	public PieChartView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		pieBounds = new RectF();
		valueColors = new ArrayList();
		valueAngles = new ArrayList();
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		pieBounds = new RectF();
		valueColors = new ArrayList();
		valueAngles = new ArrayList();
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
		pieBounds = new RectF();
		valueColors = new ArrayList();
		valueAngles = new ArrayList();
	}

	public void refresh() {
		this.postInvalidate();
	}

	public void setLabelTextSize(float textSize){
		this.labelTextSize = textSize;
	}
	
	public void addSlice(int color, float angle) {
		valueColors.add(color);
		// angle is a fraction of the full circle, and onDraw multiplies it by 360.
		valueAngles.add(angle);
	}
	
	public void setCenterText(String text){
		this.centerText = text;
	}
	
	public void clearSlices(){
		valueColors.clear();
		valueAngles.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int radiusX = getWidth() / 2;
		// Both centre coordinates and the radius come from the width, so the chart is a circle in
		// the top square of the view.
		int radiusY = getWidth() / 2;

		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		canvas.drawCircle(radiusX, radiusX, radiusY, paint);
		
		// Slices are drawn only when both lists are non-empty and the same length.
		if (valueColors.size() > 0 && valueAngles.size() > 0 && valueColors.size() == valueAngles.size()) {
			// -90 degrees starts the first slice at twelve o'clock. Example: fractions 0.25 and
			// 0.75 sweep -90 to 0 and then 0 to 270.
			float startAngle = -90f;

			pieBounds.set(radiusX - radiusY, radiusX - radiusY, radiusX + radiusY, radiusX + radiusY);
			for (int i = 0; i < valueColors.size(); i++) {
				paint.setColor((Integer)valueColors.get(i));
				canvas.drawArc(pieBounds, startAngle, 360f * (Float)valueAngles.get(i), true, paint);

				startAngle += 360f * (Float)valueAngles.get(i);
			}
		}
		
		paint.setColor(Color.WHITE);
		// The inner disc has 0.6 of the outer radius and covers the slice centres, leaving a ring.
		canvas.drawCircle(radiusX, radiusX, (int)(radiusY*0.6f), paint);
		
		paint.setColor(this.getResources().getColor(R.color.blue));
		paint.setTextSize(labelTextSize);
		paint.setTypeface(Typeface.DEFAULT);
		// ascent is negative, so subtracting descent plus ascent puts the baseline where the text
		// is vertically centred on the disc.
		canvas.drawText(centerText, (getWidth() - paint.measureText(centerText)) /2, 
				(getWidth()-(paint.descent()+ paint.ascent())) /2, paint);
	}
}
