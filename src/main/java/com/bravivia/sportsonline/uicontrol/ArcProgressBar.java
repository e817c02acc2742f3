/*
 * Custom view that draws a ring split into equal segments of small arc blocks, inside an outer
 * border and two shadow rings. Shape and colours come from XML attributes, with dp-based defaults.
 * setProgress stores targets in progressBackup. scheduleReset empties the shown values and posts
 * resetTask on a main-thread handler. startOffsetAnimation sets a translation and a per-tick
 * velocity, then posts offsetTask. onDraw only reads progressValues and the current offsets, so
 * every frame reflects whatever those maps and fields hold at that moment.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.bravivia.sportsonline.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 环形分段进度条：圆环分成ProgressBarCount段（从ProgressBarStartAngle度起，段间隔ProgressBarSpace），
 * 每段由ProgressBlockCount个小块组成（块间隔ProgressBlockSpace），按该段的百分比点亮。外有边框和两圈内阴影。
 * 进度由ArcProgressStepper逐步增加到目标值；startOffsetAnimation让整个圆环从偏移处移回原位（ArcBounceRunnable）。
 */
public class ArcProgressBar extends View
{
	private int barCount;
	private float barSpace;
	private int blockCount;
	private float blockSpace;
	private float startAngle;
	private float outsideWidth;
	private float blockWidth;
	private float shadow1Width;
	private float shadow2Width;
	private float block2BorderDistance;
	private int backgroundColor;
	private int outsideBorderColor;
	private int blockBackgroundColor;
	private int blockColor;
	private int shadow1Color;
	private int shadow2Color;

	/**
	 * One paint is shared by every circle and arc, so each draw sets its own style, width and
	 * colour first.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	/**
	 * Bound to the main looper, so resetTask and offsetTask run on the UI thread that owns the
	 * view.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	// 段号 -> 当前显示的百分比 / 目标百分比
	Map<Integer, Integer> progressValues = new HashMap<Integer, Integer>();
	/**
	 * Only setProgress writes here, and scheduleReset leaves it intact, so targets survive a
	 * reset; a repeated index replaces the earlier target.
	 */
	Map progressBackup = new HashMap();
	// 从0到100需要的步数
	int tickCount = 20;
	int resetDelay = 50;
	/**
	 * Set by every scheduleReset call, including while the offset animation runs and no task is
	 * posted.
	 */
	boolean resetRequested = false;
	Runnable resetTask = new ArcProgressStepper(this);

	/**
	 * Set by startOffsetAnimation; while true, scheduleReset does not post resetTask.
	 */
	boolean animating = false;
	float offsetX, offsetY;
	/**
	 * Per-tick change that brings the offset to zero after the tick count chosen in
	 * startOffsetAnimation.
	 */
	float velocityX, velocityY;
	Runnable offsetTask = new ArcBounceRunnable(this);

	public ArcProgressBar(Context context) {
		this(context, null);
	}

	public ArcProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Defaults below are given in dp and multiplied by density; e.g. at density 2 the 14dp
		// block width becomes 28px.
		float dp = context.getResources().getDisplayMetrics().density;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcProgress);
		barCount = ta.getInt(R.styleable.ArcProgress_ProgressBarCount, 3);
		barSpace = ta.getDimension(R.styleable.ArcProgress_ProgressBarSpace, 6 * dp);
		blockCount = ta.getInt(R.styleable.ArcProgress_ProgressBlockCount, 20);
		blockSpace = ta.getDimension(R.styleable.ArcProgress_ProgressBlockSpace, 1.5f * dp);
		// Read as whole degrees; the default -90 puts the first segment at 12 o'clock, because
		// drawArc measures from 3 o'clock clockwise.
		startAngle = ta.getInt(R.styleable.ArcProgress_ProgressBarStartAngle, -90);
		outsideWidth = ta.getDimension(R.styleable.ArcProgress_OutsideWidth, 3 * dp);
		blockWidth = ta.getDimension(R.styleable.ArcProgress_ProgressBlockWidth, 14 * dp);
		shadow1Width = ta.getDimension(R.styleable.ArcProgress_InsideShadow1Width, 2 * dp);
		shadow2Width = ta.getDimension(R.styleable.ArcProgress_InsideShadow2Width, 2 * dp);
		block2BorderDistance = ta.getDimension(R.styleable.ArcProgress_Block2BorderDistance, 4 * dp);
		// 0 (fully transparent) makes onDraw skip the background fill.
		backgroundColor = ta.getColor(R.styleable.ArcProgress_BackgroundColor, 0);
		outsideBorderColor = ta.getColor(R.styleable.ArcProgress_OutSideBorderColor, 0xFFDDDDDD);
		blockBackgroundColor = ta.getColor(R.styleable.ArcProgress_BlockBackgroundColor, 0xFFE8E8E8);
		blockColor = ta.getColor(R.styleable.ArcProgress_BlockColor, 0xFF3BB4F2);
		shadow1Color = ta.getColor(R.styleable.ArcProgress_InsideShadow1Color, 0x22000000);
		shadow2Color = ta.getColor(R.styleable.ArcProgress_InsideShadow2Color, 0x11000000);
		ta.recycle();
	}

	/** 设置段数和第一段的起始角度（度，0为3点钟方向，顺时针） */
	public void setSegmentLayout(int count, float startAngle) {
		this.barCount = count;
		this.startAngle = startAngle;
		invalidate();
	}

	/** 设置第index段的目标百分比，scheduleReset后以动画显示 */
	public void setProgress(int index, int percent) {
		progressBackup.put(index, percent);
	}

	/** 各段从0重新增长到目标值；偏移动画进行中时等动画结束再开始 */
	public void scheduleReset(int delay) {
		resetDelay = delay;
		resetRequested = true;
		progressValues.clear();
		invalidate();
		if (!animating) {
			// Removing first keeps a single pending resetTask when this is called repeatedly.
			handler.removeCallbacks(resetTask);
			handler.postDelayed(resetTask, resetDelay);
		}
	}

	/** 圆环从(dx,dy)的偏移处在duration毫秒内移回原位 */
	public void startOffsetAnimation(float dx, float dy, int duration) {
		// One tick per 25 ms and at least one; e.g. dx=100 over 500 ms gives 20 ticks and
		// velocityX=-5, while under 25 ms gives a single tick that jumps straight back.
		int ticks = Math.max(1, duration / 25);
		offsetX = dx;
		offsetY = dy;
		velocityX = -dx / ticks;
		velocityY = -dy / ticks;
		animating = true;
		handler.removeCallbacks(offsetTask);
		handler.post(offsetTask);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius fits the shorter side, so a non-square view gets a centred circle, and a
		// zero-sized view draws nothing.
		float r = Math.min(getWidth(), getHeight()) / 2f;
		if (r <= 0)
			return;
		// The translation must be undone, so every return after this point restores the canvas
		// first.
		canvas.save();
		canvas.translate(offsetX, offsetY);
		if (backgroundColor != 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(backgroundColor);
			canvas.drawCircle(cx, cy, r, paint);
		}
		// 外边框和两圈内阴影，由外向内
		paint.setStyle(Paint.Style.STROKE);
		// Each ring returns the radius just inside itself, so the three rings stack inward; e.g.
		// r=100 with widths 3, 2 and 2 leaves r=93.
		r = ring(canvas, cx, cy, r, outsideWidth, outsideBorderColor);
		r = ring(canvas, cx, cy, r, shadow1Width, shadow1Color);
		r = ring(canvas, cx, cy, r, shadow2Width, shadow2Color);

		// 进度块
		r -= block2BorderDistance + blockWidth / 2;
		if (r <= 0) {
			canvas.restore();
			return;
		}
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStrokeWidth(blockWidth);
		// 间隔是沿圆环的长度，换成角度
		float barGap = (float) (barSpace * 180 / (Math.PI * r));
		float blockGap = (float) (blockSpace * 180 / (Math.PI * r));
		// With three segments and 3.44° gaps, each segment sweeps (360 − 10.31)/3 ≈ 116.56°;
		// blockSweep splits that among blockCount blocks with blockCount − 1 gaps between them.
		float barSweep = (360f - barCount * barGap) / barCount;
		float blockSweep = (barSweep - (blockCount - 1) * blockGap) / blockCount;
		for (int i = 0; i < barCount; i++) {
			Integer value = progressValues.get(i);
			// A segment with no entry lights nothing; e.g. 50% of 20 blocks lights 10, and 47%
			// lights round(9.4)=9.
			int lit = value == null ? 0 : Math.round(value * blockCount / 100f);
			float barStart = startAngle + i * (barSweep + barGap);
			for (int j = 0; j < blockCount; j++) {
				paint.setColor(j < lit ? blockColor : blockBackgroundColor);
				canvas.drawArc(oval, barStart + j * (blockSweep + blockGap), blockSweep, false, paint);
			}
		}
		canvas.restore();
	}

	/** 沿半径r向内画一圈宽width的环，返回环内侧的半径 */
	private float ring(Canvas canvas, float cx, float cy, float r, float width, int color) {
		if (width > 0 && color != 0) {
			paint.setStrokeWidth(width);
			paint.setColor(color);
			// The stroke is centred on its circle, so radius r - width/2 fills exactly the band
			// from r - width to r; a zero width or a transparent colour still shrinks r.
			canvas.drawCircle(cx, cy, r - width / 2, paint);
		}
		return r - width;
	}
}
