/*
 * View that splits its height into 27 equal cells and maps the touch y to a cell; a press or drag
 * reports a label only when the finger enters a different cell.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条, 按下或滑过某个字母时回调 LetterListener
 */
public class LetterSideBar extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterListener letterListener;
	private int lastIndex = -1;

	public LetterSideBar(Context context) {
		this(context, null);
	}

	public LetterSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLetterListener(LetterListener listener) {
		letterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length;
		// Text is 80% of the smaller of cell height and view width: a 540 px tall, 40 px wide bar
		// gives 20 px cells and 16 px text.
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y 250 on a 540 px bar gives 250/540*27 = 12.5, truncated to 12, which is 'L'; a
		// touch just above the top truncates to 0, '#', while larger overshoots fall outside the
		// range and are ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != lastIndex && index >= 0 && index < LETTERS.length) {
				lastIndex = index;
				if (letterListener != null)
					letterListener.onLetterSelected(LETTERS[index]);
			}
			return true;
		default:
			// This reset lets the next press report even the same letter again.
			lastIndex = -1;
			return true;
		}
	}
}
