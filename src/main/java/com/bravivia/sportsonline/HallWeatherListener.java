/*
 * Handles live-weather search results for the hall screen, while forecast results are ignored. On
 * code 1000 with a non-null live result, the weather text and temperature go to updateWeather and
 * both location flags are cleared. Any other outcome sets pendingLocation and clears
 * locationRequested, the same state HallLocationListener leaves after a failed fix.
 */
package com.bravivia.sportsonline;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;

class HallWeatherListener implements WeatherSearch.OnWeatherSearchListener {
	final TabSportHallActivity activity;

	HallWeatherListener(final TabSportHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWeatherForecastSearched(final LocalWeatherForecastResult result,
			final int errcode) {
		// do nothing
	}

	@Override
	public void onWeatherLiveSearched(final LocalWeatherLiveResult result,
			final int errcode) {
		if (errcode == 1000 && result != null) {
			final LocalWeatherLive live = result.getLiveResult();
			if (live != null) {
				final String weather = live.getWeather();
				final String degree = live.getTemperature();
				this.activity.updateWeather(weather, degree);
				this.activity.pendingLocation = false;
				this.activity.locationRequested = false;
				// Returning here keeps the failure flags set below from overwriting the success
				// state.
				return;
			}
		}

		this.activity.pendingLocation = true;
		this.activity.locationRequested = false;
	}
}
