// Stand-in for the AMap search SDK: the answer to a forecast question (the app never asks one).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
