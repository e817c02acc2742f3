/*
 * Plain data for one challenge attempt: its ids, name, status code, distance, time strings and
 * reward, plus the ChallengeRecordActivity it belongs to.
 */
package com.bravivia.sportsonline;

class ChallengeRecord {
	int recordId;
	int userId;
	int challengeId;
	String name;
	int status;
	float distance;
	String startTime;
	String endTime;
	String reward;
	final ChallengeRecordActivity activity;
	
	ChallengeRecord(ChallengeRecordActivity ctx)
	{
		this.activity = ctx;
	}
}
