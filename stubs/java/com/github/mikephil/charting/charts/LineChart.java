// Stand-in for MPAndroidChart 2.1 (not served): a small working line chart drawing its LineData as lines with axes, limit lines and an x animation.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;
import java.util.Locale;

public class LineChart extends View {
	private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
	private final XAxis xAxis = new XAxis();
	private final Legend legend = new Legend();
	private final ViewPortHandler viewPortHandler = new ViewPortHandler();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private LineData data;
	private String description = "Description", noDataTextDescription;
	private boolean drawBorders, drawGridBackground = true;
	private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom;
	private int gridBackgroundColor = Color.rgb(240, 240, 240);
	private float phaseX = 1f;

	public LineChart(Context context) { this(context, null); }
	public LineChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
	}

	public YAxis getAxisLeft() { return axisLeft; }
	public YAxis getAxisRight() { return axisRight; }
	public XAxis getXAxis() { return xAxis; }
	public Legend getLegend() { return legend; }

	public void setData(LineData data) {
		this.data = data;
		invalidate();
	}

	public void setDescription(String description) {
		this.description = description;
		invalidate();
	}

	public void setNoDataTextDescription(String text) { noDataTextDescription = text; }
	public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
	public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
	public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }
	/**
	 * These gesture flags are only stored: this view handles no touch events, so it never drags,
	 * scales or pinch-zooms as the real chart does.
	 */
	public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
	public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
	public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
	public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

	/** Reveals the lines from left to right over the given time. */
	public void animateX(int durationMillis) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseX = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setPathEffect(null);
		paint.setTextSize(10 * density);
		int entries = 0, xCount = 0;
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		if (data != null) {
			xCount = data.xVals.size();
			for (LineDataSet set : data.dataSets) {
				for (Entry e : set.entries) {
					entries++;
					min = Math.min(min, e.getVal());
					max = Math.max(max, e.getVal());
					xCount = Math.max(xCount, e.getXIndex() + 1);
				}
			}
		}
		if (entries == 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(247, 189, 51));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
			if (noDataTextDescription != null && !noDataTextDescription.isEmpty()) {
				canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() * 1.5f, paint);
			}
			return;
		}
		// Only the left axis's limit lines are counted and drawn; unlike the real chart, limit
		// lines added to the right axis are never shown.
		if (axisLeft.enabled) {
			for (LimitLine l : axisLeft.limitLines) {
				min = Math.min(min, l.limit);
				max = Math.max(max, l.limit);
			}
		}
		if (max == min) {
			max += 1;
			min -= 1;
		}
		float space = (max - min) * 0.1f;
		final float yMin = min - space, yMax = max + space;
		final float xMax = Math.max(1, xCount - 1);

		float pad = 15 * density, text = paint.getTextSize() * 1.5f;
		boolean bottomLabels = xAxis.drawLabels && xAxis.position == XAxis.XAxisPosition.BOTTOM;
		boolean topLabels = xAxis.drawLabels && xAxis.position == XAxis.XAxisPosition.TOP;
		float left = pad + (axisLeft.enabled && axisLeft.drawLabels ? paint.measureText("00000.0") : 0);
		float right = getWidth() - pad - (axisRight.enabled && axisRight.drawLabels ? paint.measureText("00000.0") : 0);
		float top = pad + (topLabels ? text : 0);
		float bottom = getHeight() - pad - (bottomLabels ? text : 0) - (legend.enabled ? text : 0);
		viewPortHandler.setContent(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
		RectF r = viewPortHandler.getContentRect();

		if (drawGridBackground) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(gridBackgroundColor);
			canvas.drawRect(r, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density);
		if (xAxis.drawGridLines) {
			paint.setColor(xAxis.gridColor);
			for (int i = 0; i < xCount; i++) canvas.drawLine(px(r, i, xMax), r.top, px(r, i, xMax), r.bottom, paint);
		}
		// The right axis never draws grid lines here, whereas the real chart does when that axis
		// has them enabled. The left axis always uses gray rather than its own grid color.
		if (axisLeft.enabled && axisLeft.drawGridLines) {
			paint.setColor(Color.GRAY);
			for (int i = 0; i <= 5; i++) canvas.drawLine(r.left, r.top + r.height() * i / 5, r.right, r.top + r.height() * i / 5, paint);
		}
		if (axisLeft.enabled) {
			for (LimitLine l : axisLeft.limitLines) drawLimitLine(canvas, r, l, py(r, l.limit, yMin, yMax));
		}

		for (int s = 0; s < data.dataSets.size(); s++) {
			drawDataSet(canvas, r, s, data.dataSets.get(s), xMax, yMin, yMax);
		}

		paint.setPathEffect(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density);
		paint.setColor(Color.GRAY);
		if (xAxis.drawAxisLine) {
			float y = xAxis.position == XAxis.XAxisPosition.TOP ? r.top : r.bottom;
			canvas.drawLine(r.left, y, r.right, y, paint);
		}
		if (axisLeft.enabled && axisLeft.drawAxisLine) canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
		if (axisRight.enabled && axisRight.drawAxisLine) canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
		if (drawBorders) canvas.drawRect(r, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		if (xAxis.drawLabels) {
			paint.setTextAlign(Paint.Align.CENTER);
			float y = bottomLabels ? r.bottom + text : r.top - text / 3;
			// Every x label is drawn, even where labels overlap, whereas the real chart skips
			// labels so they keep apart.
			for (int i = 0; i < data.xVals.size(); i++) canvas.drawText(String.valueOf(data.xVals.get(i)), px(r, i, xMax), y, paint);
		}
		for (int side = 0; side < 2; side++) {
			YAxis axis = side == 0 ? axisLeft : axisRight;
			if (!axis.enabled || !axis.drawLabels) continue;
			paint.setTextAlign(side == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
			float x = side == 0 ? r.left - 3 * density : r.right + 3 * density;
			// The y labels are always the six evenly spaced values of the padded range, for
			// example 0.0, 2.0 … 10.0 for a range of 0 to 10. The real chart works out rounded
			// steps instead.
			for (int i = 0; i <= 5; i++) {
				float v = yMin + (yMax - yMin) * i / 5;
				canvas.drawText(String.format(Locale.US, "%.1f", v), x, py(r, v, yMin, yMax) + paint.getTextSize() / 3, paint);
			}
		}
		if (description != null && !description.isEmpty()) {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - pad, getHeight() - pad / 2, paint);
		}
		if (legend.enabled) {
			paint.setTextAlign(Paint.Align.LEFT);
			float x = pad, y = getHeight() - pad / 2, form = legend.formSize * density;
			for (LineDataSet set : data.dataSets) {
				paint.setColor(set.color);
				paint.setStrokeWidth(3 * density);
				canvas.drawLine(x, y - form / 2, x + form, y - form / 2, paint);
				paint.setColor(legend.textColor);
				canvas.drawText(String.valueOf(set.label), x + form + 3 * density, y, paint);
				x += form + 9 * density + paint.measureText(String.valueOf(set.label));
			}
		}
	}

	private void drawLimitLine(Canvas canvas, RectF r, LimitLine l, float y) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(l.lineColor);
		paint.setStrokeWidth(l.lineWidth * density);
		paint.setPathEffect(l.dashed ? new DashPathEffect(new float[] { l.dashLength, l.dashSpace }, l.dashPhase) : null);
		Path path = new Path();
		path.moveTo(r.left, y);
		path.lineTo(r.right, y);
		canvas.drawPath(path, paint);
		paint.setPathEffect(null);
		if (l.label != null && !l.label.isEmpty()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(l.textColor);
			paint.setTextSize(l.textSize * density);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(l.label, r.right - 4 * density, y + paint.getTextSize() + 2 * density, paint);
			paint.setTextSize(10 * density);
		}
	}

	private void drawDataSet(Canvas canvas, RectF r, int index, LineDataSet set, float xMax, float yMin, float yMax) {
		List<Entry> shown = new java.util.ArrayList<Entry>();
		for (Entry e : set.entries) { if (e.getXIndex() <= phaseX * xMax) shown.add(e); }
		if (shown.isEmpty()) return;
		int n = shown.size();
		float[] xs = new float[n], ys = new float[n];
		for (int i = 0; i < n; i++) {
			xs[i] = px(r, shown.get(i).getXIndex(), xMax);
			ys[i] = py(r, shown.get(i).getVal(), yMin, yMax);
		}
		Path path = new Path();
		path.moveTo(xs[0], ys[0]);
		for (int j = 1; j < n; j++) {
			if (set.drawCubic) {
				int a = Math.max(j - 2, 0), d = Math.min(j + 1, n - 1);
				float k = set.cubicIntensity;
				path.cubicTo(xs[j - 1] + (xs[j] - xs[a]) * k, ys[j - 1] + (ys[j] - ys[a]) * k,
						xs[j] - (xs[d] - xs[j - 1]) * k, ys[j] - (ys[d] - ys[j - 1]) * k, xs[j], ys[j]);
			} else {
				path.lineTo(xs[j], ys[j]);
			}
		}
		if (set.drawFilled) {
			Path fill = new Path(path);
			fill.lineTo(xs[n - 1], r.bottom);
			fill.lineTo(xs[0], r.bottom);
			fill.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(set.fillColor);
			paint.setAlpha(85);
			canvas.drawPath(fill, paint);
			paint.setAlpha(255);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(set.color);
		paint.setStrokeWidth(set.lineWidth * density);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < n; i++) {
			if (set.circleSize > 0) {
				paint.setColor(set.circleColor);
				canvas.drawCircle(xs[i], ys[i], set.circleSize * density, paint);
				if (set.drawCircleHole) {
					paint.setColor(Color.WHITE);
					canvas.drawCircle(xs[i], ys[i], set.circleSize * density / 2, paint);
				}
			}
			Entry e = shown.get(i);
			String value = set.valueFormatter != null
					? set.valueFormatter.getFormattedValue(e.getVal(), e, index, viewPortHandler)
					: String.format(Locale.US, "%.1f", e.getVal());
			if (value != null && !value.isEmpty()) {
				paint.setColor(Color.DKGRAY);
				canvas.drawText(value, xs[i], ys[i] - set.circleSize * density - 3 * density, paint);
			}
		}
	}

	private static float px(RectF r, float xIndex, float xMax) { return r.left + r.width() * xIndex / xMax; }

	private static float py(RectF r, float value, float yMin, float yMax) {
		return r.bottom - r.height() * (value - yMin) / (yMax - yMin);
	}
}
