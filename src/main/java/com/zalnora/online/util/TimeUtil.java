/*
 * Converts between timestamps, date strings and durations. formatTimestamp and parseToMillis are
 * static and use the yyyy-MM-dd and yyyy-MM-dd HH:mm:ss patterns; the other methods hang off the
 * lazily created singleton and measure against currentTimeSeconds.
 */
package com.zalnora.online.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */

public class TimeUtil {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static TimeUtil instance = null;

    private TimeUtil() {
    }

    public static TimeUtil getInstance() {
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }

    /**
     * 时间戳转换成日期
     */
    public static String formatTimestamp(String timestamp) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return timestamp;
        }
        // A 13-digit string is read as milliseconds and a 10-digit one as seconds, turned into
        // milliseconds by appending 000; other lengths and null, empty or "null" come back
        // unchanged, and non-digits throw NumberFormatException.
        if (timestamp.length() == 13) {
            return dateFormat.format(new Date(Long.valueOf(timestamp)));
        } else if (timestamp.length() == 10) {
            return dateFormat.format(new Date(Long.valueOf(timestamp + "000")));
        } else {
            return timestamp;
        }
    }

    /**
     * 日期转换成时间戳（毫秒）
     */
    public static String parseToMillis(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        String time = null;
        try {
            // Input must match yyyy-MM-dd HH:mm:ss in the default time zone; if parsing fails the
            // error is printed and null is returned.
            date = simpleDateFormat.parse(dateTime);
            long d = date.getTime();
            time = String.valueOf(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 距离第二天还有多少秒
     *
     * @param dayStartSeconds 当天0点时的秒
     */
    public long nextDayTimestamp(long dayStartSeconds) {
        // With midnight at m and now at m + 3600, this returns 82800.
        return dayStartSeconds + 24 * 60 * 60 - currentTimeSeconds();
    }

    /**
     * 当前秒数与给定秒数相差是否至少1天
     */
    public boolean isOlderThanDays(int second) {
        int current = currentTimeSeconds();
        // One day is 86400 seconds: with now at 100000, a second of 13600 is exactly one day old
        // and gives true.
        return current - second >= 24 * 60 * 60;
    }

    /**
     * 当前秒数与给定秒数相差是否至少给定小时数
     *
     * @param hour 小时
     */
    public boolean isOlderThanHours(int second, int hour) {
        int current = currentTimeSeconds();
        // With hour 2 the limit is 7200 seconds.
        return current - second >= hour * 3600;
    }


    public int currentTimeSeconds() {
        String sec = Long.toString(new Date().getTime());
        // Drops the last three digits of the millisecond count as text: 1234567890123 becomes
        // 1234567890.
        return Integer.parseInt(sec.substring(0, 10));
    }


    public String formatDuration(int time){
        int second,minute,hour;
        // Input is milliseconds: 3725000 gives 3725 s, i.e. 1 h 2 min 5 s, shown as 01:02:05;
        // under an hour the hour part is left out, so 125000 gives 02:05.
        second = (time/1000)%60;
        minute = (time/1000)%3600/60;
        hour = (time/1000)/3600;
        if (hour != 0){
            return String.format("%02d:%02d:%02d", hour ,minute, second);
        }else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    public String now(){
        long time=System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        String now = formatter.format(new Date(time));
        return now;
    }

    public String formatDurationChinese(int time){
        int second,minute,hour;
        // Input is seconds here, unlike formatDuration: 125 gives 02分钟05秒.
        second = time%60;
        minute = (time/60)%60;
        hour = time/3600;
        if (hour != 0){
            return String.format("%02d小时%02d分钟%02d秒", hour ,minute, second);
        }else {
            return String.format("%02d分钟%02d秒", minute, second);
        }
    }
}
