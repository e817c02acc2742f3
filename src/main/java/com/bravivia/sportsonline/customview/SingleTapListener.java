/*
 * Called by GestureListener on a confirmed single tap over a MatrixImageView.
 */
package com.bravivia.sportsonline.customview;

/**
 * 单击图片时回调
 */
public interface SingleTapListener {
	public void toggleHeaderBar();
}
