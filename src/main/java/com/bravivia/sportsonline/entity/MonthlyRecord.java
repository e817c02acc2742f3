/*
 * Wraps one workout record with per-month display data: a month label, an amount, a selection flag
 * and a remark. These start empty, zero or false, and callers fill them in through the setters.
 */
package com.bravivia.sportsonline.entity;

import com.bravivia.sportsonline.util2.DateUtils;

public class MonthlyRecord {
    private MotionRecordDataBean record;
    private String monthLabel;
    private float amount;
    private boolean selected;
    private String remark;

    public MonthlyRecord(MotionRecordDataBean record){
        this.record = record;
        this.monthLabel = "";
        this.amount = 0f;
        this.selected = false;
        this.remark = "";
    }

    public MotionRecordDataBean getRecord() {
        return record;
    }

    public void setRemark(String str) {
        remark = str;
    }

    /**
     * Expects date in the yyyy-MM pattern and stores it as a yyyy年MM月 label; amount is stored as
     * given. Input in any other form is handled however DateUtils.convertDateFormat handles it.
     */
    public void setMonth(String date, float amount){
        monthLabel = DateUtils.convertDateFormat(date,"yyyy-MM","yyyy年MM月");
        this.amount = amount;
    }

    public void setSelected(boolean b) {
        this.selected = b;
    }

    public String getMonthLabel() {
        return monthLabel;
    }

    public float getAmount() {
        return amount;
    }

    public boolean getSelected(){
        return this.selected;
    }

    public String getRemark() {
        return remark;
    }
}
