/*
 * Parcelable factory for MotionRecordDataBean. createFromParcel and newArray delegate to typed
 * helpers, which either rebuild a record from a parcel or allocate an empty array of the requested
 * size.
 */
package com.bravivia.sportsonline.entity;

import android.os.Parcel;
import android.os.Parcelable;

class MotionRecordCreator implements Parcelable.Creator {
    public MotionRecordDataBean createRecord(Parcel in) {
        return new MotionRecordDataBean(in);
    }

    public MotionRecordDataBean[] newRecordArray(int size) {
        return new MotionRecordDataBean[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newRecordArray(size);
    }
}
