/*
 * Maps a weather description to a category code by exact comparison against three fixed string
 * lists. The lists are checked in order and the first match wins.
 */
package com.bravivia.sportsonline.common;

public class WeatherClassifier
{
    // 1 for weather without precipitation, 2 for rain, 3 for snow, 0 for anything else.
    public static int classifyWeather(String s)
    {
        // Matching is exact with no trimming, so a string with surrounding spaces falls through to
        // 0; s must not be null, because equals is called on it.
        if(s.equals("晴") || s.equals("多云") || s.equals("阴") || s.equals("雾") || s.equals("沙尘暴") ||
           s.equals("浮尘") || s.equals("扬沙") || s.equals("强沙尘暴") || s.equals("飑") || s.equals("龙卷风") ||
           s.equals("轻霾") || s.equals("霾"))
            return 1;
        if(s.equals("阵雨") || s.equals("雷阵雨") || s.equals("雷阵雨并伴有冰雹") || s.equals("雨夹雪") || s.equals("小雨") || s.equals("中雨") || s.equals("大雨") || s.equals("暴雨") || s.equals("大暴雨") || s.equals("特大暴雨") || s.equals("冻雨") || s.equals("小雨-中雨") || s.equals("中雨-大雨") || s.equals("大雨-暴雨") || s.equals("暴雨-大暴雨") || s.equals("大暴雨-特大暴雨"))
            return 2;
        // The negated chain returns 0 unless s equals one of the listed strings, in which case it
        // returns 3.
        return !s.equals("阵雪") && !s.equals("小雪") && !s.equals("中雪") && !s.equals("大雪") && !s.equals("暴雪") && !s.equals("小雪-中雪") && !s.equals("中雪-大雪") && !s.equals("大雪-暴雪") && !s.equals("弱高吹雪") ? 0 : 3;
    }
}
