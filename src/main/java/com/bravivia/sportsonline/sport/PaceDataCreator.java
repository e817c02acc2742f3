/*
 * Lets Parcelable rebuild MotionPaceData objects: createFromParcel hands the parcel to the
 * MotionPaceData constructor and newArray allocates a typed array of the requested size.
 */
package com.bravivia.sportsonline.sport;

import android.os.Parcel;
import android.os.Parcelable;

// 创建对象数据
class PaceDataCreator implements Parcelable.Creator {
    public MotionPaceData readPaceData(Parcel source){
        MotionPaceData paceData = new MotionPaceData(source);
        return paceData;
    } //将Parcel中数据 source传入到新实例中
    public MotionPaceData[] newPaceDataArray(int size){
        return new MotionPaceData[size];
    }
    @Override
    public Object createFromParcel(Parcel source) {
        return readPaceData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPaceDataArray(size);
    }
}
