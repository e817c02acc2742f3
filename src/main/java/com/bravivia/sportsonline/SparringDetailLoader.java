/*
 * Loads one sparring partner's details with a form POST, sending the activity's accountId as
 * sparring_id. It fills the same CoachDetailActivity state the coach loader fills: the coachDetail
 * map under identical detail_ keys, plus photoUrls, experienceList and venueList. Success sets
 * hasDetail and posts what 2 to activity.fieldSelector. An empty reply, a non-zero status or a
 * parse error posts what 1 with a text instead. Those codes match what CoachDetailHandler reacts
 * to, so the screen renders both kinds of profile the same way.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SparringDetailLoader implements Runnable {

    final CoachDetailActivity activity;

    SparringDetailLoader(CoachDetailActivity coachdetailactivity) {
        activity = coachdetailactivity;
    }

    /**
     * Signals completion with what 2; it is called only once all state is written.
     */
    private void sendLoaded() {
        Message.obtain(activity.fieldSelector, 2).sendToTarget();
    }

    /**
     * Sends what 1 carrying the message text as message.obj.
     */
    private void sendError(String s) {
        Message message = Message.obtain(activity.fieldSelector, 1);
        message.obj = s;
        message.sendToTarget();
    }

    /**
     * Every handled path posts a single message, either the completion signal or one error text.
     */
    public void run() {
        HashMap hashmap = new HashMap();
        // The request key is sparring_id, and its value is the activity's accountId as a decimal
        // string.
        hashmap.put("sparring_id", String.valueOf(activity.accountId));
        String s = HttpUtils.postForm(hashmap, "utf-8", "http://www.9idodo.com/SportsOnline/Main/GetSparringDetailed.php");
        // No body at all is reported with the intent_break string as a connection problem.
        if(s.isEmpty()) {
            sendError(activity.getString(R.string.intent_break));
        } else {
            try {
                JSONObject jsonobject = new JSONObject(s);
                 {
                    // Only a status string equal to "0" stores anything; any other value reaches
                    // the error branch with nothing written.
                    if(jsonobject.getString("status").equals("0")) {
                        // The sparring_ reply fields go into the coach-named detail_ keys, so the
                        // activity reads both profile kinds through one set of keys. Any missing
                        // or unconvertible field throws JSONException and leaves earlier puts in
                        // place with hasDetail still false.
                        activity.coachDetail.put("detail_id", jsonobject.getInt("sparring_id"));
                        activity.coachDetail.put("detail_head_url", jsonobject.getString("head_pic_url"));
                        activity.coachDetail.put("detail_name", jsonobject.getString("sparring_name"));
                        activity.coachDetail.put("detail_evaluate_star", jsonobject.getDouble("evaluate_star"));
                        activity.coachDetail.put("detail_sex", jsonobject.getInt("sparring_sex"));
                        activity.coachDetail.put("detail_age", jsonobject.getInt("sparring_age"));
                        activity.coachDetail.put("detail_height", jsonobject.getDouble("height"));
                        // Key strings such as detail_weigth and detail_field_coat_status must
                        // match exactly wherever coachDetail is read.
                        activity.coachDetail.put("detail_weigth", jsonobject.getDouble("weight"));
                        activity.coachDetail.put("detail_province_id", jsonobject.getInt("province_id"));
                        activity.coachDetail.put("detail_city_id", jsonobject.getInt("city_id"));
                        activity.coachDetail.put("detail_teach_age", jsonobject.getInt("teach_age"));
                        activity.coachDetail.put("detail_project_id", jsonobject.getInt("teach_project_id"));
                        activity.coachDetail.put("detail_signature", jsonobject.getString("signature"));
                        activity.coachDetail.put("detail_student_count", jsonobject.getInt("student_count"));
                        activity.coachDetail.put("detail_teach_duration", jsonobject.getInt("teach_duration"));
                        activity.coachDetail.put("detail_evaluate_count", jsonobject.getInt("evaluate_count"));
                        activity.coachDetail.put("detail_order_status", jsonobject.getInt("pick_order_status"));
                        activity.coachDetail.put("detail_price_1v1", jsonobject.getDouble("price_1v1"));
                        activity.coachDetail.put("detail_price_1v2", jsonobject.getDouble("price_1v2"));
                        activity.coachDetail.put("detail_venue_status", jsonobject.getInt("enter_venue_status"));
                        activity.coachDetail.put("detail_field_coat_status", jsonobject.getInt("field_cost_status"));
                        activity.coachDetail.put("detail_door_service_status", jsonobject.getInt("door_service_status"));
                        activity.coachDetail.put("detail_door_service_low", jsonobject.getInt("door_service_area_low"));
                        activity.coachDetail.put("detail_door_service_high", jsonobject.getInt("door_service_area_high"));
                        // The schedule is stored as seven int entries, Sunday through Saturday.
                        activity.coachDetail.put("detail_course_sunday", jsonobject.getInt("course_sunday"));
                        activity.coachDetail.put("detail_course_monday", jsonobject.getInt("course_monday"));
                        activity.coachDetail.put("detail_course_tuesday", jsonobject.getInt("course_tuesday"));
                        activity.coachDetail.put("detail_course_wednesday", jsonobject.getInt("course_wednesday"));
                        activity.coachDetail.put("detail_course_thursday", jsonobject.getInt("course_thursday"));
                        activity.coachDetail.put("detail_course_friday", jsonobject.getInt("course_friday"));
                        activity.coachDetail.put("detail_course_saturday", jsonobject.getInt("course_saturday"));
                        // An absent image_list throws and aborts the load, so the reply must
                        // include the array even when it holds no images.
                        JSONArray jsonarray = jsonobject.getJSONArray("image_list");
                        for(int j = 0; j < jsonarray.length(); j++) {
                            JSONObject jsonobject3 = (JSONObject)jsonarray.get(j);
                            // The list is only appended to, so running the loader again doubles
                            // the URLs already present.
                            activity.photoUrls.add(jsonobject3.getString("image_list_image_url"));
                        }

                        JSONArray jsonarray1 = jsonobject.getJSONArray("experience_list");
                        for(int k = 0; k < jsonarray1.length(); k++) {
                            JSONObject jsonobject4 = (JSONObject)jsonarray1.get(k);
                            // A fresh map per entry holds the date and content strings for
                            // experienceList.
                            HashMap hashmap2 = new HashMap();
                            hashmap2.put("detail_experience_date", jsonobject4.getString("experience_list_date"));
                            hashmap2.put("detail_experience_content", jsonobject4.getString("experience_list_content"));
                            activity.experienceList.add(hashmap2);
                        }

                        JSONArray jsonarray2 = jsonobject.getJSONArray("enter_venue_list");
                        for(int i1 = 0; i1 < jsonarray2.length(); i1++) {
                            JSONObject jsonobject5 = (JSONObject)jsonarray2.get(i1);
                            HashMap hashmap3 = new HashMap();
                            // Venue ids are kept as strings here, while ids in coachDetail are
                            // ints.
                            hashmap3.put("detail_venue_id", jsonobject5.getString("list_venue_id"));
                            hashmap3.put("detail_venue_name", jsonobject5.getString("list_venue_name"));
                            hashmap3.put("detail_venue_city_id", jsonobject5.getString("list_city_id"));
                            hashmap3.put("detail_venue_county_id", jsonobject5.getString("list_county_id"));
                            hashmap3.put("detail_venue_county_bit_id", jsonobject5.getString("list_county_bit_id"));
                            hashmap3.put("detail_venue_addresss", jsonobject5.getString("list_detailed_address"));
                            activity.venueList.add(hashmap3);
                        }

                        // The flag is written before posting, so the handler sees it set when it
                        // refreshes.
                        activity.hasDetail = true;
                        sendLoaded();
                        return;
                    }
                    // The reply's msg text is used when present; otherwise json_error is shown.
                    sendError(jsonobject.optString("msg", activity.getString(R.string.json_error)));
                }
            } catch(JSONException jsonexception) {
                // Malformed JSON and missing keys both end here: the trace is printed and
                // json_error is sent.
                jsonexception.printStackTrace();
                sendError(activity.getString(R.string.json_error));
                return;
            }
        }
    }
}
