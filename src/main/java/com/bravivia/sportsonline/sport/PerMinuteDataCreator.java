/*
 * Rebuilds MotionPerMinuteData from a Parcel by passing it to that class's Parcel constructor, and
 * supplies typed arrays of the requested size; the typed helpers back the untyped Creator methods.
 */
package com.bravivia.sportsonline.sport;

import android.os.Parcel;
import android.os.Parcelable;

// 创建对象数据分钟数据
class PerMinuteDataCreator implements Parcelable.Creator {
    public MotionPerMinuteData readPerMinuteData(Parcel source){
        MotionPerMinuteData paceData = new MotionPerMinuteData(source);
        return paceData;
    } //将Parcel中数据 source传入到新实例中
    public MotionPerMinuteData[] newPerMinuteDataArray(int size){
        return new MotionPerMinuteData[size];
    }
    @Override
    public Object createFromParcel(Parcel source) {
        return readPerMinuteData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPerMinuteDataArray(size);
    }
}
