/*
 * Draws a 270-degree gauge. A track arc in the white_smoke color is drawn first, and on top of it
 * a round-capped arc stroked with a green-yellow-red sweep gradient, whose sweep is proportional
 * to currentCount/maxCount. Measuring sets the view size and rebuilds both paints, so the gradient
 * center follows the measured size. setCurrentCount caps the value at the maximum and triggers a
 * redraw, and onDraw turns the ratio into the arc length.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.bravivia.sportsonline.R;

public class ProgressView extends View {
	//原信息----------------------------------------------------
	private float maxCount = 100.0F;//进度的最大值
	private float currentCount;//进度当前值
	private int viewWidth = 0;//测量时测得的宽度
	private int viewHeight = 0;//测量时测得的高度
	//样式--------------------------------------------------------
	private Paint progressPaint;//渐变进度画笔
	private Paint backgroundPaint;//背景圆弧画笔
	/**
	 * Gradient stops, spread evenly around the center because setupPaints passes null positions.
	 */
	private static final int[] gradientColors = {0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};//渐变颜色数组
	
	public ProgressView(Context context) {
        this(context, null);
	}
	
	public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
	}
	
	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
	}
	
	public float getMaxCount(){
		return maxCount;
	}
	
	public float getCurrentCount(){
		return currentCount;
	}
	
	/**
	 * 设置最大进度值
	 * @param maxCount 进度最大值
	 */
	public void setMaxCount(float maxCount) {
		this.maxCount=maxCount;
	}
    /**
     * 设置当前进度
     * @param currentCount 当前进度值
     */
	public void setCurrentCount(float currentCount) {
		// Only the upper bound is capped. A negative value is stored as is, and onDraw then skips
		// the progress arc because the rate is not above zero.
		if(currentCount>maxCount){
			currentCount=this.maxCount;
		}
		this.currentCount = currentCount;
		invalidate();
	}
	/**
	 * 将dp转化为px
	 */
	private int dpToPx(int dp){
		// Rounds to the nearest pixel by adding 0.5 away from zero before truncating. For example,
		// 15dp at density 2.0 gives (int)(0.5 + 30) = 30, and -3dp at density 1.5 gives (int)(-0.5
		// - 4.5) = -5.
		return (int)((dp>=0?1:-1)*0.5f+dp*getContext().getResources().getDisplayMetrics().density);
	}
	/** 给进度条画笔、背景画笔进行参数设置 */
	private void setupPaints() {
		//进度条画笔
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(40);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		// The gradient center is the view center. When called from the constructor before
		// measurement this center is 0,0, so onMeasure calls setupPaints again to match the real
		// size.
		progressPaint.setShader(new SweepGradient(viewWidth / 2, viewHeight / 2, gradientColors, null));
		//背景圆弧画笔
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStrokeWidth(40);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
		backgroundPaint.setColor(getResources().getColor(R.color.white_smoke));
	}
	/** 给两个画笔赋值 */
	private void init(Context context) {
		progressPaint = new Paint();
		backgroundPaint = new Paint();
		setupPaints();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//得到宽度的模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//得到宽度值
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);//得到高度的模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);//得到高度的值
        
        //首先判断宽度，以宽度作为控件的实际宽度
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            // Width takes the parent's size for both EXACTLY and AT_MOST, so a wrap_content width
            // fills the available space, while UNSPECIFIED gives zero.
            viewWidth = widthSize;
        } else {
        	viewWidth=0;
        }

        //然后再判断控件的高度
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // Without an exact height the view is only 15dp tall. At density 2.0 that is 30px,
            // which makes onDraw's 20px-inset rect run from 20 down to 10 vertically.
            viewHeight=dpToPx(15);
        } else {
            viewHeight = heightSize;
        }
        
        setMeasuredDimension(viewWidth, viewHeight);
        // Must follow the viewWidth/viewHeight updates above so the shader is rebuilt around the
        // new center.
        setupPaints();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//定义整个控件的矩形
		RectF rectf = new RectF(20, 20, viewWidth-20, viewHeight-20);
		//绘制背景圆弧
		canvas.drawArc(rectf, 135, 270, false, backgroundPaint);
		//根据比例绘制进度颜色的圆弧
		float rate=currentCount/maxCount;
		// The track starts at 135 degrees, measured clockwise from 3 o'clock, and sweeps 270,
		// leaving the gap at the bottom. For example, currentCount 50 of maxCount 100 gives rate
		// 0.5 and a 135-degree progress sweep.
		if(rate>0){
			//将画布绕中心顺时针旋转90度
			canvas.save();
			// Rotating by 90 and then starting at 45 makes the progress arc begin at the same 135
			// degrees as the track. The rotation also moves the gradient's start to the bottom, so
			// the color runs green to red along the arc from its start near the gap.
			canvas.rotate(90, viewWidth/2, viewHeight/2);
			//绘制彩色圆弧
			canvas.drawArc(rectf, 45, 270*rate, false, progressPaint);
			canvas.restore();
		}
	}
}
