/*
 * Immutable pair of a minute number and its float value that travels through a Parcel and is
 * rebuilt by the creator held in CREATOR.
 */
package com.bravivia.sportsonline.sport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每分钟的运动数据
 */
public class MotionPerMinuteData implements Parcelable {
    private int minute; //第几分钟
    private float value; //该分钟的数值

    public MotionPerMinuteData(int minute, float value) {
        this.minute = minute;
        this.value = value;
    }

    /**
     * Reads minute, value in exactly the order writeToParcel writes them.
     */
    public MotionPerMinuteData(Parcel in) {
        minute = in.readInt();
        value = in.readFloat();
    }

    public int getMinute() {
        return minute;
    }

    public float getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minute);
        dest.writeFloat(value);
    }
    /**
     * Unparcelling looks this field up by name, so renaming it or making it non-static stops these
     * objects from being read back.
     */
    public static final Parcelable.Creator CREATOR = new PerMinuteDataCreator();
}
