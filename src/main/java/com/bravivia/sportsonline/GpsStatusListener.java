/*
 * On each satellite status event, counts the satellites with a signal-to-noise ratio from 30 to 50
 * inclusive and stores that count on the activity. Fewer than four gives icon state 2; four or
 * more gives state 3.
 */
package com.bravivia.sportsonline;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

class GpsStatusListener implements GpsStatus.Listener
{
	GpsStatusListener(MotionEndPointActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGpsStatusChanged(int event)
	{
		// 获取当前状态。
		switch (event)
		{
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// 取当前状态。
			GpsStatus gpsStatus = activity.locationManager.getGpsStatus(null);
			// 获取最大搜星数。
			int maxSatellites = gpsStatus.getMaxSatellites();
			// 获取当前找到的卫星，该方法返回一个Iterable<GpsSatellite>对象
			Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
			// 当前连接星数。
			int count = 0;

			// The loop also stops once count passes maxSatellites, so count can reach at most
			// maxSatellites plus one. Example: SNRs of 35, 20, 45, 50 and 31 give a count of 4,
			// which selects state 3.
			while (iters.hasNext() && count <= maxSatellites)
			{
				float snr = iters.next().getSnr();
				if (snr >= 30 && snr <= 50)
				{
					count++;
				}
			}

			activity.count = count;
			if (activity.count < 4)
			{
				activity.updateStateIcon(2);
			}
			else
			{
				activity.updateStateIcon(3);
			}
			break;
		default:
			break;
		}
	}

	final MotionEndPointActivity activity;
}
