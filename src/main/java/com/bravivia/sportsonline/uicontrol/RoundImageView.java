/*
 * Image view that clips its picture to a centred circle and draws zero, one or two border rings
 * around it. It can also lay a red circle over everything, with an alpha that follows pulseLevel.
 * The picture is drawn into its own layer and everything outside the circle is erased there; rings
 * and overlay are then drawn on the normal canvas. startFlash and stopFlash manage pulseTask on a
 * main-looper handler.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bravivia.sportsonline.R;

/**
 * 圆形头像：图片裁成圆形，外面可画两圈边框（外圈border_outside_color，内圈border_inside_color，
 * 每圈宽border_thickness），startFlash()后在头像上闪烁红色提示。
 */
public class RoundImageView extends ImageView
{
	private int borderThickness;
	private int insideColor;
	private int outsideColor;
	private boolean flashing = false;

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mask = new Path();

	// 闪烁动画，由RoundImagePulser每50ms推进一次：pulseLevel在0到160之间来回
	boolean pulseGrowing = true;
	int pulseLevel = 0;
	Handler pulseHandler = new Handler(Looper.getMainLooper());
	Runnable pulseTask = new RoundImagePulser(this);

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = ta.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = ta.getColor(R.styleable.roundedimageview_border_inside_color, Color.TRANSPARENT);
		outsideColor = ta.getColor(R.styleable.roundedimageview_border_outside_color, Color.WHITE);
		ta.recycle();
		// DST_OUT removes the layer's pixels wherever the mask path is painted.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// The inverse fill makes the circle path cover everything outside the circle, which is the
		// part to erase.
		mask.setFillType(Path.FillType.INVERSE_WINDING);
	}

	/** 设置外圈边框颜色；没有边框宽度时用默认的2dp */
	public void setBorderColor(int color) {
		outsideColor = color;
		// A thickness set from XML is kept; only zero, which means no ring, gets the default.
		if (borderThickness == 0)
			borderThickness = defaultThickness();
		invalidate();
	}

	/** 默认样式：白色细边框 */
	public void applyStyle() {
		outsideColor = Color.WHITE;
		if (borderThickness == 0)
			borderThickness = defaultThickness();
		invalidate();
	}

	public void startFlash() {
		// Removing first keeps a single pulse chain when startFlash is called again.
		pulseHandler.removeCallbacks(pulseTask);
		flashing = true;
		pulseLevel = 0;
		pulseGrowing = true;
		pulseHandler.post(pulseTask);
	}

	public void stopFlash() {
		pulseHandler.removeCallbacks(pulseTask);
		// Only redraws when an overlay was showing, so an idle call does not invalidate.
		if (flashing) {
			flashing = false;
			pulseLevel = 0;
			invalidate();
		}
	}

	private int defaultThickness() {
		// 2dp rounded to pixels, at least 1; e.g. density 1.5 gives 3px.
		return Math.max(1, Math.round(2 * getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0)
			return;
		float cx = w / 2f;
		float cy = h / 2f;
		float radius = Math.min(w, h) / 2f;
		// A fully transparent inside colour drops the inner ring, leaving one ring.
		int rings = borderThickness == 0 ? 0 : (Color.alpha(insideColor) == 0 ? 1 : 2);
		// e.g. a 100px square with 4px borders and both rings gives radius 50 and imageRadius 42.
		float imageRadius = radius - rings * borderThickness;

		// 图片只保留圆内的部分：擦掉圆外
		int count = canvas.saveLayer(0, 0, w, h, null);
		super.onDraw(canvas);
		mask.reset();
		mask.addCircle(cx, cy, imageRadius, Path.Direction.CW);
		canvas.drawPath(mask, maskPaint);
		canvas.restoreToCount(count);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderThickness);
		if (rings > 0) {
			paint.setColor(outsideColor);
			// Strokes straddle their circle, so centring at radius - t/2 fills the band from
			// radius - t to radius; the inner ring at radius - 1.5t fills the band just inside it.
			canvas.drawCircle(cx, cy, radius - borderThickness / 2f, paint);
		}
		if (rings > 1) {
			paint.setColor(insideColor);
			canvas.drawCircle(cx, cy, radius - borderThickness * 1.5f, paint);
		}
		if (flashing) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.RED);
			// setAlpha after setColor replaces the full alpha of Color.RED with the current pulse
			// level.
			paint.setAlpha(pulseLevel);
			canvas.drawCircle(cx, cy, radius, paint);
		}
	}
}
