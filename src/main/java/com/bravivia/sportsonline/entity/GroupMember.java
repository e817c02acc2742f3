package com.bravivia.sportsonline.entity;

/** 名团成员 */
public class GroupMember {

    /** 账号 id */
    public int accountId = 0;

    /** 团内职位：0 团员，1 副团长，2 团长 */
    public int groupPosition = 0;

    /** 加入时间 */
    public String joinTime = "";

    /** 昵称 */
    public String nickName = "";

    /** 性别 */
    public int sex = 0;

    /** 头像 */
    public String headUrl = "";

    /** 累计步行步数 */
    public int totalWalkStep = 0;

    /** 累计跑步距离 */
    public int totalRunDistance = 0;

    /** 累计骑行距离 */
    public int totalRideDistance = 0;
}
