/*
 * Handles walking-route results for SportActivity's nearby-user popup. When a route arrives while
 * the popup is showing, it sums the distances and durations of the first path's steps. The text
 * built from them by formatArrival becomes the popup's middle text. Bus, drive and ride results
 * are ignored.
 */
package com.bravivia.sportsonline;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.List;

class WalkRouteDialogSearchListener implements RouteSearch.OnRouteSearchListener {

    final SportActivity activity;

    WalkRouteDialogSearchListener(SportActivity paramSportActivity) {
        this.activity = paramSportActivity;
    }

    public void onBusRouteSearched(BusRouteResult paramBusRouteResult, int paramInt) {
    }

    public void onDriveRouteSearched(DriveRouteResult paramDriveRouteResult, int paramInt) {
    }

    public void onRideRouteSearched(RideRouteResult paramRideRouteResult, int paramInt) {
    }

    public void onWalkRouteSearched(WalkRouteResult paramWalkRouteResult, int paramInt) {
        // Results are dropped for any code other than 1000, for an empty path list, or when the
        // popup is already closed, so a late reply leaves a hidden popup untouched.
        if ((paramInt == 1000) && (paramWalkRouteResult != null) && (paramWalkRouteResult.getPaths() != null) && (paramWalkRouteResult.getPaths().size() > 0)
                && this.activity.nearbyUserPopup.isShowing()) {
            List localList = paramWalkRouteResult.getPaths().get(0).getSteps();
            float f1 = 0.0F;
            float f2 = 0.0F;
            // Only the first path is used. For steps of 120 and 80 metres taking 90 and 60
            // seconds, the totals are 200 and 150.
            for (int i = 0; i < localList.size(); i++) {
                WalkStep localWalkStep = (WalkStep) localList.get(i);
                f1 += localWalkStep.getDistance();
                f2 += localWalkStep.getDuration();
            }
            // The popup's getCount value is passed to formatArrival as its unit argument.
            int motionUnit = this.activity.nearbyUserPopup.getCount();
            String str = this.activity.formatArrival(f1, f2, motionUnit);
            this.activity.nearbyUserPopup.setMiddleText(str);
        }
    }
}
