package com.bravivia.sportsonline.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * A track point that Android can parcel, holding position, speed, time, altitude, accuracy,
 * distance and a validity flag.
 */
public class MotionPointDataBean implements Parcelable {
        private LatLng location;
        private float speed;
        private int time;
        private float altitude;
        private int accuracy;
        private double distance = 0d;

        public boolean getValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        private boolean valid;

        public LatLng getLocation() {
            return location;
        }

        public void setLocation(LatLng location) {
            this.location = location;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public float getAltitude() {
            return altitude;
        }

        public void setAltitude(float altitude) {
            this.altitude = altitude;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

    /** Parcelable */
    public static final Creator CREATOR = new MotionPointCreator();

    public MotionPointDataBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    public MotionPointDataBean(Parcel in) {
        double latitude = in.readDouble();
        double longitude = in.readDouble();
        // Latitude and longitude travel as two doubles and the LatLng is rebuilt here.
        location = new LatLng(latitude, longitude);
        speed = in.readFloat();
        time = in.readInt();
        altitude = in.readFloat();
        accuracy = in.readInt();
        distance = in.readDouble();
        // The boolean travels as an int, with 1 for true and 0 for false.
        valid = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(location.latitude);
        parcel.writeDouble(location.longitude);
        parcel.writeFloat(speed);
        parcel.writeInt(time);
        parcel.writeFloat(altitude);
        parcel.writeInt(accuracy);
        parcel.writeDouble(distance);
        parcel.writeInt(valid ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
