/*
 * Edits MatrixImageView's image matrix by touch. A finger down records the start point and matrix,
 * a second finger switches to zoom, and each move transforms a fresh copy of that start matrix,
 * which fix clamps before it is applied. currentScale is the minimum scale and the base of the 4x
 * cap, and lock tells movingListener whether the outer container may scroll.
 */
package com.bravivia.sportsonline.customview;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 双指缩放、单指拖动MatrixImageView中的图片。放大后拖动时锁住外层的滑动，拖到边缘再解锁。
 */
class TouchListener implements View.OnTouchListener {
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	// 最大放大倍数（相对适配屏幕的大小）
	private static final float MAX_SCALE = 4f;

	final MatrixImageView view;
	private int mode = MODE_NONE;
	private final PointF startPoint = new PointF();
	private final Matrix startMatrix = new Matrix();
	private float startDistance;

	TouchListener(MatrixImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 图片尚未显示时只交给手势识别
		if (view.currentScale > 0) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mode = MODE_DRAG;
				startPoint.set(event.getX(), event.getY());
				startMatrix.set(view.getImageMatrix());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startDistance = distance(event);
				// Fingers closer than 10 px do not start a pinch, which also keeps a near-zero
				// startDistance out of zoom's division.
				if (startDistance > 10f) {
					mode = MODE_ZOOM;
					startMatrix.set(view.getImageMatrix());
					lock(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == MODE_ZOOM)
					zoom(event);
				else if (mode == MODE_DRAG)
					drag(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// With one finger left, mode is NONE, so that finger neither drags nor zooms until
				// a new ACTION_DOWN.
				mode = MODE_NONE;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mode = MODE_NONE;
				lock(false);
				break;
			}
		}
		// The detector sees every event, even before an image is shown, and returning true keeps
		// the rest of the gesture coming here.
		view.gestureDetector.onTouchEvent(event);
		return true;
	}

	/** 双击：已放大则还原，否则以中心放大2倍 */
	final void onDoubleClick() {
		if (view.currentScale <= 0)
			return;
		// Zoomed means an x scale above currentScale; in that case displayMatrix is restored,
		// otherwise displayMatrix is doubled about the view centre and clamped by fix.
		if (scaleOf(view.getImageMatrix()) > view.currentScale) {
			apply(new Matrix(view.displayMatrix));
		} else {
			Matrix m = new Matrix(view.displayMatrix);
			m.postScale(2f, 2f, view.getWidth() / 2f, view.getHeight() / 2f);
			apply(fix(m));
		}
	}

	private void drag(MotionEvent event) {
		// 未放大时不拖动，让外层翻页
		if (scaleOf(startMatrix) <= view.currentScale) {
			lock(false);
			return;
		}
		Matrix m = new Matrix(startMatrix);
		m.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
		// If fix shifts x by 1 px or more, an edge blocks the drag and the lock is released; e.g.
		// wanted 30 clamped to 0 unlocks.
		float wanted = valueOf(m, Matrix.MTRANS_X);
		fix(m);
		// 横向被边缘挡住时解锁，让外层翻页
		lock(Math.abs(valueOf(m, Matrix.MTRANS_X) - wanted) < 1f);
		apply(m);
	}

	private void zoom(MotionEvent event) {
		float start = scaleOf(startMatrix);
		// Start scale 1.0, a spread of 100 to 150 px and currentScale 0.5 give 1.5, inside
		// 0.5..2.0; the copy then scales by target/start about the view centre, not about the
		// fingers.
		float scale = start * distance(event) / startDistance;
		scale = Math.max(view.currentScale, Math.min(scale, view.currentScale * MAX_SCALE));
		Matrix m = new Matrix(startMatrix);
		m.postScale(scale / start, scale / start, view.getWidth() / 2f, view.getHeight() / 2f);
		apply(fix(m));
	}

	/** 图片小于控件时居中，大于控件时不留空边 */
	private Matrix fix(Matrix m) {
		float[] values = new float[9];
		m.getValues(values);
		float imageWidth = view.baseWidth * values[Matrix.MSCALE_X];
		float imageHeight = view.baseHeight * values[Matrix.MSCALE_Y];
		values[Matrix.MTRANS_X] = clamp(values[Matrix.MTRANS_X], view.getWidth(), imageWidth);
		values[Matrix.MTRANS_Y] = clamp(values[Matrix.MTRANS_Y], view.getHeight(), imageHeight);
		m.setValues(values);
		return m;
	}

	private static float clamp(float trans, float viewSize, float imageSize) {
		// An image smaller than the view is centred, e.g. view 1080 and image 800 give 140. A
		// larger one keeps its translation between viewSize−imageSize and 0, e.g. image 1600
		// allows −520..0, so 50 becomes 0.
		if (imageSize <= viewSize)
			return (viewSize - imageSize) / 2;
		return Math.max(viewSize - imageSize, Math.min(trans, 0));
	}

	private void apply(Matrix m) {
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setImageMatrix(m);
	}

	private void lock(boolean locked) {
		if (view.movingListener == null)
			return;
		if (locked)
			view.movingListener.lockTouch();
		else
			view.movingListener.unlockTouch();
	}

	private static float scaleOf(Matrix m) {
		return valueOf(m, Matrix.MSCALE_X);
	}

	private static float valueOf(Matrix m, int index) {
		float[] values = new float[9];
		m.getValues(values);
		return values[index];
	}

	private static float distance(MotionEvent event) {
		if (event.getPointerCount() < 2)
			return 0;
		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
