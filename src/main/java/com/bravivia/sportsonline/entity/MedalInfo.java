/*
 * Serializable medal record with only the default constructor, so callers set the public fields
 * one by one; anything left unset stays an empty string, zero or false.
 */
package com.bravivia.sportsonline.entity;

import java.io.Serializable;

/** 勋章 */
public class MedalInfo implements Serializable {

    /**
     * Fixed serialization version for saved or passed copies.
     */
    private static final long serialVersionUID = 1L;

    /** 勋章 id */
    public int id = 0;

    /** 勋章名称 */
    public String medalName = "";

    /** 勋章类型 */
    public int medalType = 0;

    /** 计算方式 */
    public int calculationType = 0;

    /** 要求的距离（米） */
    public int motionDistance = 0;

    /** 获得时的运动时长 */
    public int motionDuration = 0;

    /** 激活图标 */
    public String iconActivated = "";

    /** 未激活图标 */
    public String iconNormal = "";

    /** 是否已激活 */
    public boolean activated = false;

    /** 获得名次 */
    public int ranking = 0;

    /** 获得该勋章的人数 */
    public int activatedCount = 0;
}
