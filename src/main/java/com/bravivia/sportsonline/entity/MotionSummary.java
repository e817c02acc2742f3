/*
 * Plain holder of public fields describing one summary entry: an id, a type, a title, a count, a
 * distance, a label and a start/end index pair. The single constructor sets all of them together.
 */
package com.bravivia.sportsonline.entity;

/** 数据概要 */
public class MotionSummary {

    /** id */
    public int id = 0;

    public int type = 0;

    /** 标题 */
    public String title = "";

    /** 数量 */
    public int count = 0;

    /** 距离 */
    public float distance = 0f;

    /** 附加名称 */
    public String label = "";

    /** 起始位置 */
    public int startIndex = 0;

    /** 结束位置 */
    public int endIndex = 0;

    public MotionSummary (
            int id,
            int type,
            String title,
            int count,
            float distance,
            String label,
            int startIndex,
            int endIndex) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.count = count;
        this.distance = distance;
        this.label = label;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

}
