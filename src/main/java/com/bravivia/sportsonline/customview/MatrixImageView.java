/*
 * Shows an image in FIT_CENTER mode on a black background and records its base size and scale from
 * the image matrix. One TouchListener is shared by the view's touch handling and the
 * GestureListener given to the GestureDetector. Callers can register a moving listener and a
 * single-tap listener.
 */
package com.bravivia.sportsonline.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {
	Matrix displayMatrix = new Matrix();
	float baseWidth;
	float baseHeight;
	float currentScale;//图片基本信息

	GestureDetector gestureDetector;

	TouchLockable movingListener;
	SingleTapListener tapListener;

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TouchListener touchListener = new TouchListener(this);
		setOnTouchListener(touchListener);

		gestureDetector = new GestureDetector(getContext(),
				new GestureListener(this,touchListener));
		setBackgroundColor(Color.BLACK);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	public MatrixImageView(Context context) {
		super(context, null);
		TouchListener touchListener = new TouchListener(this);

		setOnTouchListener(touchListener);

		gestureDetector = new GestureDetector(getContext(),
				new GestureListener(this,touchListener));
		setBackgroundColor(Color.BLACK);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	//获取图片信息,图片相对于View的缩放scale以及居中偏移trans
	final void updateMatrixValues() {
		displayMatrix.set(this.getImageMatrix());
		float[] values = new float[9];
		displayMatrix.getValues(values);
		// values[0] and values[4] are the X and Y scale, and values[5] is the vertical centring
		// offset. Removing twice that offset from the view height and dividing by the scale gives
		// the height before scaling.
		baseWidth = getWidth() / values[0];
		baseHeight = (getHeight() - values[5] * 2) / values[4];
		currentScale = values[0];
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// A width of 0 means the view has not been laid out, so reading the matrix is handed to a
		// pre-draw listener instead of being done now.
		if (getWidth() == 0) {
			getViewTreeObserver().addOnPreDrawListener(
					new ImagePreDrawListener(this));
		} else {
			updateMatrixValues();
		}
	}

	public void setOnMovingListener(TouchLockable listener) {
		movingListener = listener;
	}

	public void setOnSingleTapListener(SingleTapListener listener) {
		tapListener = listener;
	}
	
}
