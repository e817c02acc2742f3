// Stand-in for the AMap search SDK (its remote weather service can't be had): answers every live question with "未知" weather and no temperature.
package com.amap.api.services.weather;

import android.content.Context;

import com.amap.api.services.core.LocalAnswers;

public class WeatherSearch {
	public interface OnWeatherSearchListener {
		void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

		void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
	}

	private WeatherSearchQuery query;
	private OnWeatherSearchListener listener;

	public WeatherSearch(Context context) { }

	public void setQuery(WeatherSearchQuery query) { this.query = query; }
	public void setOnWeatherSearchListener(OnWeatherSearchListener listener) { this.listener = listener; }

	public void searchWeatherAsyn() {
		final OnWeatherSearchListener target = listener;
		// The query set through setQuery is never read, so the city and the weather type make no
		// difference here, unlike the SDK.
		final LocalWeatherLiveResult result = new LocalWeatherLiveResult(new LocalWeatherLive("未知", ""));
		LocalAnswers.post(new Runnable() {
			@Override
			public void run() { if (target != null) target.onWeatherLiveSearched(result, LocalAnswers.OK); }
		});
	}
}
