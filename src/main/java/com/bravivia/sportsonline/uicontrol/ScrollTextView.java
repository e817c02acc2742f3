/*
 * A TextView that draws its own text moving right to left in a loop, 2px per frame while running.
 * prepare must be called after the text is set and before scrolling, because it measures the text
 * and sets the loop bounds. A click toggles scrolling, and the offset and flag survive state save
 * and restore through ScrollTextView$SavedState.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

public class ScrollTextView extends TextView implements View.OnClickListener {

	public static final String TAG = ScrollTextView.class.getSimpleName();
	private float textWidth = 0;
	private float viewWidth = 0;
	private float scrollOffset = 0;
	private float textY = 0;
	private float loopStartX = 0;
	private float loopEndX = 0;
	public boolean running = false;
	private Paint textPaint = null;

	private String text = "";

	public ScrollTextView(final Context ctx) {
		super(ctx);
		setupClickListener();
	}

	public ScrollTextView(final Context ctx, final AttributeSet attrs) {
		super(ctx, attrs);
		setupClickListener();
	}

	public ScrollTextView(final Context ctx, final AttributeSet attrs,
			final int defStyle) {
		super(ctx, attrs, defStyle);
		setupClickListener();
	}

	private void setupClickListener() {
		setOnClickListener(this);
	}

	public void prepare(WindowManager wm) {
		textPaint = this.getPaint();
		textPaint.setColor(getResources().getColor(R.color.white));
		text = this.getText().toString();
		textWidth = textPaint.measureText(text);
		viewWidth = getWidth();
		if (viewWidth == 0 && wm != null)
			viewWidth = wm.getDefaultDisplay().getWidth();
		// With x = loopStartX - scrollOffset, these values move the text from viewWidth, just past
		// the right edge, to -textWidth, just past the left edge. For a 400px view and 100px text,
		// x runs from 400 to -100.
		scrollOffset = textWidth;
		loopStartX = viewWidth + textWidth;
		loopEndX = viewWidth + textWidth * 2;
		// Baseline is taken as the text size below the top padding.
		textY = getTextSize() + getPaddingTop();
	}

	public void startScroll() {
		running = true;
		this.invalidate();
	}

	public void stopScroll() {
		running = false;
		this.invalidate();
	}

	@Override
	public void onClick(View arg0) {
		if (running)
			stopScroll();
		else
			startScroll();
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			canvas.drawText(text, loopStartX - scrollOffset, textY, textPaint);
		} catch (Exception e) {
		}
		if (running) {
			// Each frame moves 2px and invalidates again, so speed follows the frame rate.
			// Resetting to textWidth restarts the text at the right edge.
			scrollOffset += 2;
			if (scrollOffset > loopEndX)
				scrollOffset = textWidth;
			this.invalidate();
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof ScrollTextView$SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		ScrollTextView$SavedState ss = (ScrollTextView$SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Only the offset and flag are restored; the loop bounds still come from prepare.
		scrollOffset = ss.scrollOffset;
		running = ss.running;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		ScrollTextView$SavedState ss = new ScrollTextView$SavedState(superState);
		ss.scrollOffset = scrollOffset;
		ss.running = running;
		return ss;
	}

}
