// Stand-in for the AMap search SDK: the current weather of a city.
package com.amap.api.services.weather;

public class LocalWeatherLive {
	private final String weather;
	private final String temperature;

	LocalWeatherLive(String weather, String temperature) {
		this.weather = weather;
		this.temperature = temperature;
	}

	public String getWeather() { return weather; }
	public String getTemperature() { return temperature; }
}
