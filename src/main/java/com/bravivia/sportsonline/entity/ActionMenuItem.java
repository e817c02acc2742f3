/*
 * Plain holder whose constructor stores id, text and color exactly as given, with no checks or
 * conversion.
 */
package com.bravivia.sportsonline.entity;

/** 弹出菜单项 */
public class ActionMenuItem {

    /** 菜单项 id */
    public int id = 0;

    /** 文字 */
    public String text = "";

    /** 文字颜色 */
    public int color = 0;

    public ActionMenuItem(int id, String text, int color) {
        this.id = id;
        this.text = text;
        this.color = color;
    }
}
