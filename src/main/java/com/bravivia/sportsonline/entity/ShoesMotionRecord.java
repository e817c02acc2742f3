/*
 * Plain record of one workout logged against a shoe, filled by its single constructor.
 */
package com.bravivia.sportsonline.entity;

/** 跑鞋的运动记录 */
public class ShoesMotionRecord {

    /** 记录 id */
    public int id = 0;

    /** 运动时间 */
    public String motionTime = "";

    /** 运动类型 */
    public int motionType = 0;

    /** 运动时长 */
    public int motionDuration = 0;

    /** 运动距离 */
    public int motionDistance = 0;

    /**
     * Duration comes before distance and both are ints, so swapped arguments still compile.
     */
    public ShoesMotionRecord(int id, String motionTime, int motionType, int motionDuration,
            int motionDistance) {
        this.id = id;
        this.motionTime = motionTime;
        this.motionType = motionType;
        this.motionDuration = motionDuration;
        this.motionDistance = motionDistance;
    }
}
