/*
 * Shows a bitmap under a fixed crop rectangle and lets the user drag it with one finger or pinch
 * it with two. setBitmap only stores the input and raises needLayout. The next onDraw runs
 * updateLayout, which scales the bitmap so it covers the view, centres the crop rectangle and
 * positions the border drawable. Touch handling edits imageMatrix live. When a finger lifts, the
 * scale is corrected and then the image is moved so it still fills the crop rectangle.
 * getCropImage renders the same matrix and cuts out cropRect.
 */
package com.bravivia.sportsonline.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片裁剪类
 */
public class CropImageView extends ImageView {
	private Context context;// 上下文

	private float borderDp = 0;// 边框宽度（单位为DP）
	private int cropWidth;// 裁剪宽度
	private int cropHeight;// 裁剪高度
	private CropBorderDrawable borderDrawable;// 继承Drawable，绘制边框

	private int viewWidth;// ImageView宽度
	private int viewHeight;// ImageView高度

	private float startX = 0;// 开始滑动时X轴坐标
	private float startY = 0;// 开始滑动时Y轴坐标

	private PointF midPoint = new PointF();// 双指中心点
	/**
	 * Finger distance when the pinch started. Each move divides the current distance by this value
	 * to get the scale relative to savedMatrix.
	 */
	private float pinchStartDistance = 1;// 双指滑动距离

	private Rect cropRect;// 裁剪区域

	private Matrix imageMatrix = new Matrix();// 绘制过程所用Matrix
	private Matrix tempMatrix = new Matrix();// 用来保存一部分状态
	/**
	 * Snapshot of imageMatrix at the start of a gesture. Every move rebuilds from it, so deltas
	 * are measured from the gesture start and do not pile up.
	 */
	private Matrix savedMatrix = new Matrix();// 用来临时保存一部分状态

	/**
	 * 0 means no gesture, 1 means drag and 2 means pinch. ACTION_MOVE reads it to choose what to
	 * apply.
	 */
	private int touchMode = 0;// 该属性用来记录是缩放图片还是移动图片

	private boolean needLayout = false;// 设置新区域标志

	private Bitmap bitmap = null;// 需要裁剪的原始图片

	/**
	 * Context，AttributeSet参数的构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cropRect = new Rect();
		initView(context);
	}

	/**
	 * Context参数的构造函数
	 * 
	 * @param context
	 */
	public CropImageView(Context context) {
		super(context);
		cropRect = new Rect();
		initView(context);
	}

	/**
	 * Context，AttributeSet，defStyle参数的构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cropRect = new Rect();
		initView(context);
	}

	/**
	 * 计算两个手指之间的距离
	 * 
	 * @param event
	 * @return 两个手指之间的距离
	 */
	private float spacing(MotionEvent event) {
		// Uses pointers 0 and 1 only, so the event must carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 初始化ImageView控件
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		this.context = context;
		borderDrawable = new CropBorderDrawable(context);// 继承Drawable，绘制边框
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * 计算两个手指的中点
	 * 
	 * @param point
	 * 
	 * @param event
	 */
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 限制拖动范围
	 */
	private void constrainTranslation() {
		float[] values = new float[9];
		imageMatrix.getValues(values);

		// Maps the bitmap's corners (0,0) and (width,height) through the matrix. The skew terms
		// are multiplied by zero and so contribute nothing.
		float topLeftX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X]
				* 0 + values[Matrix.MTRANS_X];
		float topLeftY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y]
				* 0 + values[Matrix.MTRANS_Y];
		float rightBottomX = values[Matrix.MSCALE_X] * bitmap.getWidth()
				+ values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
		float rightBottomY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y]
				* bitmap.getHeight() + values[Matrix.MTRANS_Y];

		float transXDistance = 0;
		float transYDistance = 0;
		// A gap inside the crop rectangle on the left or top is closed by moving the image back. A
		// right or bottom gap is checked next and replaces the X or Y shift.
		if (topLeftX > cropRect.left) { // 左界线
			transXDistance = cropRect.left - topLeftX;
		}

		if (topLeftY > cropRect.top) { // 上界线
			transYDistance = cropRect.top - topLeftY;
		}

		if (rightBottomX < cropRect.right) { // 右界线
			transXDistance = cropRect.right - rightBottomX;
		}

		if (rightBottomY < cropRect.bottom) { // 下界线
			transYDistance = cropRect.bottom - rightBottomY;
		}

		if (transXDistance != 0 || transYDistance != 0) {
			imageMatrix.postTranslate(transXDistance, transYDistance);
			invalidate();
		}
	}

	/**
	 * 限制缩放范围
	 */
	private void constrainScale() {
		float[] values = new float[9];
		imageMatrix.getValues(values);

		float topLeftX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X]
				* 0 + values[Matrix.MTRANS_X];
		float topLeftY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y]
				* 0 + values[Matrix.MTRANS_Y];
		float rightBottomX = values[Matrix.MSCALE_X] * bitmap.getWidth()
				+ values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
		float rightBottomY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y]
				* bitmap.getHeight() + values[Matrix.MTRANS_Y];

		// These are absolute differences, so this is the on-screen image size whatever the sign of
		// the scale.
		double imageWidth = Math.sqrt((topLeftX - rightBottomX)
				* (topLeftX - rightBottomX));
		double imageHeight = Math.sqrt((topLeftY - rightBottomY)
				* (topLeftY - rightBottomY));

		float widthScale = 1;
		float heightScale = 1;

		if (imageWidth < cropRect.right - cropRect.left) {
			widthScale = (float) (cropRect.right - cropRect.left) / (float) imageWidth;
		}

		if (imageHeight < cropRect.bottom - cropRect.top) {
			heightScale = (float) (cropRect.bottom - cropRect.top) / (float) imageHeight;
		}

		if (widthScale != 1 || heightScale != 1) {
			// The larger factor is used so that both sides reach the crop size. Example: crop
			// width 1000 and image width 800 give 1.25, which is applied around the last pinch
			// midpoint.
			float scale = widthScale > heightScale ? widthScale : heightScale;
			imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
			invalidate();
		} else if (imageWidth > viewWidth * 3 && imageHeight > viewHeight * 3) {
			float scaleWidthRate = (float) (viewWidth * 3) / (float) imageWidth;
			float scaleHeightRate = (float) (viewHeight * 3)
					/ (float) imageHeight;
			float scale = scaleWidthRate > scaleHeightRate ? scaleWidthRate
					: scaleHeightRate;
			imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
			invalidate();
		}
	}

	/**
	 * DP转PX
	 * 
	 * @param context
	 * @param dp
	 * @return px
	 */
	public int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * 添加图片到控件
	 * 
	 * @param bitmap
	 * @param cropWidth
	 * @param cropHeight
	 * @param borderDp
	 */
	public void setBitmap(Bitmap bitmap, int cropWidth, int cropHeight,
			float borderDp) {
		this.bitmap = bitmap;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		this.borderDp = borderDp;
		needLayout = true;
	}

	/**
	 * 获得裁剪区域图像 将用户放大、缩小、旋转后的图像与裁剪边框外的阴影截取掉
	 * 
	 * @return 裁剪区域图像
	 */
	public Bitmap getCropImage() {
		// cropRect and imageMatrix are only set by updateLayout, so this should run after the view
		// has drawn the bitmap at least once. Without a bitmap it returns null.
		Bitmap resultBitmap = null;
		if (bitmap != null) {
			Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bmp);
			canvas.drawBitmap(bitmap, imageMatrix, null);
			// The offscreen bitmap is the view's size, so cropRect coordinates index into it
			// directly.
			resultBitmap = Bitmap.createBitmap(bmp, cropRect.left, cropRect.top,
					cropRect.right - cropRect.left, cropRect.bottom
							- cropRect.top);// 获得resultBitmap对象
			if (resultBitmap.getWidth() != cropWidth
					|| resultBitmap.getHeight() != cropHeight) {
				resultBitmap = Bitmap.createScaledBitmap(resultBitmap,
						cropWidth, cropHeight, true);// 缩放到裁剪尺寸
			}

		}
		return resultBitmap;
	}

	/**
	 * draw回调 将要显示的图像与阴影绘制
	 * 
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// This save is balanced by the outer restore; a second save before the clip lets the inner
		// restore remove the clip so the border draws unclipped.
		canvas.save();

		if (bitmap != null && !bitmap.isRecycled()) {// bitmap未被回收时才绘制
			updateLayout();
			canvas.drawBitmap(bitmap, imageMatrix, null);
			canvas.save();
			canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
			// Because of the DIFFERENCE clip, this translucent black fills only the area outside
			// cropRect.
			canvas.drawColor(Color.parseColor("#a0000000"));
			canvas.restore();
			borderDrawable.draw(canvas);
		}
		canvas.restore();
	}// draw()

	/**
	 * updateLayout 根据新的裁剪区域，更新相关代码
	 */
	private void updateLayout() {
		// Runs only once per setBitmap. Any pan or zoom made since is discarded because
		// imageMatrix is rebuilt here.
		if (needLayout) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			imageMatrix = new Matrix();
			int bmpWidth = bitmap.getWidth();
			int bmpHeight = bitmap.getHeight();
			float widthScale = (float) viewWidth / bmpWidth;
			float heightScale = (float) viewHeight / bmpHeight;
			float offsetX = 0;
			float offsetY = 0;
			float scaleValue = 0;
			// The larger of the two scales is chosen, so the image covers the view and the other
			// axis is centred with a negative offset. Example: a 1000x1500 view and a 2000x1000
			// bitmap give scale 1.5, a 3000x1500 image and offsetX -1000.
			if (widthScale < heightScale) {
				offsetX = (viewWidth - bmpWidth * heightScale) / 2;
				offsetY = 0;
				scaleValue = heightScale;
			} else {
				offsetY = (viewHeight - bmpHeight * widthScale) / 2;
				offsetX = 0;
				scaleValue = widthScale;
			}
			imageMatrix.setScale(scaleValue, scaleValue);
			imageMatrix.postTranslate(offsetX, offsetY);

			int borderWidth = dpToPx(context, borderDp);
			float widthRate = (float) (viewWidth - borderWidth * 2) / cropWidth;
			float heightRate = (float) (viewHeight - borderWidth * 2)
					/ cropHeight;
			// The smaller rate keeps the crop box, with its aspect ratio, inside the view minus
			// the border on each side. Example: a 1000x1500 view, border 0 and crop 300x300 give
			// rate 3.33 and a 1000x1000 box at (0,250).
			float rate = widthRate > heightRate ? heightRate : widthRate;
			int cropPicWidth = (int) (cropWidth * rate);
			int cropPicHeight = (int) (cropHeight * rate);
			int rectLeft = (viewWidth - cropPicWidth) / 2;
			int rectTop = (viewHeight - cropPicHeight) / 2;
			cropRect.set(rectLeft, rectTop, rectLeft + cropPicWidth, rectTop
					+ cropPicHeight);
			// The drawable pushes these bounds outward itself and draws back at this rectangle.
			borderDrawable.setBounds(cropRect);

			needLayout = false;
		}
	}// updateLayout()

	/**
	 * touch回调
	 * 
	 * @param event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap != null) {

			// Masking drops the pointer index, so a second finger is reported as
			// ACTION_POINTER_DOWN.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				touchMode = 1; // 移动图片
				startX = event.getX();
				startY = event.getY();
				savedMatrix.set(imageMatrix);// 获得holdMatrix
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				touchMode = 2;// 缩放图片
				pinchStartDistance = spacing(event);// 获得双指之间的距离
				savedMatrix.set(imageMatrix);// 获得holdMatrix
				calcMidPoint(midPoint, event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == 2) {
					tempMatrix.set(savedMatrix);
					float pinchScaleDistance = spacing(event);// 获得第二次双指之间的距离
					float scale = pinchScaleDistance / pinchStartDistance;
					tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y); // 缩放
					imageMatrix.set(tempMatrix);
					invalidate();
				} else if (touchMode == 1) {
					tempMatrix.set(savedMatrix);
					float dx = event.getX() - startX; // 移动的横坐标
					float dy = event.getY() - startY; // 移动的纵坐标
					tempMatrix.postTranslate(dx, dy); // 移动一个方向上的距离
					imageMatrix.set(tempMatrix);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture and resets the mode to 0. A finger left on the
			// screen moves nothing until a new ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				// Scale is fixed first because scaling moves the edges. The translation pass then
				// snaps those edges back to cropRect.
				constrainScale();
				constrainTranslation();
				touchMode = 0;
				break;
			}

		}
		return true;
	}

}// CropImageView
