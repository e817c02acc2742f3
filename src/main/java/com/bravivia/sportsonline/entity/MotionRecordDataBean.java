package com.bravivia.sportsonline.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A workout record that Android can parcel; id is fixed at construction and has no setter.
 */
public class MotionRecordDataBean implements Parcelable {
    private int type;
    private int id;
    private int steps;
    private String date;
    private String note;
    private float distance;
    private int calories;
    private int laps;
    private int duration;
    private int status;
    private float maxSpeed;
    private float averageSpeed;

    public static final Parcelable.Creator CREATOR = new MotionRecordCreator();

    /**
     * The argument becomes id; type and all totals start at zero and strings start empty.
     */
    public MotionRecordDataBean(int mode) {
        id = mode;
        type = 0;
        steps = 0;
        date = "";
        note = "";
        distance = 0f;
        calories = 0;
        laps = 0;
        duration = 0;
        maxSpeed = 0;
        averageSpeed = 0;
        status = 0;
    }

    /**
     * Field order must match writeToParcel exactly: type, id, steps, date, note, distance,
     * calories, laps, duration, maxSpeed, averageSpeed, status.
     */
    public MotionRecordDataBean(Parcel in) {
        type = in.readInt();
        id = in.readInt();
        steps = in.readInt();
        date = in.readString();
        note = in.readString();
        distance = in.readFloat();
        calories = in.readInt();
        laps = in.readInt();
        duration = in.readInt();
        maxSpeed = in.readFloat();
        averageSpeed = in.readFloat();
        status = in.readInt();
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getLaps() {
        return laps;
    }

    public void setLaps(int laps) {
        this.laps = laps;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Stores the value as duration; the parameter name differs from the field.
     */
    public void setDuration(int time) {
        this.duration = time;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void incrementLaps() {
        this.laps += 1;
    }

    /**
     * Accumulates onto the current distance, so a negative value reduces it.
     */
    public void addDistance(float d) {
        this.distance += d;
    }

    /**
     * Clears totals and strings but keeps id, type and steps, so the record can be reused.
     */
    public void reset() {
        date = "";
        note = "";
        distance = 0f;
        calories = 0;
        laps = 0;
        duration = 0;
        maxSpeed = 0;
        averageSpeed = 0;
        status = 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeInt(id);
        parcel.writeInt(steps);
        parcel.writeString(date);
        parcel.writeString(note);
        parcel.writeFloat(distance);
        parcel.writeInt(calories);
        parcel.writeInt(laps);
        parcel.writeInt(duration);
        parcel.writeFloat(maxSpeed);
        parcel.writeFloat(averageSpeed);
        parcel.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
