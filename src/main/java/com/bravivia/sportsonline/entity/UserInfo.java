package com.bravivia.sportsonline.entity;

/** 推荐/附近的用户 */
public class UserInfo {

    /** 账号 id */
    public int accountId = 0;

    /** 昵称 */
    public String nickName = "";

    /** 头像 */
    public String headUrl = "";

    /** 性别 */
    public int sex = 0;

    /** 地区或距离说明 */
    public String description = "";

    /** 运动天数 */
    public int motionDays = 0;

    /** 是否已关注 */
    public boolean concernAlready = false;

    /** 是否选中 */
    public boolean selected = false;
}
