/*
 * Plain data holder for one group: ids, position, type and state codes plus contact and image
 * strings, all in public fields; strings start as empty strings rather than null, and numbers
 * start at zero.
 */
package com.bravivia.sportsonline.account;

/**
 * 名团信息，由 GroupPreferences.saveGroup 保存
 */
public class GroupInfo
{
    public int groupId;
    public int auditState;
    public int groupPosition;
    public String groupName = "";
    public int groupType;
    public int provinceId;
    public int cityId;
    public String groupSynopsis = "";
    public String applicantName = "";
    public String contactPhoneNumber = "";
    public String emailAddress = "";
    public String idCardUrl = "";
    public String groupIconUrl = "";
    public int memberCount;
    public int maxMemberCount;
    public int joinAuthenticationState;
}
