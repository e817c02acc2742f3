/*
 * Converts dp to pixels by display density, rounding half up: 3 dp at density 1.5 gives 5 px.
 */
package com.bravivia.sportsonline.util2;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {
	
	public static int dpToPx(Context cxt, float dpVal){
		int pixelVal = 0;
		if(dpVal == 0)
			pixelVal = 0;
		else{
			DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
			pixelVal = (int)(dpVal * dm.density + 0.5f);
		}
		return pixelVal;
	}

}
