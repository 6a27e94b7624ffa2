package com.dramerex.lib_coremodel.tracking;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the pages show and compare them. Dates are "yyyy-MM-dd" strings, times are millisecond
 * timestamps; server times arrive as "yyyy-MM-dd HH:mm:ss" (or shorter) strings. Several pages
 * name the same operation differently; each name is kept.
 */
public class DateUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String DATE = "yyyy-MM-dd";
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    // today

    /** today, "yyyy-MM-dd" */
    public static String today() {
        return format(System.currentTimeMillis(), DATE);
    }

    public static String getToday() {
        return today();
    }

    public static String getTodayDate() {
        return today();
    }

    public static String formatDateNow() {
        return today();
    }

    /** the date days after today, "yyyy-MM-dd" */
    public static String getOldDate(int days) {
        return addDays(System.currentTimeMillis(), days);
    }

    /** the date days after the time, "yyyy-MM-dd" */
    public static String addDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTimeInMillis(), DATE);
    }

    // parsing

    /** the text read with the pattern, as a timestamp; 0 when empty or unreadable */
    public static long dateToTimeStamp(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static long stringToTimeStamp(String text, String pattern) {
        return dateToTimeStamp(text, pattern);
    }

    public static long strToTimeStamp(String text, String pattern) {
        return dateToTimeStamp(text, pattern);
    }

    public static long toMillis(String text, String pattern) {
        return dateToTimeStamp(text, pattern);
    }

    public static long getTimeMillis(String text, String pattern) {
        return dateToTimeStamp(text, pattern);
    }

    /** a server time (date with or without the time of day), or null */
    public static Date parseTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String pattern : SERVER_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** a server time as a timestamp; 0 when empty or unreadable */
    public static long toTimeStamp(String text) {
        Date date = parseTime(text);
        return date == null ? 0L : date.getTime();
    }

    public static long parseToMillis(String text) {
        return toTimeStamp(text);
    }

    /** the timestamp (seconds or milliseconds) as the start of its day, in milliseconds */
    public static long timestampToDate(long timestamp) {
        long millis = timestamp < 100000000000L ? timestamp * 1000 : timestamp;
        return dateToTimeStamp(format(millis, DATE), DATE);
    }

    // week days

    /** the day of the week of a "yyyy-MM-dd" date: 1 Monday ... 7 Sunday */
    public static Integer getDayOfWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateToTimeStamp(date, DATE));
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /** the week day of a server time as one character ("一" ... "日"); "" when unreadable */
    public static String getWeekDay(String text) {
        Date date = parseTime(text);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeek(String text) {
        return getWeekDay(text);
    }

    // formatting

    /** "MM-dd" */
    public static String timeStampToStrng(long time) {
        return formatMonthDay(time);
    }

    /** "MM-dd" */
    public static String formatMonthDay(long time) {
        return format(time, "MM-dd");
    }

    /** "yyyy-MM-dd" */
    public static String formatDay(long time) {
        return format(time, DATE);
    }

    /** "yyyy-MM-dd HH:mm"; "" for no date */
    public static String formatH_m(Date date) {
        return date == null ? "" : format(date.getTime(), "yyyy-MM-dd HH:mm");
    }

    /** e.g. "03月15日 周五"; "" for no date */
    public static String formatDateToMDAndWeek(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return format(date.getTime(), "MM月dd日") + " 周" + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String formatTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** a server time as "yyyy-MM-dd HH:mm"; the text itself when unreadable */
    public static String formatTime(String text) {
        Date date = parseTime(text);
        return date == null ? (text == null ? "" : text) : formatTime(date.getTime());
    }

    /** a live session's time, "MM-dd HH:mm"; the text itself when unreadable */
    public static String formatLiveTime(String text) {
        Date date = parseTime(text);
        return date == null ? (text == null ? "" : text) : format(date.getTime(), "MM-dd HH:mm");
    }

    /**
     * How long ago something was published: "刚刚" (under a minute), "n分钟前", "n小时前", "昨天",
     * then "MM-dd" this year and "yyyy-MM-dd" before; the text itself when unreadable.
     */
    public static String formatPublishTime(String text) {
        Date date = parseTime(text);
        if (date == null) {
            return text == null ? "" : text;
        }
        long now = System.currentTimeMillis();
        long ago = now - date.getTime();
        if (ago < 60 * 1000L) {
            return "刚刚";
        }
        if (ago < 60 * 60 * 1000L) {
            return ago / (60 * 1000L) + "分钟前";
        }
        if (formatDay(now).equals(formatDay(date.getTime()))) {
            return ago / (60 * 60 * 1000L) + "小时前";
        }
        if (addDays(now, -1).equals(formatDay(date.getTime()))) {
            return "昨天";
        }
        if (format(now, "yyyy").equals(format(date.getTime(), "yyyy"))) {
            return format(date.getTime(), "MM-dd");
        }
        return formatDay(date.getTime());
    }

    /** a duration in seconds as "mm:ss", or "H:mm:ss" from an hour on */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    // comparing

    /** the days from the first date to the second (each "yyyy-MM-dd", a time of day may follow) */
    public static int subleDay(String from, String to) {
        long start = dateToTimeStamp(datePart(from), DATE);
        long end = dateToTimeStamp(datePart(to), DATE);
        return (int) Math.round((end - start) / (double) DAY);
    }

    private static String datePart(String text) {
        return text != null && text.length() > 10 ? text.substring(0, 10) : text;
    }

    /** whether more than days days lie between the time and now */
    public static boolean isOverDays(long time, int days) {
        return Math.abs(System.currentTimeMillis() - time) > days * DAY;
    }

    public static boolean isDaysPassed(long time, int days) {
        return isOverDays(time, days);
    }

    /** whether the time is at most days days from now */
    public static boolean isWithinDays(long time, int days) {
        return !isOverDays(time, days);
    }

    /** whether a "yyyy-MM-dd" date is the last day of its month */
    public static boolean isLastDayOfMonth(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateToTimeStamp(date, DATE));
        return calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
