/*
 * A ScrollView with a rubber-band effect. When its content is scrolled to the top or bottom,
 * further dragging moves the child directly by a quarter of the finger distance, and lifting the
 * finger animates it back. onTouchEvent feeds every event to handleTouch before normal scrolling.
 * originalBounds holds the child's resting position and, while non-empty, also marks the content
 * as pulled.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {

    private View contentView;
    private float lastY;
    private Rect originalBounds = new Rect();

    public ScrollViewEx(Context context) {

        super(context);
    }

    public ScrollViewEx(Context context, AttributeSet attr) {

        super(context, attr);
    }

    // 回弹滚动
    public void restoreContent() {

        // The animation reads the pulled top before layout moves the child back. Clearing the
        // bounds afterwards marks the content as resting again.
        TranslateAnimation transAnim = new TranslateAnimation(0, 0, contentView.getTop(), originalBounds.top);
        transAnim.setDuration(200);
        contentView.startAnimation(transAnim);
        contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();
    }

    public void handleTouch(MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                break;

            case MotionEvent.ACTION_UP:
                if (isContentPulled()) {
                    restoreContent();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float prevY = lastY;
                float curY = e.getY();

                // The cast happens before dividing, so the drag is cut to whole pixels and then
                // quartered: a 41 px downward move gives -10, which moves the child down 10.
                int distY = (int) (prevY - curY) / 4;

                lastY = curY;

                // lastY is updated first, so moves made while scrolling normally aren't replayed
                // once an edge is reached.
                if (!isAtScrollEdge()) return;

                // The first move at an edge only records the resting bounds; shifting starts on
                // the next move.
                if (originalBounds.isEmpty()) {
                    originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                } else {
                    int updateTop = contentView.getTop() - distY;
                    contentView.layout(contentView.getLeft(), updateTop, contentView.getRight(), contentView.getBottom() - distY);
                }

                break;
            default:
                break;
        }
    }

    public boolean isContentPulled() {

        return !originalBounds.isEmpty();
    }

    public boolean isAtScrollEdge() {

        // The bottom edge is content height minus view height (1500 in a 600 view gives 900), and
        // the scroll position must match it exactly.
        int maxScrollRange = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == maxScrollRange;
    }

    @Override
    protected void onFinishInflate() {

        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The child is read again on every event, so content added after inflation is still found.
        if (getChildCount() > 0) contentView = getChildAt(0);
        if (contentView == null) return super.onTouchEvent(ev);
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

}
