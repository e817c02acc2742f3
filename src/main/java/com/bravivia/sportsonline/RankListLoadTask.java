/*
 * Loads one ranking of a group's members, selected by sortType, and caches it on the activity
 * under that type. It stores the caller's own total, copies the caller's own row into the matching
 * self map and marks the type as loaded. It then posts the full list as message 0 with the sort
 * type in arg1. All activity fields are written on this background thread before the message is
 * sent, and a null or empty body posts message 1 instead.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 名人俱乐部成员排行数据更新线程
 */

class RankListLoadTask implements Runnable {

    /**
     * 0 selects the walk fields and 1 the run fields; every other value falls to the ride fields.
     * The raw value is also posted as sort_type.
     */
    private int sortType;

    private int groupId;

    final FamousTeamMemberOrderActivity activity;

    public RankListLoadTask(FamousTeamMemberOrderActivity _activity, int _groupId, int _sortType) {
        activity = _activity;
        sortType = _sortType;
        groupId = _groupId;
    }

    /**
     * Message.obtain reuses a pooled message addressed to the activity's handler, and sendToTarget
     * queues it for that handler's thread.
     */
    private void sendMessage(int code, String obj) {
        Message msg = Message.obtain(activity.handler, code);
        msg.obj = obj;
        msg.sendToTarget();
    }

    /**
     * arg1 carries the sort type alongside the list, so one handler code serves all three
     * rankings.
     */
    private void sendListMessage(int code, ArrayList list, int gpType) {
        Message msg = Message.obtain(activity.handler, code);
        msg.obj = list;
        msg.arg1 = gpType;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("group_id", String.valueOf(groupId));
        params.put("sort_type", String.valueOf(sortType));
        params.put("account_id", String.valueOf(activity.teamProfile.getAccountId()));
        String httpResult = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/GetCelebrityGroupRankList.php");

        if (httpResult != null && !httpResult.isEmpty()) {
            try {
                JSONObject wsInfoJson = new JSONObject(httpResult);
                JSONArray infoJsonArray = wsInfoJson.getJSONArray("rank_list");
                //存入变量
                int selfMotionDistance = wsInfoJson.getInt("self_motion_distance");
                if (sortType == 0)
                    activity.walkSteps = selfMotionDistance;
                else if (sortType == 1)
                    activity.runSteps = selfMotionDistance;
                else
                    activity.rideSteps = selfMotionDistance;

                //创建数据
                int arrLength = infoJsonArray.length();
                ArrayList<HashMap<String, Object>> infoList = new ArrayList<>();
                // An empty rank_list skips the loop and leaves the loaded flag unset, but an empty
                // list is still posted below.
                if (arrLength > 0) {
                    for (int i = 0; i < arrLength; i++) {
                        JSONObject jsonObj = (JSONObject) infoJsonArray.get(i);
                        HashMap<String, Object> map = new HashMap<>();
                        int accountId = jsonObj.getInt("account_id");
                        // A row whose account_id equals the caller's is copied into this type's
                        // self map and also added to the list. If the caller is absent, the self
                        // map keeps its earlier contents.
                        if (accountId == activity.teamProfile.getAccountId()) { //需要更新本地变量
                            if (sortType == 0) {
                                activity.walkSelfMap.put("ranking", jsonObj.getInt("ranking"));
                                activity.walkSelfMap.put("account_id", jsonObj.getInt("account_id"));
                                activity.walkSelfMap.put("nick_name", jsonObj.getString("nick_name"));
                                activity.walkSelfMap.put("sex", jsonObj.getInt("sex"));
                                activity.walkSelfMap.put("head_url", jsonObj.getString("head_url"));
                                activity.walkSelfMap.put("motion_distance", jsonObj.getInt("motion_distance"));
                            } else if (sortType == 1) {
                                activity.runSelfMap.put("ranking", jsonObj.getInt("ranking"));
                                activity.runSelfMap.put("account_id", jsonObj.getInt("account_id"));
                                activity.runSelfMap.put("nick_name", jsonObj.getString("nick_name"));
                                activity.runSelfMap.put("sex", jsonObj.getInt("sex"));
                                activity.runSelfMap.put("head_url", jsonObj.getString("head_url"));
                                activity.runSelfMap.put("motion_distance", jsonObj.getInt("motion_distance"));
                            } else {
                                activity.rideSelfMap.put("ranking", jsonObj.getInt("ranking"));
                                activity.rideSelfMap.put("account_id", jsonObj.getInt("account_id"));
                                activity.rideSelfMap.put("nick_name", jsonObj.getString("nick_name"));
                                activity.rideSelfMap.put("sex", jsonObj.getInt("sex"));
                                activity.rideSelfMap.put("head_url", jsonObj.getString("head_url"));
                                activity.rideSelfMap.put("motion_distance", jsonObj.getInt("motion_distance"));
                            }
                        }

                        // Every row becomes a map with the same six keys as the self maps, kept in
                        // the server's order.
                        map.put("ranking", jsonObj.getInt("ranking"));
                        map.put("account_id", jsonObj.getInt("account_id"));
                        map.put("nick_name", jsonObj.getString("nick_name"));
                        map.put("sex", jsonObj.getInt("sex"));
                        map.put("head_url", jsonObj.getString("head_url"));
                        map.put("motion_distance", jsonObj.getInt("motion_distance"));

                        infoList.add(map);
                    }
                    //存入变量
                    switch (sortType) {
                        case 0:
                            activity.walkLoaded = true;
                            break;
                        case 1:
                            activity.runLoaded = true;
                            break;
                        case 2:
                            activity.rideLoaded = true;
                            break;
                        default:
                            break;
                    }
                }
                // Sent after every parsed reply, with or without rows; a JSONException from any
                // read above prevents it.
                sendListMessage(0, infoList, sortType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null or empty body produces only this text message, and no cached field changes.
            sendMessage(1, activity.getString(R.string.NetworkFailure));
        }
    }

}
