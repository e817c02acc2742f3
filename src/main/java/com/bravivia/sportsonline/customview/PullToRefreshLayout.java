/*
 * Holds a header, a scrollable content child and a footer, and shifts all three by a pull offset.
 * Dragging past the content's top reveals a refresh header, and dragging past its bottom reveals a
 * load-more footer. dispatchTouchEvent turns finger motion into damped offsets, drives the state
 * machine through setState, and on release asks the listener to refresh or load more. onLayout
 * positions the children from those offsets, and callers end a cycle with finishRefresh or
 * finishLoadMore. The content child must implement Toggleable: isOn gates pulling down and isOff
 * gates pulling up.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.Toggleable;

public class PullToRefreshLayout extends RelativeLayout {
	/**
	 * States: TIP is idle. T_PULL and TH_PULL mean the header or footer is pulled past its height.
	 * T_RELEASE and TH_RELEASE mean a refresh or load is running. FINAL ends a cycle.
	 */
	public static final int STATE_TIP = 0;
	public static final int STATE_T_PULL = 1;
	public static final int STATE_T_RELEASE = 2;
	public static final int STATE_TH_RELEASE = 4;
	public static final int STATE_TH_PULL = 3;
	public static final int STATE_FINAL = 5;

	/**
	 * Result codes for finishRefresh and finishLoadMore; any value other than SUCCEED shows the
	 * failure visuals.
	 */
	public static final int SUCCEED = 0;
	public static final int REFRESHING = 2;

	/**
	 * Equals tan 60°, about 1.73. A drag counts as vertical only when its vertical-to-horizontal
	 * ratio exceeds this, which means within 30 degrees of vertical.
	 */
	private static final double TAN_60_DEGREES = Math
			.tan((30 * Math.PI / 180) * 2);

	private View headView;// 顶部布局文件
	private View contentView;// 内容布局文件
	private View footerView;// 底部布局文件

	View headArrow;
	private TextView headText;
	private View headProgress;
	private View headResult;

	View footerArrow;
	private TextView footerText;
	private View footerProgress;
	private View footerResult;

	ScrollTimer scrollTimer;
	Handler handler;

	int state = STATE_TIP;

	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	private boolean isDragging = false;

	/**
	 * pullDownOffset grows positive while pulling down and pullUpOffset grows negative while
	 * pulling up; onLayout shifts every child by their sum.
	 */
	public float pullDownOffset = 0;
	float pullUpOffset = 0; // 拉的距离

	/**
	 * Fallback thresholds, used until the first onLayout replaces them with the measured heights
	 * of the header's and footer's first child.
	 */
	float headHeight = 200;
	float footerHeight = 200; // measured height

	public float clickCancelDistance = 8;

	private boolean initialized = false;
	boolean isRefreshing = false; // 是否正刷新

	private float lastY;
	private float downY;
	private float downX;
	private float moveX;
	private float moveY;

	private Context context;
	private int touchState;

	/**
	 * Finger movement is divided by this before being added to an offset; it is recomputed on
	 * every move, so resistance grows as the pull gets longer.
	 */
	private float dampingFactor = 2;

	private PullToRefreshListener refreshListener;

	/**
	 * A flag is cleared when a drag pushes its offset back through zero, so the same gesture can't
	 * re-enter that direction. resetFlags restores both flags on ACTION_DOWN and when neither pull
	 * branch applies.
	 */
	private boolean canPullDown = true;
	private boolean canPullUp = true;

	public PullToRefreshLayout(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setOnRefreshListener(PullToRefreshListener listener) {
		refreshListener = listener;
	}

	final void waitFrame() {
		scrollTimer.sleep(5);
	}

	// 初始化
	private void initView(Context context) {
		this.context = context;
		// The handler is created first because the timer is built with it.
		handler = new PullHandler(this);
		scrollTimer = new ScrollTimer(this, handler);
		// rotateUp turns the arrow once the pull passes the threshold; rotateDown spins the
		// progress view while refreshing or loading.
		rotateUp = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.rotate_up);
		rotateDown = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.rotate_down);
		// 添加匀速转动动画
		LinearInterpolator lir = new LinearInterpolator();
		rotateUp.setInterpolator(lir);
		rotateDown.setInterpolator(lir);
	}

	private void resetFlags() {
		canPullDown = true;
		canPullUp = true;
	}

	/**
	 * Needs headView and footerView, so it runs from the first onLayout. setState and the finish
	 * methods use these views and must not be called before that layout.
	 */
	private void findViews() {
		headArrow = headView.findViewById(R.id.head_arrowImageView);
		headText = (TextView) headView
				.findViewById(R.id.head_tipsTextView);
		headProgress = headView
				.findViewById(R.id.head_progressBar);
		headResult = headView.findViewById(R.id.head_resultImageView);

		footerArrow = footerView.findViewById(R.id.pull_footer_arrow);
		footerText = (TextView) footerView.findViewById(R.id.pull_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.pull_footer_progressbar);
		footerResult = footerView.findViewById(R.id.pull_footer_resultImageView);
	}

	final void setState(int state) {
		this.state = state;

		switch (this.state) {
		// The idle state resets header and footer together, hiding the result icons and restoring
		// the arrows.
		case STATE_TIP:
			headResult.setVisibility(View.GONE);
			headText.setText(R.string.pull_to_refresh);
			headArrow.clearAnimation();
			headArrow.setVisibility(View.VISIBLE);

			footerResult.setVisibility(View.GONE);
			footerText.setText(R.string.pullup_to_load);
			footerArrow.clearAnimation();
			footerArrow.setVisibility(View.VISIBLE);
			break;
		case STATE_T_PULL:
			// 这里是正在下拉，松开刷新
			headText.setText(R.string.release_to_refresh);

			headArrow.startAnimation(rotateUp);
			break;
		case STATE_T_RELEASE:
			headArrow.clearAnimation();
			headProgress.setVisibility(View.VISIBLE);
			headArrow.setVisibility(View.INVISIBLE);
			headProgress.startAnimation(rotateDown);
			// 这里是正在刷新状态
			headText.setText(R.string.refreshing);
			break;
		case STATE_TH_PULL:
			// 这里是正在上拉
			footerText.setText(R.string.release_to_load);
			footerArrow.startAnimation(rotateUp);
			break;
		case STATE_TH_RELEASE:
			footerArrow.clearAnimation();
			footerProgress.setVisibility(View.VISIBLE);
			footerArrow.setVisibility(View.INVISIBLE);
			footerProgress.startAnimation(rotateDown);
			// 这里是正在加载状态
			footerText.setText(R.string.loading);
			break;
		case STATE_FINAL:
			isDragging = false;
			break;
		}
	}

	/**
	 * Stops the progress view and shows success or failure. It then ends the cycle at once or, if
	 * the header is still pulled open, posts to a HeaderResetHandler after one second, leaving the
	 * result shown for that second.
	 */
	public void finishRefresh(int result) {
		headProgress.clearAnimation();
		headProgress.setVisibility(View.GONE);
		switch (result) {
		case SUCCEED:
			headResult.setVisibility(View.VISIBLE);
			headText.setText(R.string.refresh_succeed);
			headResult.setBackgroundResource(R.drawable.refresh_succeed);
			break;
		default:
			headResult.setVisibility(View.VISIBLE);
			headText.setText(R.string.refresh_fail);
			headResult.setBackgroundResource(R.drawable.refresh_failed);
			break;
		}
		if (result == REFRESHING) {
			headResult.setVisibility(View.VISIBLE);
			setState(STATE_FINAL);
			waitFrame();
		} else if (pullDownOffset > 0) {
			new HeaderResetHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			setState(STATE_FINAL);
			waitFrame();
		}
	}

	/**
	 * Footer counterpart of finishRefresh; it tests pullUpOffset < 0 because upward pulls are
	 * negative.
	 */
	public void finishLoadMore(int result) {
		footerProgress.clearAnimation();
		footerProgress.setVisibility(View.GONE);
		switch (result) {
		case SUCCEED:
			footerResult.setVisibility(View.VISIBLE);
			footerText.setText(R.string.load_succeed);
			footerResult.setBackgroundResource(R.drawable.load_succeed);
			break;
		default:
			footerResult.setVisibility(View.VISIBLE);
			footerText.setText(R.string.load_fail);
			footerResult.setBackgroundResource(R.drawable.load_failed);
			break;
		}
		if (result == REFRESHING) {
			footerResult.setVisibility(View.VISIBLE);
			setState(STATE_FINAL);
			waitFrame();
		} else if (pullUpOffset < 0) {
			new FooterResetHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			setState(STATE_FINAL);
			waitFrame();
		}
	}

	/**
	 * Sees every event before the children do and updates offsets and state. It then always
	 * forwards the event, possibly rewritten to ACTION_CANCEL, and reports it as consumed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture stops the timer and clears the drag bookkeeping, so offsets are
			// measured from this touch.
			downY = ev.getY();
			lastY = downY;
			downX = ev.getX();
			scrollTimer.stop();
			touchState = 0;
			moveX = 0;
			moveY = 0;
			isDragging = false;
			resetFlags();
			break;
		// A second finger going down or up marks the next move as a resync, so lastY jumps to the
		// new pointer instead of that jump being added to the offset.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			touchState = -1;
			break;
		case MotionEvent.ACTION_UP:
			if (pullDownOffset > headHeight || -pullUpOffset > footerHeight)
				isRefreshing = false;
			// Releasing past the threshold starts the refresh or load and notifies the listener;
			// releasing short of it skips the listener.
			if (state == STATE_T_PULL) {
				setState(STATE_T_RELEASE);
				if (refreshListener != null)
					refreshListener.onRefresh(this);
			} else if (state == STATE_TH_PULL) {
				setState(STATE_TH_RELEASE);
				if (refreshListener != null)
					refreshListener.onLoadMore(this);
			}
			waitFrame();
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState != 0) {
				touchState = 0;
				lastY = ev.getY();
			} else {
				if (isDragging) {
					float angle;
					// moveX and moveY hold the first moved point, so direction is judged from the
					// start of the drag. A start with no x change gets 50, which passes. Example:
					// dy 30 over dx 10 gives 3 (vertical), while dy 10 over dx 10 gives 1 and is
					// ignored.
					if (Math.abs(moveX - downX) == 0)
						angle = 50;
					else
						angle = Math.abs(moveY - downY)
								/ Math.abs(moveX - downX);
					if (angle > TAN_60_DEGREES) {
						// A pull down continues while the header is already open. It can also
						// start when the content reports isOn, pull-down hasn't been blocked this
						// gesture and no load is running.
						if (pullDownOffset > 0
								|| (((Toggleable) contentView).isOn()
										&& canPullDown && state != STATE_TH_RELEASE)) {
							// 可以下拉，正在加载时不能下拉
							pullDownOffset += (ev.getY() - lastY)
									/ dampingFactor;
							// Pushing back past zero closes the header and blocks pull-down for
							// the rest of this gesture, which leaves the way open for a pull-up.
							if (pullDownOffset < 0) {
								pullDownOffset = 0;
								canPullDown = false;
								canPullUp = true;
							}
							// The offset is capped at this layout's own height.
							if (pullDownOffset > getMeasuredHeight())
								pullDownOffset = getMeasuredHeight();
							if (state == STATE_T_RELEASE) {
								isRefreshing = true;
							}
						} else if (pullUpOffset < 0
								|| (((Toggleable) contentView).isOff()
										&& canPullUp && state != STATE_T_RELEASE)) {
							// 可以上拉，正在刷新时不能上拉
							pullUpOffset += (ev.getY() - lastY) / dampingFactor;
							// Upward mirror of the branch above: the offset stays negative and is
							// clamped between minus the layout height and zero.
							if (pullUpOffset > 0) {
								pullUpOffset = 0;
								canPullDown = true;
								canPullUp = false;
							}
							if (pullUpOffset < -getMeasuredHeight())
								pullUpOffset = -getMeasuredHeight();
							if (state == STATE_TH_RELEASE) {
								isRefreshing = true;
							}
						} else {
							resetFlags();
						}
					}
				} else {
					// Until the finger really moves, the first differing point is stored here, and
					// pulling is handled from the next move on.
					moveX = ev.getX();
					moveY = ev.getY();
					if ((moveX != downX) || (moveY != downY)) {
						isDragging = true;
					}
				}
			}
			// Resistance rises with the total pull: damping = 2 + 2·tan((π/2)·pull/height). That
			// is 2 at rest, 4 at half the height, and grows without bound near full height; the
			// new value applies to the next move.
			lastY = ev.getY();
			// 根据下拉距离改变比例
			dampingFactor = (float) (2 + 2 * Math.tan(Math.PI / 2
					/ getMeasuredHeight()
					* (pullDownOffset + Math.abs(pullUpOffset))));
			// Layout is requested only while something is pulled open.
			if (pullDownOffset > 0 || pullUpOffset < 0)
				requestLayout();
			// Crossing the header height toggles between TIP and T_PULL; with headHeight 200, an
			// offset of 210 gives T_PULL and dropping back to 190 gives TIP. FINAL also returns to
			// TIP at or below the height, so a new pull can begin.
			if (pullDownOffset > 0) {
				if (pullDownOffset <= headHeight
						&& (state == STATE_T_PULL || state == STATE_FINAL)) {
					setState(STATE_TIP);
				}
				if (pullDownOffset >= headHeight && state == STATE_TIP) {
					setState(STATE_T_PULL);
				}
			} else if (pullUpOffset < 0) {
				if (-pullUpOffset <= footerHeight
						&& (state == STATE_TH_PULL || state == STATE_FINAL)) {
					setState(STATE_TIP);
				}
				if (-pullUpOffset >= footerHeight && state == STATE_TIP) {
					setState(STATE_TH_PULL);
				}
			}
			// Once the combined pull exceeds 8 px, the children get ACTION_CANCEL instead of the
			// move, so the drag doesn't also act as a click or scroll in the content.
			if (pullDownOffset + Math.abs(pullUpOffset) > 8)
				ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		}
		// Every event is forwarded, and returning true keeps this layout receiving the rest of the
		// gesture.
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * On the first layout it takes its children by index (0 header, 1 content, 2 footer), finds
	 * their subviews and reads the thresholds, so that child order is required.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d("Test", "Test");
		if (!initialized) {
			headView = getChildAt(0);
			contentView = getChildAt(1);
			footerView = getChildAt(2);

			initialized = true;
			findViews();

			headHeight = ((ViewGroup) headView).getChildAt(0)
					.getMeasuredHeight();
			footerHeight = ((ViewGroup) footerView).getChildAt(0)
					.getMeasuredHeight();
		}
		// The three children are stacked and shifted by the combined offset. A pullDownOffset of
		// 120 with a 200 px header puts the header at -80..120 and the content from 120; a
		// negative pullUpOffset lifts the footer into view below the content.
		headView.layout(
				0,
				(int) (pullDownOffset + pullUpOffset) - headView.getMeasuredHeight(),
				headView.getMeasuredWidth(),
				(int) (pullDownOffset + pullUpOffset));
		contentView.layout(
				0,
				(int) (pullDownOffset + pullUpOffset),
				contentView.getMeasuredWidth(),
				(int) (pullDownOffset + pullUpOffset)
						+ contentView.getMeasuredHeight());
		footerView.layout(
				0,
				(int) (pullDownOffset + pullUpOffset)
						+ contentView.getMeasuredHeight(),
				footerView.getMeasuredWidth(),
				(int) (pullDownOffset + pullUpOffset)
						+ contentView.getMeasuredHeight()
						+ footerView.getMeasuredHeight());
	}
}
