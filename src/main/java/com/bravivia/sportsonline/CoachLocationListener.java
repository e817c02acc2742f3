/*
 * Handles location results for the coach detail screen. While isLocating is set, a successful
 * result's address becomes venueAddress and the address text. isLocating is then always cleared,
 * so later results are ignored until another locate starts.
 */
package com.bravivia.sportsonline;

import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class CoachLocationListener
	implements AMapLocationListener
{
	final CoachDetailActivity activity;

	CoachLocationListener(CoachDetailActivity coachdetailactivity)
	{
		activity = coachdetailactivity;
	}

	public void onLocationChanged(AMapLocation amaplocation)
	{
label0:
		{
label1:
			{
				if (activity.isLocating)
				{
					// A null result or a nonzero error code shows a fixed text instead of an
					// address.
					if (amaplocation != null && amaplocation.getErrorCode() == 0)
						break label1;
					TextView textview = activity.addressText;
					String s = "\u5b9a\u4f4d\u5931\u8d25";
					textview.setText(s);
				}
				break label0;
			}
			String s1 = amaplocation.getAddress();
			activity.venueAddress = s1;
			TextView textview1 = activity.addressText;
			String s2 = activity.venueAddress;
			textview1.setText(s2);
		}
		activity.isLocating = false;
	}
}
