/*
 * Uses the walking distance of the first returned route to drive two SportActivity alerts. The
 * off-route dialog opens when the distance is below alarmSensitivity. showCountdown(5) is called
 * when contacts exist and the distance has risen by more than 100 above pendingDistance.
 */
package com.bravivia.sportsonline;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.List;

class WalkRouteDistanceListener implements RouteSearch.OnRouteSearchListener {

    final SportActivity activity;

    WalkRouteDistanceListener(SportActivity activity) {
        this.activity = activity;
    }

    public void onBusRouteSearched(BusRouteResult paramBusRouteResult, int paramInt) {
    }

    public void onDriveRouteSearched(DriveRouteResult paramDriveRouteResult, int paramInt) {
    }

    public void onRideRouteSearched(RideRouteResult paramRideRouteResult, int paramInt) {
    }

    public void onWalkRouteSearched(WalkRouteResult paramWalkRouteResult, int paramInt) {
        if ((paramInt == 1000) && (paramWalkRouteResult != null) && (paramWalkRouteResult.getPaths() != null) && (paramWalkRouteResult.getPaths().size() > 0)) {
            WalkPath path = paramWalkRouteResult.getPaths().get(0);
            List steps = path.getSteps();
            float distance = 0.0F;
            for (int i = 0; i < steps.size(); i++) {
                WalkStep step = (WalkStep) steps.get(i);
                distance += step.getDistance();
            }
            // This check runs before the contact check, so it applies even when there are no
            // contacts.
            if (distance < activity.alarmSensitivity) {
                activity.showOffRouteDialog();
            }
            if (activity.contactList.isEmpty()) {
                return;
            }
            // pendingDistance tracks the smallest distance seen, and 0 means unset, so the first
            // result only records it.
            if ((activity.pendingDistance == 0.0F) || (distance < activity.pendingDistance)) {
                activity.pendingDistance = distance;
                return;
            }
            // With pendingDistance at 300, a new distance of 350 just returns. A new distance of
            // 420 exceeds it by 120, so pendingDistance becomes 420 and the countdown starts; the
            // next countdown needs a distance above 520.
            if (distance - activity.pendingDistance <= 100.0F) {
                return;
            }
            activity.pendingDistance = distance;
            activity.showCountdown(5);
        }
    }
}
