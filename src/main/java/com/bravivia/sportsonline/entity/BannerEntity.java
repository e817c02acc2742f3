/*
 * Plain holder whose constructor copies all three values as given, so a null title or url replaces
 * the empty-string defaults.
 */
package com.bravivia.sportsonline.entity;

/** 跑鞋品牌（横幅） */
public class BannerEntity {

    /** 品牌 id */
    public int brandId = 0;

    /** 品牌名称 */
    public String title = "";

    /** 图片地址 */
    public String imageUrl = "";

    public BannerEntity(int brandId, String title, String imageUrl) {
        this.brandId = brandId;
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
