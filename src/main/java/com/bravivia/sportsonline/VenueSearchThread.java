/*
 * Searches venues for PlaceActivity in the background. It builds form parameters from the
 * activity's current filters and posts them. Each venue_list entry becomes a map with gym_ keys,
 * and the page goes to activity.placeLoader as what 2, or an error text as what 1. Paging is by
 * offset, with the count already in gymList as start_index. activity.loading is cleared when the
 * thread ends.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VenueSearchThread extends Thread {
    final PlaceActivity activity;

    VenueSearchThread(PlaceActivity activity) {
        this.activity = activity;
    }

    private void sendError(String error) {
        Message message = Message.obtain(activity.placeLoader, 1);
        message.obj = error;
        message.sendToTarget();
    }

    private void sendVenues(ArrayList<HashMap<String, String>> venues) {
        Message message = Message.obtain(activity.placeLoader, 2);
        message.obj = venues;
        message.sendToTarget();
    }

    public void run() {
        Map<String, String> params = new HashMap();
        // A value of -1 marks the filter as unset, and the parameter is then left out of the
        // request.
        if (activity.projectId != -1) {
            params.put("project_id", String.valueOf(activity.projectId));
        }
        if (activity.priceStart != -1) {
            params.put("price_highest", String.valueOf(activity.priceStart));
        }
        if (activity.priceEnd != -1) {
            params.put("price_lowest", String.valueOf(activity.priceEnd));
        }
        // The province is always sent, with no unset check.
        params.put("province_id", String.valueOf(activity.provinceId));
        if (activity.cityId != -1) {
            params.put("city_id", String.valueOf(activity.cityId));
        }
        // The county is left out only when countyId equals 62, not -1 as with the other filters.
        if (activity.countyId != 62) {
            params.put("county_id", String.valueOf(activity.countyId));
        }
        // Offset paging: with 20 venues already listed the request starts at index 20, and an
        // empty gymList starts from 0.
        params.put("start_index", String.valueOf(activity.gymList.size()));

        String response = HttpUtils.postForm(params, "utf-8", "http://www.backend.example/SportsOnline/Main/SearchVenue.php");
        if (response == null || response.isEmpty()) {
            sendError(activity.getString(R.string.network_fail));
            // loading is cleared on every exit, including this early network-failure return.
            activity.loading = false;
            return;
        }
        try {
            ArrayList<HashMap<String, String>> venueList = new ArrayList();
            JSONArray venues = new JSONObject(response).getJSONArray("venue_list");
            for (int i = 0; i < venues.length(); i++) {
                JSONObject thisVenue = (JSONObject) venues.get(i);
                HashMap<String, String> thisMap = new HashMap();
                // Server field names are renamed to gym_ keys, and every value, numeric or not, is
                // kept as a string.
                thisMap.put("gym_id", thisVenue.getString("venue_id"));
                thisMap.put("gym_name", thisVenue.getString("venue_name"));
                thisMap.put("gym_time", thisVenue.getString("business_time"));
                thisMap.put("gym_wifi", thisVenue.getString("free_wifi"));
                thisMap.put("gym_park", thisVenue.getString("free_parking"));
                thisMap.put("gym_bath", thisVenue.getString("free_bath"));
                thisMap.put("gym_count", thisVenue.getString("evaluate_count"));
                thisMap.put("gym_price", thisVenue.getString("venue_price"));
                thisMap.put("gym_province_id", thisVenue.getString("province_id"));
                thisMap.put("gym_city_id", thisVenue.getString("city_id"));
                thisMap.put("gym_county_id", thisVenue.getString("county_id"));
                thisMap.put("gym_address", thisVenue.getString("detailed_address"));
                thisMap.put("gym_image", thisVenue.getString("show_image_url"));
                venueList.add(thisMap);
            }
            sendVenues(venueList);
        } catch (JSONException e) {
            e.printStackTrace();
            sendError(activity.getString(R.string.general_fail));
        }
        activity.loading = false;
    }
}
