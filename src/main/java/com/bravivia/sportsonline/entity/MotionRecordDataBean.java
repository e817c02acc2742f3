/*
 * Accumulates one workout's totals (distance, steps, duration, pace, speed, calories) together
 * with start and end time strings, a motion type and a status, and carries them between components
 * through Parcel. tick and addDistance grow the running totals in place. reset clears them so the
 * same object can be reused for the same user. The Parcel constructor mirrors writeToParcel field
 * for field.
 */
package com.bravivia.sportsonline.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A workout record that Android can parcel; userId is fixed at construction and has no setter.
 */
public class MotionRecordDataBean implements Parcelable {
    private int recordNumber;
    private int userId;
    private int motionType;
    private String startTime;
    private String endTime;
    private float distance;
    private int steps;
    private int duration;
    private int pace;
    private int status;
    private float speed;
    private float calories;

    /**
     * Android looks this field up by name to rebuild records; it is raw, so createFromParcel
     * returns Object and the caller casts.
     */
    public static final Parcelable.Creator CREATOR = new MotionRecordCreator();

    /**
     * The argument becomes userId; recordNumber, motionType and all totals start at zero and
     * strings start empty.
     */
    public MotionRecordDataBean(int userId) {
        this.userId = userId;
        recordNumber = 0;
        motionType = 0;
        startTime = "";
        endTime = "";
        distance = 0f;
        steps = 0;
        duration = 0;
        pace = 0;
        speed = 0;
        calories = 0;
        status = 0;
    }

    /**
     * Field order must match writeToParcel exactly: recordNumber, userId, motionType,
     * startTime, endTime, distance, steps, duration, pace, speed, calories, status.
     */
    public MotionRecordDataBean(Parcel in) {
        recordNumber = in.readInt();
        userId = in.readInt();
        motionType = in.readInt();
        // Parcel.readString returns null when null was written, so after unparcelling startTime
        // and endTime are non-null only if they were non-null when written.
        startTime = in.readString();
        endTime = in.readString();
        distance = in.readFloat();
        steps = in.readInt();
        duration = in.readInt();
        pace = in.readInt();
        speed = in.readFloat();
        calories = in.readFloat();
        status = in.readInt();
    }

    public int getUserId() {
        return userId;
    }

    public int getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(int recordNumber) {
        this.recordNumber = recordNumber;
    }

    public int getMotionType() {
        return motionType;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public int getDuration() {
        return duration;
    }

    /**
     * Overwrites the same counter that tick increments, so a later tick continues from this value.
     */
    public void setDuration(int time) {
        this.duration = time;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** One more second of motion. */
    public void tick() {
        // Adds one to duration per call; three calls starting from 0 leave duration at 3.
        this.duration += 1;
    }

    public void addDistance(float d) {
        // Adds a delta instead of replacing the total; starting from 0, adding 0.5 and then 0.25
        // gives 0.75.
        this.distance += d;
    }

    /**
     * Clears totals and strings but keeps userId, recordNumber and motionType, so the record can
     * be reused.
     */
    public void reset() {
        // status also returns to 0, matching the constructor's starting state.
        startTime = "";
        endTime = "";
        distance = 0f;
        steps = 0;
        duration = 0;
        pace = 0;
        speed = 0;
        calories = 0;
        status = 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract the Parcel constructor reads back; a new field must go
        // at the same position on both sides.
        parcel.writeInt(recordNumber);
        parcel.writeInt(userId);
        parcel.writeInt(motionType);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeFloat(distance);
        parcel.writeInt(steps);
        parcel.writeInt(duration);
        parcel.writeInt(pace);
        parcel.writeFloat(speed);
        parcel.writeFloat(calories);
        parcel.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
