/*
 * Parcelable creator that rebuilds ScrollTextView$SavedState objects from a Parcel and allocates
 * arrays of them, with every element null.
 */
package com.bravivia.sportsonline.uicontrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从Parcel中还原ScrollTextView$SavedState
 */
class SavedStateCreator implements Parcelable.Creator<ScrollTextView$SavedState> {
	@Override
	public ScrollTextView$SavedState createFromParcel(Parcel in) {
		return new ScrollTextView$SavedState(in);
	}

	@Override
	public ScrollTextView$SavedState[] newArray(int size) {
		return new ScrollTextView$SavedState[size];
	}
}
