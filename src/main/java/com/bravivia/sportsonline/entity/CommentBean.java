/*
 * Serializable review record with public fields. Its only constructor assigns every field, so the
 * declared defaults are always overwritten and a null string passed in stays null.
 */
package com.bravivia.sportsonline.entity;

import java.io.Serializable;

/** 跑鞋评价 */
public class CommentBean implements Serializable {

    /**
     * Fixed serialization version; keep it stable so serialized instances still read back, and
     * change it when the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /** 评价 id */
    public int id = 0;

    /** 评价人账号 id */
    public int accountId = 0;

    /** 昵称 */
    public String nickName = "";

    /** 性别 */
    public int sex = 0;

    /** 头像 */
    public String headUrl = "";

    /** 评分 */
    public float evaluateScore = 0f;

    /** 评价内容 */
    public String evaluateContent = "";

    /** 评价时间 */
    public String evaluateTime = "";

    public CommentBean(int id, int accountId, String nickName, int sex, String headUrl,
            float evaluateScore, String evaluateContent, String evaluateTime) {
        this.id = id;
        this.accountId = accountId;
        this.nickName = nickName;
        this.sex = sex;
        this.headUrl = headUrl;
        this.evaluateScore = evaluateScore;
        this.evaluateContent = evaluateContent;
        this.evaluateTime = evaluateTime;
    }
}
