/*
 * Turns one ShoesMotionRecord into display strings for GroupedRecordAdapter. It builds the time as
 * year.month.day hour:minute, the groupKey as year.month, the duration as hours:minutes:seconds
 * and the distance as kilometres. showHeader starts false and is set by the adapter once the
 * item's place in the list is known.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.entity.ShoesMotionRecord;
import com.bravivia.sportsonline.util2.DateUtils;

public class RecordItem {
    public int id = 0;
    public String time = "";
    public int type = 1;
    public String duration = "";
    public String distance = "";
    public boolean showHeader = false;
    public String groupKey = "";

    public RecordItem(ShoesMotionRecord entity) {
        id = entity.id;
        time = DateUtils.convertDateFormat(entity.motionTime,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy.MM.dd HH:mm");
        type = entity.motionType;
        duration = formatDuration(entity.motionDuration);
        distance = formatDistance(entity.motionDistance);
        showHeader = false;
        groupKey = DateUtils.convertDateFormat(entity.motionTime,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy.MM");
    }

    /**
     * Converts metres to kilometres with two decimals, then trims a trailing ".00" or a single
     * trailing "0". For example, 1500 gives "1.50", shown as 1.5公里; 2000 gives 2公里; 1234 gives
     * 1.23公里; zero or a negative value gives 0公里.
     */
    private String formatDistance(int distance) {
        String result;
        if (distance <= 0) {
            result = "0公里";
        } else {
            float km = distance * 0.001f;
            String text = String.format("%.2f", km);
            int number = text.length();
            if (text.endsWith(".00")) {
                number -= 3;
                text = text.substring(0, number);
            } else if (text.endsWith("0")) {
                number -= 1;
                text = text.substring(0, number);
            }
            result = text + "公里";
        }
        return result;
    }

    /**
     * Splits seconds into zero-padded parts. For example, 3725 gives 1 hour, 2 minutes and 5
     * seconds, so "01:02:05". Hours above 99 print with more digits, since %02d only sets a
     * minimum width.
     */
    private String formatDuration(int seconds){
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;

        String text = String.format("%02d", hour) + ":" +
                String.format("%02d", minute) + ":" +
                String.format("%02d", second);

        return text;
    }

}
