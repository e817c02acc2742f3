/*
 * Background thread that posts the venue id to a server form endpoint, parses the JSON reply into
 * the activity's venueInfo, services and imageUrls, and reports the outcome through
 * activity.helper. Message 2 means success and is sent only after every field and both arrays have
 * been read and dataLoaded is set; message 1 carries an error text. VenueDetailHandler answers
 * these with refreshViews or a toast, while the collections themselves are filled from this
 * thread.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VenueDetailLoader extends Thread {
    final PlaceInfoActivity activity;

    VenueDetailLoader(PlaceInfoActivity a) {
        this.activity = a;
    }

    /**
     * Message.obtain takes a pooled message with helper as its target; code 2 carries no payload.
     */
    private void notifySuccess() {
        Message msg = Message.obtain(activity.helper, 2);
        msg.sendToTarget();
    }

    /**
     * Code 1 carries the text in obj, which VenueDetailHandler shows as a toast.
     */
    private void notifyError(String msgStr) {
        Message msg = Message.obtain(activity.helper, 1);
        msg.obj = msgStr;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        String url = "http://venues.example/SportsOnline/Main/GetVenueDetailed.php";
        Map<String, String> params = new HashMap<>();
        params.put("venue_id", activity.placeId);
        String dataStr = HttpUtils.postForm(params, "utf-8", url);
        // A null or empty reply is reported with the load-error string, and nothing is parsed.
        if (dataStr == null || dataStr.isEmpty()) {
            final String msg = activity.getString(R.string.load_project_info_error);
            notifyError(msg);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            String status = jsonObject.getString("status");
            // Only status "0" is success; any other status string becomes the error text itself.
            if (status.equals("0")) {
                // getString throws JSONException for any missing key, so a reply that lacks one
                // field stops the rest of the parse, and entries put before it stay in venueInfo.
                activity.venueInfo.put("venue_id", jsonObject.getString("venue_id"));
                activity.venueInfo.put("venue_name", jsonObject.getString("venue_name"));
                activity.venueInfo.put("price_lowest", jsonObject.getString("price_lowest"));
                activity.venueInfo.put("province_id", jsonObject.getString("province_id"));
                activity.venueInfo.put("city_id", jsonObject.getString("city_id"));
                activity.venueInfo.put("county_id", jsonObject.getString("county_id"));
                activity.venueInfo.put("detailed_address", jsonObject.getString("detailed_address"));
                activity.venueInfo.put("free_wifi", jsonObject.getString("free_wifi"));
                activity.venueInfo.put("free_parking", jsonObject.getString("free_parking"));
                activity.venueInfo.put("free_bath", jsonObject.getString("free_bath"));
                activity.venueInfo.put("venue_synopsis", jsonObject.getString("venue_synopsis"));
                activity.venueInfo.put("custom_service_phone", jsonObject.getString("custom_service_phone"));
                activity.venueInfo.put("traffic_help", jsonObject.getString("traffic_help"));
                JSONArray jsonArray = jsonObject.getJSONArray("service_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject serviceJson = (JSONObject)jsonArray.get(i);
                    // Each service becomes its own map of ten string fields and is added to
                    // services in server order.
                    HashMap<String, String> service = new HashMap<>();
                    service.put("service_id", serviceJson.getString("service_id"));
                    service.put("service_name", serviceJson.getString("service_name"));
                    service.put("max_enroll_count", serviceJson.getString("max_enroll_count"));
                    service.put("cur_enroll_count", serviceJson.getString("cur_enroll_count"));
                    service.put("service_price", serviceJson.getString("service_price"));
                    service.put("service_week", serviceJson.getString("service_week"));
                    service.put("service_time_start", serviceJson.getString("service_time_start"));
                    service.put("service_time_end", serviceJson.getString("service_time_end"));
                    service.put("evaluate_star", serviceJson.getString("evaluate_star"));
                    service.put("evaluate_count", serviceJson.getString("evaluate_count"));
                    activity.services.add(service);
                }
                JSONArray photosArray = jsonObject.getJSONArray("photo_list");
                for (int i = 0; i < photosArray.length(); i++) {
                    JSONObject urlJson = (JSONObject)photosArray.get(i);
                    // Only the photo_list_url of each photo object is kept.
                    activity.imageUrls.add(urlJson.getString("photo_list_url"));
                }
                // dataLoaded is set before the success message is sent, so the handler already
                // sees it as true.
                activity.dataLoaded = true;
                notifySuccess();
            } else {
                String msg = status;
                notifyError(msg);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key ends here with the JSON-exception string. Data
            // already added stays in the collections, and this run does not set dataLoaded.
            e.printStackTrace();
            String msg = activity.getString(R.string.json_data_exception);
            notifyError(msg);
        }
    }
}
