/*
 * Serves as MotionTrackInfo.CREATOR: createFromParcel builds a MotionTrackInfo through its Parcel
 * constructor, and newArray returns an empty MotionTrackInfo array of the given size.
 */
package com.bravivia.sportsonline.sport;

import android.os.Parcel;
import android.os.Parcelable;

class TrackInfoCreator implements Parcelable.Creator{
    public MotionTrackInfo readTrackInfo(Parcel source){
        MotionTrackInfo paceData = new MotionTrackInfo(source);
        return paceData;
    } //将Parcel中数据 source传入到新实例中
    public MotionTrackInfo[] newTrackInfoArray(int size){
        return new MotionTrackInfo[size];
    }
    @Override
    public Object createFromParcel(Parcel source) {
        return readTrackInfo(source);
    }
    @Override
    public Object[] newArray(int size) {
        return newTrackInfoArray(size);
    }
}
