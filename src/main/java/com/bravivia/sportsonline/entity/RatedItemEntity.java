/*
 * Serializable shoe model with rating and usage numbers, set in full by one constructor that
 * assigns each parameter to the field of the same name.
 */
package com.bravivia.sportsonline.entity;

import java.io.Serializable;

/** 鞋款（带评分） */
public class RatedItemEntity implements Serializable {

    /**
     * Fixed serialization version; keep it in step with field changes.
     */
    private static final long serialVersionUID = 1L;

    /** 鞋款 id */
    public int id = 0;

    /** 品牌 id */
    public int brandId = 0;

    /** 鞋款名称 */
    public String shoesName = "";

    /** 图标 */
    public String icon = "";

    /** 介绍 */
    public String shoesIntroduce = "";

    /** 标签，逗号分隔 */
    public String labelContent = "";

    /** 评分 */
    public float evaluateScore = 0f;

    /** 评价数 */
    public int evaluateCount = 0;

    /** 使用人数 */
    public int usedCount = 0;

    /** 排序 */
    public int sortIndex = 0;

    /**
     * Arguments are positional and several ints sit together (id and brandId; evaluateCount,
     * usedCount and sortIndex), so swapped values still compile.
     */
    public RatedItemEntity(int id, int brandId, String shoesName, String icon,
            String shoesIntroduce, String labelContent, float evaluateScore,
            int evaluateCount, int usedCount, int sortIndex) {
        this.id = id;
        this.brandId = brandId;
        this.shoesName = shoesName;
        this.icon = icon;
        this.shoesIntroduce = shoesIntroduce;
        this.labelContent = labelContent;
        this.evaluateScore = evaluateScore;
        this.evaluateCount = evaluateCount;
        this.usedCount = usedCount;
        this.sortIndex = sortIndex;
    }
}
