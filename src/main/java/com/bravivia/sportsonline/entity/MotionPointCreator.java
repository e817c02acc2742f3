/*
 * Parcelable factory for MotionPointDataBean. createFromParcel and newArray delegate to typed
 * helpers, which either rebuild a point from a parcel or allocate an empty array of the requested
 * size.
 */
package com.bravivia.sportsonline.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** To generate MotionPointDataBean objects */
class MotionPointCreator implements Parcelable.Creator {
    public MotionPointDataBean createPoint(Parcel in) {
        return new MotionPointDataBean(in);
    }

    public MotionPointDataBean[] newPointArray(int size) {
        return new MotionPointDataBean[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createPoint(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPointArray(size);
    }
}
