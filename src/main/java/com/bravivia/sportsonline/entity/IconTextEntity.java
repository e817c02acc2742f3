/*
 * Plain holder storing id, text and an int icon exactly as given; nothing checks that icon names
 * an existing resource.
 */
package com.bravivia.sportsonline.entity;

/** 图标加文字的条目 */
public class IconTextEntity {

    /** 条目 id */
    public int id = 0;

    /** 文字 */
    public String text = "";

    /** 图标资源 id */
    public int icon = 0;

    public IconTextEntity(int id, String text, int icon) {
        this.id = id;
        this.text = text;
        this.icon = icon;
    }
}
