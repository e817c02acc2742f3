/*
 * Parcelable holder for ScrollTextView's scroll offset and running flag, stored after the base
 * view state. writeToParcel and the Parcel constructor must use the same order: superclass state,
 * then a one-element boolean array, then the float offset. CREATOR builds instances through
 * SavedStateCreator.
 */
package com.bravivia.sportsonline.uicontrol;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * ScrollTextView的保存和恢复状态信息的Instance
 * 
 */
public class ScrollTextView$SavedState extends View.BaseSavedState {
	/**
	 * 当前文字滚动偏移
	 */
	public float scrollOffset = 0;
	/**
	 * 是否允许滚动标志位
	 */
	public boolean running = false;

	/**
	 * 构造方法，调用父类（BaseSavedState）的构造方法
	 * 
	 * @param superState
	 */
	ScrollTextView$SavedState(Parcelable superState) {
		super(superState);
	}

	/**
	 * 构造方法，调用父类（BaseSavedState）的构造方法，并对自身参数进行初始化
	 * 
	 * @param in
	 */
	ScrollTextView$SavedState(Parcel in) {
		super(in);
		// readBooleanArray fills a pre-sized array, so its length must equal the single element
		// that writeToParcel writes.
		boolean[] b = new boolean[1];
		in.readBooleanArray(b);
		if (b != null && b.length > 0)
			running = (b[0] == true);
		scrollOffset = in.readFloat();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeBooleanArray(new boolean[] { running });
		out.writeFloat(scrollOffset);
	}

	// required field that makes Parcelables from a Parcel
	public static final Parcelable.Creator<ScrollTextView$SavedState> CREATOR = new SavedStateCreator();

}
