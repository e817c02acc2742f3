/*
 * Vertical picker that shows five item rows and keeps currentItem plus a pixel offset of at most
 * half a row. Touch movement changes both. A drag calls scrollBy directly. Flings, taps and snaps
 * run through a Scroller, driven by the animator runnable: each frame it feeds the Scroller's
 * change to scrollBy, and once the Scroller stops it snaps the remaining offset away. select
 * clamps or wraps an index and notifies listeners only on a real change.
 */
package com.bravivia.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows the adapter's items around the current one, which sits in the middle
 * between two lines. Dragging scrolls it, a fling keeps it turning, and it always comes to rest
 * on an item; a tap above or below the middle turns to that item. Listeners hear of every change
 * of the current item, while turning too.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private static final int TEXT_COLOR = 0xFF999999;
	private static final int SELECTED_TEXT_COLOR = 0xFF333333;
	private static final int LINE_COLOR = 0xFFCCCCCC;
	private static final int SNAP_DURATION = 200;
	private static final int FRAME_DELAY = 16;

	private WheelAdapter adapter;
	/**
	 * Index of the item in the middle; kept within 0..count-1 whenever the adapter has items.
	 */
	private int currentItem = 0;
	private boolean cyclic = false;
	// How far the items are moved from their rest place, in pixels (down is positive).
	private float offset = 0;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final float defaultItemHeight;

	private final Scroller scroller;
	/**
	 * The Scroller's last reported y. Each frame passes only the difference to scrollBy, so this
	 * must be reset to 0 whenever a scroll starts.
	 */
	private int lastScrollY;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	private float downY;
	/**
	 * Set once the finger passes touchSlop; until then the gesture may still be a tap.
	 */
	private boolean moved;
	private final int touchSlop;
	private final int minFlingVelocity;

	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				scrollBy(y - lastScrollY);
				lastScrollY = y;
			}
			if (!scroller.isFinished()) {
				postDelayed(this, FRAME_DELAY);
			} else if (Math.abs(offset) >= 1) {
				// come to rest on the nearest item
				startScroll(Math.round(-offset), SNAP_DURATION);
			} else if (offset != 0) {
				// Less than a pixel is left, so it is cleared without another animation.
				offset = 0;
				invalidate();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
		// Used before layout and as the row height in onMeasure; e.g. 18sp at a scaled density of
		// 2 is 36px, giving 79.2px rows.
		defaultItemHeight = textSize * 2.2f;
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	/** Sets the items; the current item stays, moved into range. */
	public void setAdapter(WheelAdapter adapter) {
		// Stops any turning, so the animator cannot keep running against the new items.
		stopScrolling();
		this.adapter = adapter;
		int count = getItemsCount();
		// Assigned directly rather than through select, so listeners are not told; e.g. item 7
		// with a new 5-item adapter becomes 4, or 2 when cyclic.
		if (count > 0 && (currentItem < 0 || currentItem >= count))
			currentItem = cyclic ? wrap(currentItem, count) : Math.max(0, Math.min(currentItem, count - 1));
		// Width depends on the item text, so layout is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Turns the wheel to index at once, telling the listeners if it changed. */
	public void setCurrentItem(int index) {
		stopScrolling();
		// Drops any partial offset so the item lands exactly in the middle.
		offset = 0;
		select(index);
		invalidate();
	}

	/**
	 * All three add methods fill the same list, so a listener added twice is called twice per
	 * change.
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public void addChangeListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public void addOnWheelChangedListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private static int wrap(int index, int count) {
		// Java's % keeps the sign of index, so adding count once makes the result non-negative;
		// e.g. -1 with 12 items gives 11.
		return ((index % count) + count) % count;
	}

	private float itemHeight() {
		// Full height over five rows, padding included; e.g. 200px tall gives 40px rows.
		return getHeight() > 0 ? (float) getHeight() / VISIBLE_ITEMS : defaultItemHeight;
	}

	private void select(int index) {
		int count = getItemsCount();
		// With no items, the index is stored unchecked.
		if (count > 0)
			index = cyclic ? wrap(index, count) : Math.max(0, Math.min(index, count - 1));
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		// Iterates over a copy, so a listener may add listeners during the callback.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners))
			listener.onChanged(this, old, index);
	}

	/** Moves the items by dy pixels, changing the current item as they pass the middle. */
	private void scrollBy(float dy) {
		int count = getItemsCount();
		float h = itemHeight();
		if (count == 0 || h <= 0)
			return;
		offset += dy;
		// The offset is cut back to within half a row, and each whole row passed moves the item;
		// e.g. h=40, offset 0 and dy=25 give steps=1, offset -15 and the previous item.
		int steps = Math.round(offset / h);
		offset -= steps * h;
		int index = currentItem - steps;
		if (!cyclic && (index < 0 || index >= count)) {
			// stop at the first or last item
			index = index < 0 ? 0 : count - 1;
			offset = 0;
			// Ending the Scroller stops a fling at the end, and with offset 0 the animator also
			// skips the snap.
			scroller.forceFinished(true);
		}
		select(index);
		invalidate();
	}

	private void startScroll(int distance, int duration) {
		removeCallbacks(animator);
		// The scroll starts at 0, matching lastScrollY, so the first frame's difference is right.
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, duration);
		post(animator);
	}

	private void stopScrolling() {
		removeCallbacks(animator);
		scroller.forceFinished(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		// Measures at most 100 items to bound the cost for long adapters.
		int count = Math.min(getItemsCount(), 100);
		for (int i = 0; i < count; i++) {
			String text = adapter.getItem(i);
			if (text != null)
				textWidth = Math.max(textWidth, textPaint.measureText(text));
		}
		// Adds one text size of margin on each side of the widest item.
		int width = (int) (textWidth + textPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
		int height = (int) (defaultItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = itemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
		int count = getItemsCount();
		if (count == 0)
			return;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Draws three items on each side, one more than are visible, so an item sliding in with
		// the offset is already drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic)
				index = wrap(index, count);
			else if (index < 0 || index >= count)
				continue;
			String text = adapter.getItem(index);
			if (text == null)
				continue;
			float y = centerY + i * h + offset;
			// Distance in rows; text within half a row of the middle takes the selected colour.
			float distance = Math.abs(y - centerY) / h;
			textPaint.setColor(distance < 0.5f ? SELECTED_TEXT_COLOR : TEXT_COLOR);
			// items fade towards the edges
			textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance * 0.3f)));
			// Shifting by half of ascent plus descent centres the glyphs on y instead of sitting
			// them on it.
			canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false when disabled or empty lets the touch go to other views.
		if (!isEnabled() || getItemsCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopScrolling();
			lastTouchY = downY = event.getY();
			moved = false;
			// Stops a scrolling parent from taking over the drag.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved && Math.abs(event.getY() - downY) > touchSlop)
				moved = true;
			if (moved) {
				// lastTouchY stays at the down point until the slop is passed, so the first scroll
				// includes the slop distance and no movement is lost.
				scrollBy(event.getY() - lastTouchY);
				lastTouchY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 ms give pixels per second, the unit compared with minFlingVelocity and
			// passed to fling.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (moved && Math.abs(velocity) > minFlingVelocity) {
				removeCallbacks(animator);
				lastScrollY = 0;
				// Bounds of ±1,000,000 px leave the fling effectively unbounded; on a non-cyclic
				// wheel, scrollBy ends it at either end.
				scroller.fling(0, 0, 0, (int) velocity, 0, 0, -1000000, 1000000);
				post(animator);
			} else if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
				// a tap turns to the item tapped
				int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
				startScroll(Math.round(-steps * itemHeight() - offset), SNAP_DURATION);
			} else {
				// A drag too slow to fling, or a cancel, snaps to the nearest item.
				startScroll(Math.round(-offset), SNAP_DURATION);
			}
			break;
		}
		return true;
	}
}
