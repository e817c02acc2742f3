/*
 * A slide-to-confirm control. The inflated layout supplies a label and a thumb, and touch events
 * drag the thumb by changing its left margin. On release, a drag longer than completePercent of
 * the free track fires the SlideCompleteListener; otherwise the thumb snaps back. The thumb's
 * layout params are cast to RelativeLayout.LayoutParams, so its parent in the layout must be a
 * RelativeLayout. After a completed slide the thumb stays where it was until reset is called.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

/**
 * 滑动确定按钮
 * 
 */
public class SlidingButton extends FrameLayout {
	/**
	 * Set on ACTION_DOWN and cleared on release or reset; move and up events are ignored while it
	 * is false.
	 */
	private boolean dragging = false;
	private float downX = 0; // 触碰事件开始按下时的x坐标
	private TextView label = null;// 文字
	private ImageView thumb = null;// 滑块
	/**
	 * Fraction of the free track (view width minus thumb width) that the drag must exceed on
	 * release.
	 */
	private float completePercent = 0.5f;// 滑动到多少后，认为完成
	private SlideCompleteListener slideListener = null;// 滑动后完成的监听

	/**
	 * 初始化布局
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_slide_button, this, true);
		// Layout ids are used as they stand: bcanel is the label and bcanel2 is the thumb.
		label = (TextView) findViewById(R.id.bcanel);
		thumb = (ImageView) findViewById(R.id.bcanel2);
	}

	public void reset() {
		dragging = false;
		if (label.getVisibility() != View.VISIBLE)
			label.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
		if (lp.leftMargin != 0) {
			lp.leftMargin = 0;
			thumb.setLayoutParams(lp);
		}
	}

	/**
	 * 处理触碰事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
				dragging = true;
				downX = event.getX();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (dragging) {
					// Offset is the drag distance. With completePercent
					// 0.5, a 300px view and a 60px thumb need newLeft > 120.
					int newLeft = (int) (event.getX() - downX);
					// 如果滑动的距离超过一定范围，就认为是完成
					if (newLeft > (int) ((getWidth() - thumb.getWidth()) * completePercent)) {
						// On completion the thumb and label are left as dragged; reset restores
						// them.
						if (slideListener != null)
							slideListener.onSlideComplete();
					} else {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumb
								.getLayoutParams();
						lp.leftMargin = 0;
						thumb.setLayoutParams(lp);
						if (label.getVisibility() != View.VISIBLE)
							label.setVisibility(View.VISIBLE);
					}
					dragging = false;
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {// 移动
				if (dragging) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
					// The offset is measured from the down point, not from the thumb, and is
					// limited to 0..free track. With a 300px view and a 60px thumb, a 500px drag
					// stops at 240.
					int newLeft = (int) (event.getX() - downX);
					if (newLeft < 0)
						newLeft = 0;
					else if (newLeft > (getWidth() - thumb.getWidth()))
						newLeft = getWidth() - thumb.getWidth();
					// 有移动，隐藏文字
					if (newLeft > 0) {
						// The label hides once the thumb moves right and comes back when the thumb
						// returns to zero.
						if (label.getVisibility() == View.VISIBLE)
							label.setVisibility(View.GONE);
					} else {
						if (label.getVisibility() != View.VISIBLE)
							label.setVisibility(View.VISIBLE);
					}
					lp.leftMargin = newLeft;
					thumb.setLayoutParams(lp);
				}
			}
		}
		// Every event is consumed, including ACTION_DOWN, so this view keeps receiving the move
		// and up events that follow.
		return true;
	}

	/**
	 * 设置滑动完成线
	 * 
	 * @param percent
	 */
	public void setCompletePercent(float percent) {
		// The value is not range-checked. For example, 0.8 needs a drag of more than 192px on a
		// 300px view with a 60px thumb.
		completePercent = percent;
	}

	/**
	 * 初始化控件
	 * 
	 * @param context
	 */
	public SlidingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 初始化控件
	 * 
	 * @param context
	 */
	public SlidingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化控件
	 * 
	 * @param context
	 */
	public SlidingButton(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 设置 滑动到终点后的事件监听
	 * 
	 * @param sl
	 */
	public void setOnSlideComplete(SlideCompleteListener sl) {
		this.slideListener = sl;
	}

	/**
	 * 设置 文字显示的内容
	 * 
	 * @param text
	 */
	public void setText(String text) {
		label.setText(text);
	}

}
