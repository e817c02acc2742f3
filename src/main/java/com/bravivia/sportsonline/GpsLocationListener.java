/*
 * Maps GPS provider availability to the endpoint activity's state icon: a disabled provider sets
 * state 1 and an enabled one sets state 2. Location and status callbacks are ignored here.
 */
package com.bravivia.sportsonline;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class GpsLocationListener implements LocationListener
{
	GpsLocationListener(MotionEndPointActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		activity.updateStateIcon(1);
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		activity.updateStateIcon(2);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	final MotionEndPointActivity activity;
}
