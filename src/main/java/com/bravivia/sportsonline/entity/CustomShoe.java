/*
 * Serializable record of one shoe in a user's list, with three constructors. The four-argument one
 * leaves shoesId 0 and brand and icon empty; the six-argument one leaves distance, use count,
 * remark and state at their defaults; the ten-argument one chains to it and fills those four.
 */
package com.bravivia.sportsonline.entity;

import java.io.Serializable;

/** 用户跑鞋 */
public class CustomShoe implements Serializable {

    /**
     * Fixed serialization version; changing it stops copies serialized earlier from reading back.
     */
    private static final long serialVersionUID = 1L;

    /** 用户跑鞋序号 */
    public int serialId = 0;

    /** 鞋款 id（自定义跑鞋为 0） */
    public int shoesId = 0;

    /** 品牌名称 */
    public String brandName = "";

    /** 跑鞋名称 */
    public String shoesName = "";

    /** 跑鞋图标 */
    public String shoesIcon = "";

    /** 添加时间 */
    public String addTime = "";

    /** 运动距离 */
    public int motionDistance = 0;

    /** 使用次数 */
    public int usedCount = 0;

    /** 备注 */
    public String shoesRemark = "";

    /** 使用状态 */
    public int useState = 0;

    /** 自定义跑鞋 */
    public CustomShoe(int serialId, String shoesName, String shoesRemark, String addTime) {
        this.serialId = serialId;
        this.shoesName = shoesName;
        this.shoesRemark = shoesRemark;
        this.addTime = addTime;
    }

    /** 从鞋款添加的跑鞋 */
    public CustomShoe(int serialId, int shoesId, String brandName, String shoesName,
            String shoesIcon, String addTime) {
        this.serialId = serialId;
        this.shoesId = shoesId;
        this.brandName = brandName;
        this.shoesName = shoesName;
        this.shoesIcon = shoesIcon;
        this.addTime = addTime;
    }

    public CustomShoe(int serialId, int shoesId, String brandName, String shoesName,
            String shoesIcon, String addTime, int motionDistance, int usedCount,
            String shoesRemark, int useState) {
        // Chaining keeps the six shared fields in one place, so only the usage fields are set
        // here.
        this(serialId, shoesId, brandName, shoesName, shoesIcon, addTime);
        this.motionDistance = motionDistance;
        this.usedCount = usedCount;
        this.shoesRemark = shoesRemark;
        this.useState = useState;
    }
}
