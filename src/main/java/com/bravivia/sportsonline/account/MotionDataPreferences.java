/*
 * Keeps the state of one workout session and the day's step counts in a private SharedPreferences
 * file named "motion_data_preferences". Each getter returns a fixed default when its key is
 * absent. Each setter opens its own editor and calls commit(), which writes before returning. A
 * session is started with resetMotionSession (zero progress, default goals) or saveMotionSession
 * (caller's values), then grown by addWalkStep, addRunDistance and addRideDistance. resetMotionEnd
 * clears only the end-point fields. A key must be read with the type it was stored with, or
 * SharedPreferences throws ClassCastException.
 */
package com.bravivia.sportsonline.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MotionDataPreferences {
	//运动数据存储
	private SharedPreferences preferences = null;
	/**
	 * Kept so reload() can fetch the preferences again by the same file name.
	 */
	private Context context = null;
	
	public MotionDataPreferences(Context context)
	{
		this.context = context;
		preferences = context.getSharedPreferences("motion_data_preferences", Context.MODE_PRIVATE); 
	}
	
	// 重新读取运动数据存储
	public void reload()
	{
		// Must use the same file name as the constructor, or later reads and writes would go to a
		// different file.
		preferences = context.getSharedPreferences("motion_data_preferences", Context.MODE_PRIVATE);
	}
	
	// 设置重新计数标志
	public void setResetFlag(int reset_flag)
	{
		Editor editor = preferences.edit();
		editor.putInt("reset_flag", reset_flag);
		// commit() blocks until the value is written, so a read made right after this call sees
		// the new flag.
		editor.commit();
	}
	
	public boolean isAutoStep()
	{
		// Automatic step counting counts as on until false has been saved.
		return preferences.getBoolean("auto_step", true);
	}
	
	/**
	 * 获取当前计步数
	 * @return 当前计步数
	 */
	public int getCurrentStepCount()
	{
		return preferences.getInt("cur_stepcount", 0);		
	}
	
	public int getDayStepCount()
	{
		return preferences.getInt("day_step_count", 0);	
	}
	
	public void saveDayStepCount(int day_step_count)
	{
		Editor editor = preferences.edit();
		editor.putInt("day_step_count", day_step_count);
		editor.commit();
	}
	
	public int getSyncDayStepCount()
	{
		return preferences.getInt("sync_day_step_count", 0);	
	}
	
	/**
	 * Walk challenge progress plus today's steps, minus the steps already synced. For example 300
	 * + 5000 - 4200 = 1100. The result is negative whenever sync_day_step_count exceeds the sum of
	 * the other two.
	 */
	public int getUnsyncedWalkSteps() {
		// 获取同步后增加的运动记录
		return preferences.getInt("challenge_cur_walk", 0) + preferences.getInt("day_step_count", 0) - 
			   preferences.getInt("sync_day_step_count", 0);
	}
	
	public boolean isMotionSpeech()
	{
		// Voice prompts count as on until false has been saved.
		return preferences.getBoolean("motion_speech", true);
	}
	
	public int getMotionSpeechType()
	{
		return preferences.getInt("motion_speech_type", 0);		
	}
	
	public void saveMotionSpeechType(int motion_speech_type)
	{
		Editor editor = preferences.edit();
		editor.putInt("motion_speech_type", motion_speech_type);
		editor.commit();
	}
	
	public int getMotionSpeechRate()
	{
		return preferences.getInt("motion_speech_rate", 0);		
	}
	
	public void saveMotionSpeechRate(int motion_speech_rate)
	{
		Editor editor = preferences.edit();
		editor.putInt("motion_speech_rate", motion_speech_rate);
		editor.commit();
	}	
	public int getMotionType()
	{
		return preferences.getInt("motion_type", 0);	
	}
	
	public void saveMotionType(int motion_type)
	{
		Editor editor = preferences.edit();
		editor.putInt("motion_type", motion_type);
		editor.commit();
	}
	
	public boolean isMotionEnd()
	{
		return preferences.getBoolean("motion_end", false);
	}
	
	public LatLng getEndPoint()
	{
		// Each coordinate is stored as a float, so it keeps only float precision. With nothing
		// stored, the point is (0, 0), which is also what both resets write.
		return new LatLng(preferences.getFloat("end_point_lat", 0.0f), preferences.getFloat("end_point_lng", 0.0f));
	}
	
	public String getEndAddress()
	{
		return preferences.getString("end_address", "");
	}
	
	public boolean isShowNear()
	{
		return preferences.getBoolean("show_near", false);
	}
		
	public int getNearShowRange()
	{
		// The default of 1 matches the value that resetMotionEnd, resetMotionSession and
		// saveMotionSession write.
		return preferences.getInt("near_show_range", 1);
	}
		
	public int getNearShowType()
	{
		return preferences.getInt("near_show_type", 0);
	}
	
	public void resetMotionEnd()
	{
		// Clears only the end-of-session fields and puts the range back to 1. Motion type,
		// near_show_type, goals, progress and step totals stay as they are.
		Editor editor = preferences.edit();
		editor.putBoolean("motion_end", false);
		editor.putBoolean("show_near",	false);
		editor.putString("end_address", "");
		editor.putFloat("end_point_lat", 0.0f);
		editor.putFloat("end_point_lng", 0.0f);
		editor.putInt("near_show_range", 1);
		editor.commit();
	}
	
	/**
	 * 重置运动信息, 不修改今日的步数数据
	 * @param motion_type
	 * @param near_show_type
	 */
	public void resetMotionSession(int motion_type, int near_show_type)
	{
		// Every key goes into one editor with a single commit, so the whole session reset is
		// stored together. Goals 2000/2000/4000 match the getter defaults. day_step_count,
		// sync_day_step_count, auto_step and the speech settings are left untouched.
		Editor editor = preferences.edit();
		editor.putInt("motion_type", motion_type);
		editor.putInt("near_show_type", near_show_type);
		editor.putString("end_address", "");
		editor.putString("gain_reward_challenge_name", "");
		editor.putInt("near_show_range", 1);
		editor.putInt("challenge_goal_walk", 2000);
		editor.putInt("challenge_goal_run", 2000);
		editor.putInt("challenge_goal_ride", 4000);
		editor.putInt("challenge_cur_walk", 0);
		editor.putInt("challenge_cur_run", 0);
		editor.putInt("challenge_cur_ride", 0);
		editor.putInt("challenge_difficulty_range", 0);
		
		// 新增运动步数
		editor.putInt("total_walk_step", 0);
		// 新增跑步距离
		editor.putInt("total_run_distance", 0);
		// 新增骑行距离
		editor.putInt("total_ride_distance", 0);
		
		editor.putBoolean("motion_end", false);
		editor.putBoolean("show_near",	false);	
		editor.putFloat("end_point_lat",	0.0f);	
		editor.putFloat("end_point_lng",	0.0f);	
		editor.commit();
	}
	
	/**
	 * 保存运动信息
	 * @param motion_type
	 * @param near_show_type
	 * @param goal_walk
	 * @param goal_run
	 * @param goal_ride
	 * @param cur_walk
	 * @param cur_run
	 * @param cur_ride
	 * @param challenge_difficulty_range
	 * @param gain_reward_challenge_name
	 * @param total_walk_step
	 * @param total_run_distance
	 * @param total_ride_distance
	 */
	public void saveMotionSession(int motion_type, int near_show_type, int goal_walk, int goal_run, int goal_ride, 
			int cur_walk, int cur_run, int cur_ride, int challenge_difficulty_range, String gain_reward_challenge_name, 
			int total_walk_step, int total_run_distance, int total_ride_distance)
	{
		// Writes the same key set as resetMotionSession but takes goals, progress, totals and the
		// challenge name from the caller. The end address, near range, end flags and end point are
		// still reset.
		Editor editor = preferences.edit();
		editor.putInt("motion_type", motion_type);		
		editor.putInt("near_show_type", near_show_type);		
		editor.putString("end_address", "");
		editor.putString("gain_reward_challenge_name", gain_reward_challenge_name);
		editor.putInt("near_show_range", 1);
		editor.putInt("challenge_goal_walk", goal_walk);
		editor.putInt("challenge_goal_run", goal_run);
		editor.putInt("challenge_goal_ride", goal_ride);
		editor.putInt("challenge_cur_walk", cur_walk);
		editor.putInt("challenge_cur_run", cur_run);
		editor.putInt("challenge_cur_ride", cur_ride);
		editor.putInt("challenge_difficulty_range", challenge_difficulty_range);
		
		// 新增运动步数及距离
		editor.putInt("total_walk_step", total_walk_step);
		editor.putInt("total_run_distance", total_run_distance);
		editor.putInt("total_ride_distance", total_ride_distance);
		editor.putBoolean("motion_end", false);
		editor.putBoolean("show_near",	false);	
		editor.putFloat("end_point_lat",	0.0f);	
		editor.putFloat("end_point_lng",	0.0f);	
		editor.commit();
	}
	
	public void saveAutoStep(boolean auto_step)
	{
		Editor editor = preferences.edit();
		editor.putBoolean("auto_step", auto_step);
		editor.commit();
	}
	
	public void saveChallengeName(String name)
	{
		Editor editor = preferences.edit();
		editor.putString("gain_reward_challenge_name", name);
		editor.commit();
	}
	
	// 获取获得奖励的挑战名称
	public String getGainRewardChallengeName()
	{
		return preferences.getString("gain_reward_challenge_name", "");
	}
	
	public void saveMotionSpeech(boolean motion_speech)
	{
		Editor editor = preferences.edit();
		editor.putBoolean("motion_speech", motion_speech);
		editor.commit();
	}
		
	public void saveMotionDataMap(HashMap motion_data_map)
	{
		// A null or empty map returns before any editor is opened, so nothing is written.
		if(motion_data_map == null || motion_data_map.isEmpty()) return;
		Editor editor = preferences.edit();
		Iterator iter = motion_data_map.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			// The storage type is chosen from the key name, and keys matching none of the lists
			// are skipped. A value whose boxed type does not match its key throws
			// ClassCastException. A null value for an int, boolean or float key throws
			// NullPointerException on unboxing.
			String key = (String)entry.getKey();
			
			if(key.equals("end_address") || key.equals("gain_reward_challenge_name"))
			{
				editor.putString(key, (String)entry.getValue());
			}
			else if(key.equals("motion_type") || key.equals("near_show_type") || key.equals("near_show_range") ||
					key.equals("challenge_goal_walk") || key.equals("challenge_goal_run") || key.equals("challenge_goal_ride") ||
					key.equals("challenge_cur_walk")  || key.equals("challenge_cur_run")  || key.equals("challenge_cur_ride") ||
					key.equals("challenge_difficulty_range")||
					key.equals("total_walk_step") || key.equals("total_run_distance") || key.equals("total_ride_distance") ||
					key.equals("day_step_count") || key.equals("sync_day_step_count"))
			{
				editor.putInt(key, (Integer)entry.getValue());
			}
			else if(key.equals("motion_end") || key.equals("show_near") || key.equals("auto_step"))
			{
				editor.putBoolean(key, (Boolean)entry.getValue());
			}
			else if(key.equals("end_point_lng") || key.equals("end_point_lat"))
			{
				editor.putFloat(key, (Float)entry.getValue());
			}
		}			
		
		// All accepted entries are stored by this one commit.
		editor.commit();
	}
	
	// 增加步数
	public void addWalkStep(int walk_step)
	{
		// Amounts below 1 are ignored, so this method never lowers the total. For example, a total
		// of 1200 plus 35 stores 1235.
		if(walk_step < 1) return;
		int total_walk_step = getTotalWalkStep() + walk_step;
		Editor editor = preferences.edit();
		editor.putInt("total_walk_step", total_walk_step);
		editor.commit();
	}
	
	// 增加跑步距离
	public void addRunDistance(int distance)
	{
		// Same read-add-write as addWalkStep, applied to the run distance total.
		if(distance < 1) return;
		int total_run_distance = getTotalRunDistance() + distance;
		Editor editor = preferences.edit();
		editor.putInt("total_run_distance", total_run_distance);
		editor.commit();
	}
	
	// 增加骑行距离
	public void addRideDistance(int distance)
	{
		// Same read-add-write as addWalkStep, applied to the ride distance total.
		if(distance < 1) return;
		int total_ride_distance = getTotalRideDistance() + distance;
		Editor editor = preferences.edit();
		editor.putInt("total_ride_distance", total_ride_distance);
		editor.commit();
	}
	
	// 获取步行步数
	public int getTotalWalkStep()
	{
		return preferences.getInt("total_walk_step", 0);
	}
	
	// 获取跑步距离
	public int getTotalRunDistance()
	{
		return preferences.getInt("total_run_distance", 0);
	}
	
	// 获取骑行距离
	public int getTotalRideDistance()
	{
		return preferences.getInt("total_ride_distance", 0);
	}	
	
	public int getChallengeGoalWalk()
	{
		// The goal defaults of 2000, 2000 and 4000 equal the values resetMotionSession writes.
		return preferences.getInt("challenge_goal_walk", 2000);
	}
	
	public int getChallengeGoalRun()
	{
		return preferences.getInt("challenge_goal_run", 2000);
	}
	
	public int getChallengeGoalRide()
	{
		return preferences.getInt("challenge_goal_ride", 4000);
	}
	
	public int getChallengeCurRun()
	{
		return preferences.getInt("challenge_cur_run", 0);
	}
	
	public int getChallengeCurRide()
	{
		return preferences.getInt("challenge_cur_ride", 0);
	}

}
