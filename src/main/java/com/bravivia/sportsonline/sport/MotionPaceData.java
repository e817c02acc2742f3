/*
 * Immutable per-kilometre record of a distance label, seconds per kilometre and cumulative seconds
 * that travels through a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, or the values come back shifted.
 */
package com.bravivia.sportsonline.sport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每公里配速数据
 */
public class MotionPaceData implements Parcelable {
    private String km; //公里数
    private int perMin; //配速(秒/公里)
    private int totalTime; //累计用时(秒)

    public MotionPaceData(String km, int perMin, int totalTime) {
        this.km = km;
        this.perMin = perMin;
        this.totalTime = totalTime;
    }

    /**
     * Reads km, perMin, totalTime in exactly the order writeToParcel writes them.
     */
    public MotionPaceData(Parcel in) {
        km = in.readString();
        perMin = in.readInt();
        totalTime = in.readInt();
    }

    public String getKm() {
        return km;
    }

    public int getPerMin() {
        return perMin;
    }

    public int getTotalTime() {
        return totalTime;
    }

    @Override
    public int describeContents() {
        // 0 means the object carries no file descriptors in its parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(km);
        dest.writeInt(perMin);
        dest.writeInt(totalTime);
    }
    /**
     * Android finds this field by the name CREATOR when rebuilding objects from a Parcel, so it
     * must stay public, static and named exactly so.
     */
    public static final Parcelable.Creator CREATOR = new PaceDataCreator();
}
