package com.bravivia.sportsonline.entity;

/** 待同步的运动数据 */
public class MotionRecord {

    /** 用户账号 id */
    public int accountId = 0;

    /** 运动日期 */
    public String motionDate = "";

    /** 运动类型 */
    public int motionType = 0;

    /** 运动距离 */
    public float motionDistance = 0f;

    /** 运动时长 */
    public int motionDuration = 0;

    /** 步数 */
    public int motionStep = 0;
}
