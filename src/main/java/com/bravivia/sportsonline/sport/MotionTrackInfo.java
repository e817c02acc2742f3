/*
 * Carries a location, speed and type across a Parcel; the constructor reads values in exactly the
 * order writeToParcel writes them, latitude, longitude, speed, type, and TrackInfoCreator rebuilds
 * instances through that constructor.
 */
package com.bravivia.sportsonline.sport;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * 运动中的一些数据
 */
public class MotionTrackInfo implements Parcelable {
    private LatLng location; //经纬度
    private float speed; //速度
    private int type;

    public MotionTrackInfo(Parcel in){
        double point1 = in.readDouble();
        double point2 = in.readDouble();
        location = new LatLng(point1,point2);
        speed = in.readFloat();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // location must be non-null here, since both coordinates are read from it.
        dest.writeDouble(location.latitude);
        dest.writeDouble(location.longitude);
        dest.writeFloat(speed);
        dest.writeInt(type);
    }
    public static final Parcelable.Creator CREATOR = new TrackInfoCreator();
}
