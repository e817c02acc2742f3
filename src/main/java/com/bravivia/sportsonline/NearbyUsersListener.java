/*
 * Turns AMap nearby-search results into a map from user id to position for SportActivity. A
 * non-empty result is converted entry by entry into an Integer-to-LatLng map. The map is posted to
 * the activity's handler as message 13, so it is consumed on the handler's thread. The upload and
 * clear callbacks do nothing.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NearbyUsersListener implements NearbySearch.NearbyListener {

    final SportActivity activity;

    NearbyUsersListener(SportActivity sportActivity) {
        this.activity = sportActivity;
    }

    @Override
    public void onUserInfoCleared(int paramInt) {

    }

    @Override
    public void onNearbyInfoSearched(NearbySearchResult paramNearbySearchResult, int paramInt) {
        // A result code other than 1000, a null result, or a null or empty list ends the call
        // without posting anything.
        if (paramInt != 1000) {
            return;
        }
        if (paramNearbySearchResult == null) {
            return;
        }
        List nearbyList = paramNearbySearchResult.getNearbyInfoList();
        if (nearbyList == null) {
            return;
        }
        if (nearbyList.size() <= 0) {
            return;
        }
        Map userMap = new HashMap();
        for (int i = 0; i < nearbyList.size(); i++) {
            NearbyInfo userInfo = (NearbyInfo) nearbyList.get(i);
            String userid = userInfo.getUserID();
            // An entry whose user id is not a decimal integer, such as "abc", is skipped by the
            // empty catch. A repeated id keeps the last point seen.
            try {
                int uid = Integer.parseInt(userid);
                LatLonPoint position = userInfo.getPoint();
                LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());
                userMap.put(uid, latLng);
            } catch (Exception ex) {
            }
        }
        // The message is still sent when every entry was skipped, and it then carries an empty
        // map.
        Message latlngMsg = Message.obtain(this.activity.handler, 13);
        latlngMsg.obj = userMap;
        latlngMsg.sendToTarget();
    }

    @Override
    public void onNearbyInfoUploaded(int paramInt) {

    }
}
