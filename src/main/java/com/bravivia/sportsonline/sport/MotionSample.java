/*
 * Holds the latest state of one sampling point in a workout: position, speed, accuracy, heading,
 * altitude and distance, each set by callers and read back through getters. The heading has two
 * sources: update copies the last sensor azimuth stored with setAzimuth, while updateWithBearing
 * takes the bearing the caller passes.
 */
package com.bravivia.sportsonline.sport;

import com.amap.api.maps.model.LatLng;

//运动中的一个采样点

public class MotionSample {

    private LatLng location; //经纬度坐标
    private float speed; //速度
    private float accuracy;
    private float bearing; //方向
    private float azimuth; //传感器方位角
    private float altitude; //海拔
    private double distance = 0; //路程

    public LatLng getLocation() {
        return location;
    }

    public void setDistance(double distance){
        this.distance = distance;
    }
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setLocationAndAccuracy(LatLng latLng,float accuracy){
        this.location = latLng;
        this.accuracy = accuracy;
    }

    public void setLocationSpeedAccuracy(LatLng latLng,float speed,float accuracy){
        this.location = latLng;
        this.speed = speed;
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public double getDistance() {
        return distance;
    }

    public float getBearing() {
        return bearing;
    }

    //方向取传感器方位角
    public void update(LatLng latLng, float speed) {
        this.location = latLng;
        this.speed = speed;
        // setAzimuth must run before update for the bearing to be current; otherwise the previous
        // azimuth is used, or 0 if none was ever set.
        this.bearing = azimuth;
    }

    //方向取定位结果
    public void updateWithBearing(LatLng latLng, float bearing, float speed) {
        this.location = latLng;
        this.bearing = bearing;
        this.speed = speed;
    }

    public void setAzimuth(float azimuth) {
        this.azimuth = azimuth;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = (float) altitude;
    }
}
