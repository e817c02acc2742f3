/*
 * Holds one sampled track point and serializes it through Android's Parcel in a fixed field order.
 * The shared MotionPointCreator rebuilds the point on the receiving side by calling the Parcel
 * constructor.
 */
package com.bravivia.sportsonline.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * A track point that Android can parcel, holding position, speed, duration, distance, steps,
 * altitude and a pause flag.
 */
public class MotionPointDataBean implements Parcelable {
        private LatLng latLng;
        private float speed;
        private int duration;
        private float distance;
        private int steps;
        /**
         * Stays 0 unless setAltitude is called, and is written to the parcel either way.
         */
        private double altitude = 0d;

        public boolean isPaused() {
            return paused;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        private boolean paused;

        public LatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public double getAltitude() {
            return altitude;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

    /** Parcelable */
    public static final Creator CREATOR = new MotionPointCreator();

    public MotionPointDataBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: latitude, longitude, speed, duration,
     * distance, steps, altitude, paused. Adding or moving a field means changing both methods the
     * same way.
     */
    public MotionPointDataBean(Parcel in) {
        double latitude = in.readDouble();
        double longitude = in.readDouble();
        latLng = new LatLng(latitude, longitude);
        speed = in.readFloat();
        duration = in.readInt();
        distance = in.readFloat();
        steps = in.readInt();
        altitude = in.readDouble();
        // The flag travels as an int, 1 for true and 0 for false; any nonzero value reads back as
        // true.
        paused = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Requires latLng to be set. The no-argument constructor leaves it null, so a point needs
        // setLatLng before it is parcelled.
        parcel.writeDouble(latLng.latitude);
        parcel.writeDouble(latLng.longitude);
        parcel.writeFloat(speed);
        parcel.writeInt(duration);
        parcel.writeFloat(distance);
        parcel.writeInt(steps);
        parcel.writeDouble(altitude);
        parcel.writeInt(paused ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
