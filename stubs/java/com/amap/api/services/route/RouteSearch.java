// Stand-in for the AMap search SDK (its remote service can't be had): a walking route answers with the straight path, its length and a walking time.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalAnswers;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
	/** Walking speed used for the duration, in metres per second. */
	private static final float WALK_SPEED = 1.2f;

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);

		void onRideRouteSearched(RideRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from, to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class WalkRouteQuery {
		final FromAndTo fromAndTo;
		final int mode;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
		}
	}

	private OnRouteSearchListener listener;

	public RouteSearch(Context context) { }

	public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		final OnRouteSearchListener target = listener;
		// The walk mode and the constructor's context are ignored, and there is always one step;
		// for example, 600 m of straight line gives 500 s.
		float distance = LocalAnswers.distance(query.fromAndTo.from, query.fromAndTo.to);
		List<WalkStep> steps = new ArrayList<WalkStep>();
		steps.add(new WalkStep(distance, distance / WALK_SPEED));
		List<WalkPath> paths = new ArrayList<WalkPath>();
		paths.add(new WalkPath(steps));
		final WalkRouteResult result = new WalkRouteResult(paths);
		LocalAnswers.post(new Runnable() {
			@Override
			public void run() { if (target != null) target.onWalkRouteSearched(result, LocalAnswers.OK); }
		});
	}
}
