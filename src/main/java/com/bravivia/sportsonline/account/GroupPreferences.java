/*
 * Keeps one locally stored group profile in a private SharedPreferences file: nine text fields,
 * twelve int fields and three long totals, each under a fixed string key. Writers either replace
 * the whole record (clear, saveGroup), merge chosen keys from a map (saveMap), or change one or
 * two keys. Each writer opens an editor and ends with a synchronous commit, so a getter called
 * right after sees the new value. Getters read the same keys with defaults of empty string, 0 or
 * 0L, so the key strings must match exactly between writers and getters.
 */
package com.bravivia.sportsonline.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GroupPreferences
{
	/**
	 * Opened once in the constructor, and every method reads or edits this same named file, so any
	 * two instances work on the same stored data.
	 */
	private SharedPreferences prefs = null;
	
	public GroupPreferences(Context context)
	{
		super();
		prefs=context.getSharedPreferences("celebrity_group_preferences", Context.MODE_PRIVATE);
	}
	
	/**
	 * Writes every key back to its getter default rather than removing it, so each getter
	 * afterwards returns exactly what it would for a key never written.
	 */
	public void clear()
	{
		SharedPreferences.Editor editor=prefs.edit();
		
        editor.putString("applicant_name", "");
        editor.putString("contact_phone_number", "");
        editor.putString("email_address", "");
        editor.putString("id_card_url", "");
        editor.putString("audit_fail_msg", "");
        editor.putString("group_name", "");
        editor.putString("group_icon_url", "");
        editor.putString("group_notice", "");
        editor.putString("group_synopsis", "");
        editor.putInt("group_id", 0);
        editor.putInt("audit_state", 0);
        editor.putInt("group_type", 0);
        editor.putInt("group_position", 0);
        editor.putInt("province_id", 0);
        editor.putInt("city_id", 0);
        editor.putInt("member_count", 0);
        editor.putInt("max_member_count", 0);
        editor.putInt("join_authentication_state", 0);
        editor.putInt("country_walk_ranking", 0);
        editor.putInt("country_run_ranking", 0);
        editor.putInt("country_ride_ranking", 0);
        editor.putLong("total_walk_step", 0L);
        editor.putLong("total_run_distance", 0L);
        editor.putLong("total_ride_distance", 0L);
		
		editor.commit();
	}
	
    public void setJoinAuthenticationState(int i)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("join_authentication_state", i);
        editor.commit();
    }
	
	/**
	 * Updates both location ids in one commit so they never land separately; for example
	 * setProvinceAndCity(5, 12) makes getProvinceId return 5 and getCityId return 12.
	 */
	public void setProvinceAndCity(int i, int j)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("province_id", i);
        editor.putInt("city_id", j);
        editor.commit();
    }
	
    /**
     * Replaces the stored record from a GroupInfo in one commit. Most fields are copied, but
     * audit_fail_msg and group_notice are always reset to empty and the three rankings and three
     * totals to 0, whatever the GroupInfo holds; setGroupNotice and saveMap are the shown ways to
     * set them again afterwards.
     */
    public void saveGroup(GroupInfo groupinfo)
    {
    	SharedPreferences.Editor editor = prefs.edit();
        editor.putString("applicant_name", groupinfo.applicantName);
        editor.putString("contact_phone_number", groupinfo.contactPhoneNumber);
        editor.putString("email_address", groupinfo.emailAddress);
        editor.putString("id_card_url", groupinfo.idCardUrl);
        editor.putString("audit_fail_msg", "");
        editor.putString("group_name", groupinfo.groupName);
        editor.putString("group_icon_url", groupinfo.groupIconUrl);
        editor.putString("group_notice", "");
        editor.putString("group_synopsis", groupinfo.groupSynopsis);
        editor.putInt("group_id", groupinfo.groupId);
        editor.putInt("audit_state", groupinfo.auditState);
        editor.putInt("group_type", groupinfo.groupType);
        editor.putInt("group_position", groupinfo.groupPosition);
        editor.putInt("province_id", groupinfo.provinceId);
        editor.putInt("city_id", groupinfo.cityId);
        editor.putInt("member_count", groupinfo.memberCount);
        editor.putInt("max_member_count", groupinfo.maxMemberCount);
        editor.putInt("join_authentication_state", groupinfo.joinAuthenticationState);
        editor.putInt("country_walk_ranking", 0);
        editor.putInt("country_run_ranking", 0);
        editor.putInt("country_ride_ranking", 0);
        editor.putLong("total_walk_step", 0L);
        editor.putLong("total_run_distance", 0L);
        editor.putLong("total_ride_distance", 0L);
        editor.commit();
    }

    public void setGroupIconUrl(String s)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("group_icon_url", s);
        editor.commit();
    }

    /**
     * Merges values from a map whose keys use the same strings as the file; the key decides which
     * typed put call is used, and unknown keys are skipped silently. Only keys present in the map
     * change, and the rest of the record stays as it was.
     */
    public void saveMap(HashMap hashmap)
    {
    	// A null or empty map returns before any editor is opened, so nothing is committed.
    	if(hashmap == null || hashmap.isEmpty())
            return;
    	
    	SharedPreferences.Editor editor = prefs.edit();
    	
    	// The raw map is cast to String keys and Object values. A non-String key fails with
    	// ClassCastException when read here, and a null key fails on equals below; both happen
    	// before commit, so this call writes none of its pending edits.
    	for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) hashmap.entrySet())
    	{
    		String key=entry.getKey();
    		if(key.equals("applicant_name") || key.equals("contact_phone_number") || key.equals("email_address")||
    				key.equals("id_card_url") || key.equals("audit_fail_msg") || key.equals("group_name") ||
    				key.equals("group_icon_url") || key.equals("group_notice") || key.equals("group_synopsis"))
    		{
    			// Text keys need a String value; any other type throws ClassCastException before
    			// commit.
    			editor.putString(key, (String)entry.getValue());
    		}
    		else
    		{
    			if(key.equals("group_id") || key.equals("audit_state") || key.equals("group_type") ||
    					key.equals("group_position") || key.equals("province_id") || key.equals("city_id") ||
    					key.equals("member_count") || key.equals("max_member_count") || key.equals("join_authentication_state") ||
    					key.equals("country_walk_ranking") || key.equals("country_run_ranking") || key.equals("country_ride_ranking"))
				{
    				// Int keys need an Integer value: a Long here throws ClassCastException, and a
    				// null value throws NullPointerException on unboxing.
    				editor.putInt(key, (Integer)entry.getValue());
				}
    			else
    			{
    				if(key.equals("total_walk_step") || key.equals("total_run_distance") || key.equals("total_ride_distance"))
					{
    					// The totals need a Long value, so an Integer such as 5 fails the cast and
    					// callers must box it as 5L.
    					editor.putLong(key, ((Long)entry.getValue()).longValue());
					}
    			}
    		}
    	}
    	
        // One commit covers all matched keys, so a map with group_name and member_count updates
        // both together.
        editor.commit();
    }

    /**
     * Returns 0 both after clear and when nothing was ever saved; the getters cannot tell those
     * two cases apart.
     */
    public int getGroupId()
    {
        return prefs.getInt("group_id", 0);
    }

    public void setGroupName(String s)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("group_name", s);
        editor.commit();
    }

    public int getAuditState()
    {
        return prefs.getInt("audit_state", 0);
    }

    public void setGroupNotice(String s)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("group_notice", s);
        editor.commit();
    }

    public int getGroupType()
    {
        return prefs.getInt("group_type", 0);
    }

    public String getApplicantName()
    {
        return prefs.getString("applicant_name", "");
    }

    public String getContactPhoneNumber()
    {
        return prefs.getString("contact_phone_number", "");
    }

    public String getEmailAddress()
    {
        return prefs.getString("email_address", "");
    }

    public String getIdCardUrl()
    {
        return prefs.getString("id_card_url", "");
    }

    public String getAuditFailMsg()
    {
        return prefs.getString("audit_fail_msg", "");
    }

    public String getGroupName()
    {
        return prefs.getString("group_name", "");
    }

    public String getGroupIconUrl()
    {
        return prefs.getString("group_icon_url", "");
    }

    public String getGroupNotice()
    {
        return prefs.getString("group_notice", "");
    }

    public String getGroupSynopsis()
    {
        return prefs.getString("group_synopsis", "");
    }

    public int getGroupPosition()
    {
        return prefs.getInt("group_position", 0);
    }

    public int getProvinceId()
    {
        return prefs.getInt("province_id", 0);
    }

    public int getCityId()
    {
        return prefs.getInt("city_id", 0);
    }

    public int getMemberCount()
    {
        return prefs.getInt("member_count", 0);
    }

    public int getJoinAuthenticationState()
    {
        return prefs.getInt("join_authentication_state", 0);
    }

    /**
     * Rankings and totals are 0 right after saveGroup or clear, and only saveMap changes them.
     */
    public int getCountryWalkRanking()
    {
        return prefs.getInt("country_walk_ranking", 0);
    }

    public int getCountryRunRanking()
    {
        return prefs.getInt("country_run_ranking", 0);
    }

    public int getCountryRideRanking()
    {
        return prefs.getInt("country_ride_ranking", 0);
    }

    public long getTotalWalkStep()
    {
        return prefs.getLong("total_walk_step", 0L);
    }

    public long getTotalRunDistance()
    {
        return prefs.getLong("total_run_distance", 0L);
    }

    public long getTotalRideDistance()
    {
        return prefs.getLong("total_ride_distance", 0L);
    }
	
}
