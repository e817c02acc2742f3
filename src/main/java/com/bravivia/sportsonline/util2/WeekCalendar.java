/*
 * Provides static helpers for comparing and formatting date strings and today's weekday, plus
 * instance methods that navigate a week starting on a chosen day. Each instance holds one Calendar
 * set to the time it was created; formatWeekDate and the three getDateIn methods move it in place,
 * so each call starts from wherever the previous one left it. Week positions are 0-based counts
 * from firstDayOfWeek, computed by getOffsetFromFirstDay.
 */
package com.bravivia.sportsonline.util2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeekCalendar
{

    /**两两比较两个时间的大小,输入时间格式为yyyy-MM-dd,
     * 时间1大于时间2返回1，
     * 时间1等于时间2返回0
     * 时间1小于时间2返回-1
     */
    public static int compareDate(String s1, String s2) {  
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
        // An unparseable string is only logged, leaving 0, the same result as for equal dates; the
        // parser is lenient, so out-of-range fields roll over instead of failing.
        int compare = 0; 
        try {  
            Date d1 = df.parse(s1);  
            Date d2 = df.parse(s2);  
            if(d1.getTime()>d2.getTime()){
            	compare = 1;
            }else if(d1.getTime()==d2.getTime()){
            	compare = 0;
            }else{
            	compare = -1;
            }
        } catch (Exception exception) {  
            exception.printStackTrace();  
        }  
        return compare;  
    }

    /**
     * 获取当前日期yyyy-MM-dd
     */
    public static String getToday(){
    	Date date=new Date();
    	DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
    	return df.format(date);
    }

    /**两两比较两个时间的大小,输入时间格式为yyyy-MM-dd HH:mm:ss,
     * 时间1大于时间2返回1，
     * 时间1等于时间2返回0
     * 时间1小于时间2返回-1
     */
    public static int compareDateTime(String s1, String s2) {  
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        // Same failure rule as compareDate: a parse error returns 0.
        int compare = 0; 
        try {  
            Date d1 = df.parse(s1);  
            Date d2 = df.parse(s2);  
            if(d1.getTime()>d2.getTime()){
            	compare = 1;
            }else if(d1.getTime()==d2.getTime()){
            	compare = 0;
            }else{
            	compare = -1;
            }
        } catch (Exception exception) {  
            exception.printStackTrace();  
        }  
        return compare;  
    }

    /*
     * 获取日期yyyy-MM-dd HH:mm:ss
     * */
    public static String getNowDateTime(){
    	Date date=new Date();
    	DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	return df.format(date);
    }

    /*
     * 返回今天的中文星期
     * */
    public static String getChineseWeekdayToday(){
        Calendar c=Calendar.getInstance();

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the cases below.
        int weekday=c.get(Calendar.DAY_OF_WEEK);

        String dstr="";
        switch (weekday) {
            case 1 :
                dstr="星期天";
                break;
            case 2:
                dstr="星期一";
                break;

            case 3:
                dstr="星期二";
                break;

            case 4:
                dstr="星期三";
                break;

            case 5:
                dstr="星期四";
                break;

            case 6:
                dstr="星期五";
                break;

            case 7:
                dstr="星期六";
                break;
        }
        return dstr;
    }

    /**
     * Indexed 0 for Sunday through 6 for Saturday, which is Calendar's DAY_OF_WEEK minus one.
     */
    private static final String WEEK_NAMES[] = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    /**
     * A Calendar day number, 1 for Sunday to 7 for Saturday, that marks week position 0.
     */
    private int firstDayOfWeek;

    private Calendar calendar = Calendar.getInstance();

    public WeekCalendar(){
        // The default first day is the weekday on which the instance is created.
        firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    public WeekCalendar(int firstDayOfWeek){
        // Values outside 1 to 7 fall back to 1, Sunday.
        if(firstDayOfWeek < 1 || firstDayOfWeek > 7)
            this.firstDayOfWeek = 1;
        else
            this.firstDayOfWeek = firstDayOfWeek;
    }

    public int toWeekIndex(int systemWeekIndex){
        // Same arithmetic as getWeekName: with firstDayOfWeek 2, position 0 gives 1 and position 6
        // gives 0.
        return (firstDayOfWeek + systemWeekIndex - 1) % 7;
    }

    public String formatWeekDate(int weekIndex, String pattern){
        int systemWeekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        // Moves the calendar by the difference between the wanted position and its current one;
        // with Monday first and the calendar on a Thursday, weekIndex 0 shifts it back 3 days.
        int targetWeekIndex = getOffsetFromFirstDay(systemWeekIndex);
        if(targetWeekIndex != weekIndex){
            int offset = weekIndex - targetWeekIndex;
            calendar.add(Calendar.DAY_OF_MONTH, offset);
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(calendar.getTime());
    }

    public void setDate(int year, int month, int day){
        // month is 1-based here and converted to Calendar's 0-based month; the time of day stays
        // as it was.
        calendar.set(year, month - 1, day);
    }

    public void setDate(String dateStr){
        // Expects at least three '-'-separated numeric parts, year first; non-numeric parts throw
        // NumberFormatException and fewer parts throw ArrayIndexOutOfBoundsException.
        String arr[] = dateStr.split("-");
        setDate(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
    }

    public String getWeekName(int weekIndex){
        // With firstDayOfWeek 2, weekIndex 0 maps to WEEK_NAMES[1], the name for Monday.
        weekIndex = (firstDayOfWeek + weekIndex - 1) % 7;
        return WEEK_NAMES[weekIndex];
    }

    public int getOffsetFromFirstDay(int dayOfWeek){
        // Adding 7 keeps the sum non-negative before the modulo: with Monday (2) first, Sunday (1)
        // gives (1 + 7 - 2) % 7 = 6.
        return (dayOfWeek + 7 - firstDayOfWeek) % 7;
    }

    public String getDateInThisWeek(int weekIndex){
        int systemWeekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        int targetWeekIndex = getOffsetFromFirstDay(systemWeekIndex);
        if(targetWeekIndex != weekIndex){
            int offset = weekIndex - targetWeekIndex;
            calendar.add(Calendar.DAY_OF_MONTH, offset);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    public String getDateInPreviousWeek(int weekIndex){
        int systemWeekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        int targetWeekIndex = getOffsetFromFirstDay(systemWeekIndex);
        // Lands seven days before that position in the current week; from a Thursday with Monday
        // first, weekIndex 0 moves back 10 days.
        int offset = weekIndex - targetWeekIndex - 7;
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    public String getDateInNextWeek(int weekIndex){
        int systemWeekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        int targetWeekIndex = getOffsetFromFirstDay(systemWeekIndex);
        // Lands seven days after that position; in the same example, weekIndex 0 moves forward 4
        // days.
        int offset = weekIndex - targetWeekIndex + 7;
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }
}
