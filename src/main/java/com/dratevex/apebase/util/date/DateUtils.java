/*
 * Date and time helpers for an Android app: pattern constants, formatting and parsing through
 * SimpleDateFormat with Locale.CHINA, calendar-day comparisons, relative-time labels in Chinese,
 * day counting, and a date picker that writes a yyyy-MM-dd string into a TextView. Most methods
 * build a fresh SimpleDateFormat or Calendar per call and work in the device's default time zone,
 * unless timeStampToDateStr is asked for Asia/Shanghai. format and parse with FORMAT_LONG are the
 * hub: getNow, parse(String), dateStrToTimestamp and timeAgoV2 pass through them, so strings given
 * to those must match that pattern. The static mondayPlus is written by getNowWeekBegin and read
 * by getLately2WeekDates, which builds a fourteen-day list of DatesEntity starting at this week's
 * Monday. Parse failures are mostly caught and turned into false, 0, -1, null or an empty string,
 * depending on the method.
 */
package com.dratevex.apebase.util.date;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    public static String FORMAT_SS = "ss";
    public static String FORMAT_MM_SS = "mm:ss";
    public static String FORMAT_H = "HH";
    public static String FORMAT_H_M = "HH:mm";
    /**
     * Offset in days from today back to this week's Monday. getNowWeekBegin sets it, and
     * getLately2WeekDates reads it right after each call, so it only holds a meaningful value once
     * getNowWeekBegin has run.
     */
    private static int mondayPlus;
    private static final long month = 30 * 24 * 60 * 60 * 1000;
    /**
     * Millisecond lengths of a day, an hour and a minute, used by the elapsed-time helpers. The l
     * suffix makes each product a long.
     */
    private static final long day = 24l * 60 * 60 * 1000;
    private static final long hour = 60l * 60 * 1000;
    private static final long minute = 60l * 1000;
    /**
     * 年-月-日 时:分:秒 显示格式
     */
    public static String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";

    public static String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss.S";
    public static String FORMAT_C_ = "yyyy.MM.dd  HH:mm";
    public static String FORMAT_C_ZN = "yyyy-MM-dd HH:mm";
    public static String FORMAT_M_D_ZN = "MM-dd  HH:mm";
    public static String FORMAT_UNKNOW = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * 年-月-日 显示格式
     */
    public static String FORMAT_SHORT = "yyyy-MM-dd";


    /**
     * 年-月-日 时:分:秒 显示中文格式
     */
    public static String FORMAT_LONG_CN = "yyyy年MM月dd日  HH时mm分ss秒";

    /**
     * 全格式中文
     * */
    public static String FORMAT_FULL_CN = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";

    /**
     * 年-月-日  显示中文格式
     */
    public static String FORMAT_SHORT_CN = "yyyy年MM月dd日";

    /**
     * 年-月  显示格式(没有日)
     */
    public static String FORMAT_SHORT_CN_NOT_DAY = "yyyy-MM";
    public static String FORMAT_SHORT_CN_NOT_DAY_CN = "yyyy年MM月";

    /**
     * 月-日  显示格式(没有年)
     */
    public static String FORMAT_SHORT_CN_NOT_YEAR = "MM-dd";
    public static String FORMAT_SHORT_CN_NOT_YEAR_CN = "MM月dd日";

    /**
     * 自定义  显示格式
     */
    public static String FORMAT_CUSTOM = "yyyy.MM.dd";

    public static String FORMAT_LONG_YYYY_MM__DD = "yyyy / MM / dd";

    public static String FORMAT_LONG_YYYY_MM__DD_HH_MM = "yyyy/MM/dd HH:mm";
    public static String FORMAT_LONG_YYYY_MM__DD_HH_MM_NULL = "yyyy / MM / dd HH:mm";

    public static String FORMAT_LONG_MM__DD = "MM / dd";

    /**
     * 月/日 时:分  显示格式
     */
    public static String FORMAT_SHORT_MM_DD_HH_MM = "MM / dd  HH:mm";


    public static String FORMAT_SHORT_MM__DD_E_HH_MM = "hh:mm-MM / dd  E";

    /**
     * 月.日  显示格式
     */
    public static String FORMAT_SHORT_MMDD = "MM.dd";

    /**
     * Monday-first weekday labels, indexed 0 to 6 by getLately2WeekDates for both weeks of its
     * list.
     */
    public static String[] weeks = {"周一","周二","周三","周四","周五","周六","周日",};

    public final static String FORMAT_H_M_S = "HH:mm:ss";

    /**
     * 获取系统当前时间
     */
    public static String getNow() {
        return format(new Date());
    }

    public static String getNow(String format) {
        return format(new Date(), format);
    }

    public static String getDatePattern() {
        return FORMAT_LONG;
    }

    public static String getYear(Date date) {
        // Takes the first four characters of the FORMAT_LONG string, which are the yyyy year.
        return format(date).substring(0, 4);
    }

    public static Date getNowWeekBegin() {
        Calendar cd = Calendar.getInstance();
        // 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1; //因为按中国礼拜一作为第一天所以这里减1
        if (dayOfWeek == 0) mondayPlus = -6;
        else mondayPlus = 1 - dayOfWeek;
        // 获得本周的周一
        Date monday = addDay(cd.getTime(), mondayPlus);
        return monday;
    }

    public static List<DatesEntity> getLately2WeekDates() {
        List<DatesEntity> datesList = new ArrayList<>();
        // Fourteen entries from this week's Monday. getNowWeekBegin is called on each pass, which
        // refreshes mondayPlus before the due test below.
        for (int i = 0; i < 14; i++) {
            Date monday = addDay(getNowWeekBegin(), i);
            boolean due = false;
            // A day is due when it falls before today in the current week. On a Wednesday,
            // mondayPlus is -2, so indexes 0 and 1 (Monday and Tuesday) are due. On a Monday no
            // day is due, and on a Sunday indexes 0 to 5 are due.
            if (Math.abs(mondayPlus) > i) due = true;
            // Indexes 7 to 13 are next week, so they wrap back into the seven-label weeks array.
            if (i > 6) {
                datesList.add(new DatesEntity(weeks[i - 7], format(monday, FORMAT_SHORT_CN_NOT_YEAR), due, format(monday, FORMAT_LONG)));
            } else {
                datesList.add(new DatesEntity(weeks[i], format(monday, FORMAT_SHORT_CN_NOT_YEAR), due, format(monday, FORMAT_LONG)));
            }
        }
        return datesList;
    }

    public static boolean isSameDate(String dateOne, String dateTwo) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_LONG, Locale.CHINA);
        Date oneDate;
        Date twoDate;
        // Both strings must match FORMAT_LONG. If either fails to parse, the method answers false
        // rather than throwing.
        try {
            oneDate = sdf.parse(dateOne);
            twoDate = sdf.parse(dateTwo);
        } catch (ParseException e) {
            return false;
        }
        Calendar calendarOne = Calendar.getInstance();
        calendarOne.setTime(oneDate);
        int oneYear = calendarOne.get(Calendar.YEAR);
        int oneMonth = calendarOne.get(Calendar.MONTH);
        int oneDay = calendarOne.get(Calendar.DATE);
        Calendar calendarTwo = Calendar.getInstance();
        calendarTwo.setTime(twoDate);
        int twoYear = calendarTwo.get(Calendar.YEAR);
        int twoMonth = calendarTwo.get(Calendar.MONTH);
        int twoDay = calendarTwo.get(Calendar.DATE);
        // Only year, month and day are compared, so two different times on the same calendar day
        // count as the same date.
        boolean isSameYear = oneYear == twoYear;
        boolean isSameMonth = isSameYear && oneMonth == twoMonth;
        boolean isSameDate = isSameMonth && oneDay == twoDay;
        return isSameDate;
    }

    /**
     * 判断某日是否是工作日 周一到周五
     *
     * @param date
     */
    public static boolean isWorkingDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK constants run from SUNDAY=1 to SATURDAY=7, so only the Monday to Friday
        // constants yield true.
        int w = cal.get(Calendar.DAY_OF_WEEK);
        if (w == Calendar.MONDAY
                || w == Calendar.TUESDAY
                || w == Calendar.WEDNESDAY
                || w == Calendar.THURSDAY
                || w == Calendar.FRIDAY) {
            return true;
        }
        return false;
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthDay 生日
     * @return 年龄
     */
    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        // A birthday later than the current instant is rejected with IllegalArgumentException.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // 今年生日还没过则减一岁
        if (monthNow <= monthBirth && (monthNow != monthBirth || dayNow < dayBirth)) {
            age--;
        }
        return age;
    }

    /**
     * 以指定的格式来格式化日期
     *
     * @param date   Date
     * @param patten String
     * @return String
     */
    public static String format(Date date, String patten) {
        String result = "";
        // A null date yields an empty string instead of an exception.
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat(patten, Locale.CHINA);
            result = format.format(date);
        }
        return result;
    }

    /**
     * 以默认的格式来格式化日期
     *
     * @param date Date
     * @return String
     */
    public static String format(Date date) {
        return format(date, getDatePattern());
    }

    /**
     * 解析日期
     *
     * @param strDate String
     * @param pattern String
     * @return Date
     */
    public static Date parse(String strDate, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // A parse failure prints the stack trace and returns null, so callers must handle
            // null.
            return df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析日期
     *
     * @param strDate String
     * @return Date
     */
    public static Date parse(String strDate) {
        return parse(strDate, getDatePattern());
    }

    /**
     * 在日期上增加天数
     *
     * @param date   Date
     * @param amount int
     * @return Date
     */
    public static Date addDay(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add carries over month and year boundaries, so adding 1 to the last day of a
        // month gives the first day of the next one.
        cal.add(Calendar.DAY_OF_MONTH, amount);
        return cal.getTime();
    }

    /**
     * 在日期上增加月份数
     *
     * @param date   Date
     * @param amount int
     * @return Date
     */
    public static Date addMonth(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add clamps the day when the target month is shorter, so adding one month to day
        // 31 lands on that month's last day.
        cal.add(Calendar.MONTH, amount);
        return cal.getTime();
    }

    public static String stringForTime(int timeMs) {
        // Only values strictly between 0 and 24 hours are formatted. Zero, negative values and a
        // full day or more all give "00:00".
        if (!(timeMs > 0 && timeMs < (24 * 60 * 60 * 1000))) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Example: 3725000 ms is 3725 s, which gives hours 1, minutes 2 and seconds 5, shown as
        // "1:02:05". 65000 ms has no hours and shows as "01:05".
        int hours = totalSeconds / 3600;

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.CHINA);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 在日期上增加小时数
     *
     * @param date   Date
     * @param amount int
     * @return Date
     */
    public static Date addHour(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR, amount);
        return cal.getTime();
    }

    /**
     * 传入一个时间戳，返回时间前
     *
     * @param timeStamp
     */
    public static String computingTime(long timeStamp) {
        long currentTime = System.currentTimeMillis();
        long times = currentTime - timeStamp;
        // Integer division truncates, so 119 seconds elapsed counts as 1 minute.
        long minutes = times / minute;
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = times / hour;
        long days = times / day;
        long moths = times / month;
        return "1W年前";
    }


    /**
     * 抽出的，计算两个时间差的方法, 返回相差天数
     *
     * @param endTime 结束时间
     */
    public static int calcDateDiff(String endTime, String beginTime, String format) {
        long diff = 0;
        DateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        Date endDate, beginDate;
        try {
            endDate = df.parse(endTime);
            // A null or empty beginTime falls back to getNow(), a FORMAT_LONG string.
            // SimpleDateFormat.parse reads only the prefix it needs, so a shorter format such as
            // FORMAT_SHORT still parses it.
            beginDate = df.parse(beginTime == null || beginTime.isEmpty() ? getNow() : beginTime);
            // Integer division truncates toward zero, so 36 hours gives 1 and -36 hours gives -1.
            // A parse failure returns 0, the same as a same-day difference.
            diff = (endDate.getTime() - beginDate.getTime()) / day;
            return (int) diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断时间是否在所给的时间之间
     */
    public static int checkCurrentTimeSlot2(Date todayDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(todayDate);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Returns 1 for hours 9 through 17, so 18:00 and later count as outside the slot.
        if (hour >= 9 && hour < 18) {
            return 1;
        }
        return 0;
    }

    public static int checkCurrentTimeSlot3(Date todayDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(todayDate);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Same check as checkCurrentTimeSlot2 but with the window 10:00 to 21:59.
        if (hour >= 10 && hour < 22) {
            return 1;
        }
        return 0;
    }


    /**
     * 当前时间比date1多的天数
     */
    public static int countDays(String date1) {
        long t1 = Calendar.getInstance().getTime().getTime();
        Calendar c2 = Calendar.getInstance();
        // date1 must match FORMAT_LONG, because parse(String) uses the default pattern.
        c2.setTime(parse(date1));
        long t2 = c2.getTime().getTime();
        // The difference is taken in whole seconds and then truncated to whole days. For example,
        // 50 hours earlier is 180000 s, which gives 2.
        int days = (int) (t1 / 1000 - t2 / 1000) / 3600 / 24;
        return days;
    }

    /**
     * 当前时间比date1多的天数
     */
    public static int countDays(String date1, String format) {
        long t1 = Calendar.getInstance().getTime().getTime();
        Calendar c2 = Calendar.getInstance();
        // Same calculation as countDays(String), but parsing date1 with the given pattern.
        c2.setTime(parse(date1, format));
        long t2 = c2.getTime().getTime();
        int days = (int) (t1 / 1000 - t2 / 1000) / 3600 / 24;
        return days;
    }

    /**
     * 返回不早于今天的日期中离今天最近的那个的下标，没有则返回 -1
     */
    public static int dateCompare(String[] date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_SHORT, Locale.CHINA);
        List<Long> diffList = new ArrayList<Long>();
        List<Integer> indexList = new ArrayList<Integer>();
        try {
            // Parsing getNow() with FORMAT_SHORT keeps only the date prefix, so nowTime is today
            // at midnight.
            Date nowTime = simpleDateFormat.parse(DateUtils.getNow());
            for (int i = 0; i < date.length; i++) {
                Date againDate = simpleDateFormat.parse(date[i]);
                // Dates strictly before today are skipped. Today itself stays in with a difference
                // of 0.
                if (nowTime.after(againDate))
                    continue;
                long diff = Math.abs((againDate.getTime() - nowTime.getTime()) / 1000);
                diffList.add(diff);
                indexList.add(i);
            }
            if (diffList.size() > 0) {
                long tempDiff = diffList.get(0);
                for (int i = 1; i < diffList.size(); i++) {
                    if (tempDiff > diffList.get(i)) {
                        tempDiff = diffList.get(i);
                    }
                }
                // indexOf finds the first occurrence of the smallest difference, so on a tie the
                // earlier array position wins. Any unparseable element aborts the scan and the
                // method returns -1.
                return indexList.get(diffList.indexOf(tempDiff));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean isToday(long date) {
        boolean res = false;
        try {
            Date dateT = new Date(date);
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(dateT);
            int year = cal.get(java.util.Calendar.YEAR);
            int month = cal.get(java.util.Calendar.MONTH);
            int day = cal.get(java.util.Calendar.DAY_OF_MONTH);
            // Both sides are read in the default time zone, so "today" means the device's local
            // calendar day.
            cal.setTime(new Date());
            int nowYear = cal.get(java.util.Calendar.YEAR);
            int nowMonth = cal.get(java.util.Calendar.MONTH);
            int nowDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
            if (year == nowYear && month == nowMonth && day == nowDay) {
                res = true;
            } else {
                res = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static boolean isYesterday(long date) {
        boolean res = false;
        try {
            Date dateT = new Date(date);
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(dateT);
            int year = cal.get(java.util.Calendar.YEAR);
            int month = cal.get(java.util.Calendar.MONTH);
            int day = cal.get(java.util.Calendar.DAY_OF_MONTH);
            cal.setTime(new Date());
            // Subtracting a day through Calendar handles month and year boundaries, so the first
            // of a month compares against the previous month's last day.
            cal.add(java.util.Calendar.DATE, -1);
            int nowYear = cal.get(java.util.Calendar.YEAR);
            int nowMonth = cal.get(java.util.Calendar.MONTH);
            int nowDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
            if (year == nowYear && month == nowMonth && day == nowDay) {
                res = true;
            } else {
                res = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 今天显示 时:分，昨天显示 昨天 时:分，其他显示 年/月/日 时:分
     */
    public static String timeToDay(long time) {
        long now = System.currentTimeMillis();
        long t = now - time;
        // A timestamp in the future yields an empty string.
        if (t < 0) {
            return "";
        }
        if (DateUtils.isToday(time)) {
            // DateFormat.format accepts the long as a Number and treats it as epoch milliseconds.
            return new SimpleDateFormat(FORMAT_H_M, Locale.CHINA).format(time);
        } else if (DateUtils.isYesterday(time)) {
            // Yesterday is shown as the Chinese word for yesterday, a tab, then HH:mm.
            return "昨天" + "\t" + new SimpleDateFormat(FORMAT_H_M, Locale.CHINA).format(time);
        } else {
            return timeStampToDateStr(time, DateUtils.FORMAT_LONG_YYYY_MM__DD_HH_MM);
        }
    }

    /**
     * 一天内显示相对时间，否则按指定格式显示
     */
    public static String timeAgo(long time, String format) {
        long curTime = new Date().getTime();
        long timeEscapse = curTime - time;//毫秒
        if (timeEscapse < 0) {
            return "";
        }
        long months = timeEscapse / month;
        long weeks = timeEscapse / (7 * day);
        long days = timeEscapse / (day);
        long hours = (timeEscapse / hour);

        long miniutes = (timeEscapse / minute);

        // Branches go from coarsest to finest: a full day or more falls back to the given pattern.
        // For example, 90 minutes elapsed shows as 1 hour ago and 59 seconds shows as just now.
        if (days >= 1L) {
            return timeStampToDateStr(time, format);
        } else if (hours >= 1L) {
            return hours + "小时前";
        } else if (miniutes >= 1L) {
            return miniutes + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * 传入一个时间戳，返回时间前
     */
    public static String timeAgoV2(long time) {
        long curTime = new Date().getTime();
        String dateStr = timeStampToDateStr(curTime, FORMAT_SHORT); // 当前日期
        // Formatting now as a date and parsing it back with a midnight time gives the epoch millis
        // of today's 00:00:00, the reference point for the yesterday and day-before branches.
        long curDate = dateStrToTimestamp(dateStr + " 00:00:00"); // 当日0:00:00
        long timeEscapse = curDate - time;//毫秒
        long timeEscapseNow = curTime - time;
        if (timeEscapseNow < 0)
            return "";
        // Anything under 24 hours is labelled by elapsed seconds, minutes or hours, measured from
        // now.
        if (timeEscapseNow / 1000 < 60) {
            return "刚刚";
        } else if (timeEscapseNow / (60 * 1000) < 60) {
            return ((int) ((timeEscapseNow % (60 * 60 * 1000)) / (60 * 1000))) + "分钟前";
        } else if (timeEscapseNow / (60 * 60 * 1000) < 24) {
            return (int) (timeEscapseNow / (60 * 60 * 1000)) + "小时前";
        } else if (timeEscapse / (24 * 60 * 60 * 1000) < 1) {
            return "昨天" + new SimpleDateFormat(FORMAT_H_M, Locale.CHINA).format(time);
        } else if (timeEscapse / (24 * 60 * 60 * 1000) < 2) {
            return "前天" + new SimpleDateFormat(FORMAT_H_M, Locale.CHINA).format(time);
        } else {
            // Older times show month, day and time when they fall in the current year, and add the
            // year otherwise. Years are read from the first four characters of each formatted
            // string.
            long year = Long.parseLong(timeStampToDateStr(time, FORMAT_C_ZN).substring(0, 4));
            long curYear = Long.parseLong(getNow().substring(0, 4));
            if (year == curYear) {
                return timeStampToDateStr(time, FORMAT_M_D_ZN);
            }
            return timeStampToDateStr(time, FORMAT_C_ZN);
        }
    }


    /**
     * 时间戳转换成字符串
     */
    public static String timeStampToDateStr(long timeStamp, String dateFormat) {
        return timeStampToDateStr(timeStamp, dateFormat, false);
    }

    public static String timeStampToDateStr(long timeStamp, String dateFormat, boolean north_eight) {
        Date date = new Date(timeStamp);
        // An empty or null pattern falls back to FORMAT_LONG.
        SimpleDateFormat l = new SimpleDateFormat(TextUtils.isEmpty(dateFormat) ? FORMAT_LONG : dateFormat, Locale.CHINA);
        // With north_eight true the output is rendered in Asia/Shanghai time. Otherwise the
        // device's default zone is used.
        if (north_eight) {
            l.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        }
        return l.format(date.getTime());
    }

    /**
     * 获取时区的显示文本
     */
    public static String getTimeZoneText(TimeZone calendar, boolean b) {
        java.util.Date d = new java.util.Date();
        // The ZZZZ pattern renders the zone's offset as text. No Locale is passed, so the default
        // locale applies.
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("ZZZZ");
        fmt.setTimeZone(calendar);
        String s = fmt.format(d);
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
        // Wraps the text with bidi control characters so the offset's signs and digits keep their
        // order inside right-to-left layouts.
        return BidiFormatter.getInstance().unicodeWrap(s, isRtl
                ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

    }

    public static String getTimeZoneText() {
        return getTimeZoneText(TimeZone.getDefault(), true);
    }

    public static String getTimeString() {
        SimpleDateFormat label = new SimpleDateFormat(FORMAT_FULL, Locale.CHINA);
        Date now = Calendar.getInstance().getTime();
        return label.format(now);
    }

    /**
     * 格式化为 yyyy-MM-dd  星期X
     */
    public static String formatTimeToYW(String date) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_SHORT, Locale.CHINA);
        try {
            // Parsing and reformatting normalises the text to yyyy-MM-dd. Because the parse
            // happens before any append, a failure returns an empty string.
            Date date1 = simpleDateFormat.parse(date);
            sb.append(format(date1, FORMAT_SHORT));
            sb.append("  ");
            sb.append(getWeekForToday(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sb.toString();

    }

    /**
     * 格式化为 yyyy-MM-dd  星期X
     */
    public static String formatTimeToYW(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_SHORT, Locale.CHINA);

        return simpleDateFormat.format(date) + "  " + getWeekForToday(date);
    }


    private static String getWeekStr(Date date) {
        String mWay = null;
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        int c_w = cd.get(Calendar.DAY_OF_WEEK);
        // Every DAY_OF_WEEK value from 1 to 7 has a case, so a valid Calendar always yields one of
        // the seven labels.
        switch (c_w) {
            case Calendar.SUNDAY:
                mWay = "星期日";
                break;
            case Calendar.MONDAY:
                mWay = "星期一";
                break;
            case Calendar.TUESDAY:
                mWay = "星期二";
                break;
            case Calendar.WEDNESDAY:
                mWay = "星期三";
                break;
            case Calendar.THURSDAY:
                mWay = "星期四";
                break;
            case Calendar.FRIDAY:
                mWay = "星期五";
                break;
            case Calendar.SATURDAY:
                mWay = "星期六";
                break;
        }
        return mWay;
    }

    /**
     * 格式化日期字符串
     * 2017-01-01 转换为 2017.01.01
     */
    public static String getDotTim(String time) {
        if (TextUtils.isEmpty(time)) return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_SHORT, Locale.CHINA);

        Date date = null;
        try {
            // An unparseable date returns an empty string, and so does an empty input above.
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_CUSTOM, Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 输入指定格式的日期字符串，返回今天距离此时间的天数
     * 今天之前的日期会变成负数，比如昨天就是 -1
     *
     * @param dateStr 指定格式的日期字符串 "2017-07-26"
     */
    public static long getTimeWithDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) return 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        // Appends a midnight time so the result counts whole days from now to the start of the
        // given date.
        dateStr += " 00:00:00";
        Date parseTime = null;
        try {
            parseTime = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        // Ceiling rounding: at 15:00, tomorrow's midnight is 9 h away, so 0.375 rounds to 1.
        // Today's midnight is -15 h, so -0.625 rounds to 0. Yesterday is -39 h, so -1.625 rounds
        // to -1.
        return (long) Math.ceil((parseTime.getTime() - System.currentTimeMillis()) / (double) day);
    }

    public static long dateStrToTimestamp(String dateStr) {
        // dateStr must match FORMAT_LONG, because parse(String) uses the default pattern.
        Date date = parse(dateStr);
        return date.getTime();
    }


    public static void initDateTimePicker(Context context, final TextView tv) {
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        final StringBuilder ymd = new StringBuilder();

        // The dialog opens on today's date. Each confirmation clears the builder and rewrites the
        // TextView.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                if (ymd.length() > 0) ymd.delete(0, ymd.length());

                // DatePicker months are zero-based, hence the +1. Month and day are zero-padded to
                // two digits, so the result matches FORMAT_SHORT.
                ymd.append(selectedYear + "-" + ((selectedMonth + 1) < 10 ? "0" + (selectedMonth + 1) : (selectedMonth + 1)) + "-" + (selectedDay < 10 ? "0" + selectedDay : (selectedDay)));
                tv.setText(ymd.toString());
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * 指定日期是否不晚于当前时间
     *
     * @param dateStr 2017-12-11
     * @return 相等 返回true
     */
    public static boolean isBeforeOrToday(String dateStr) {
        Calendar calendar = Calendar.getInstance(); // 当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendarInput = Calendar.getInstance();
            Date parse = simpleDateFormat.parse(dateStr);
            calendarInput.setTime(parse);
            // The parsed date sits at midnight, so any date up to and including today is not after
            // now and gives true. A parse failure gives false.
            return !calendarInput.after(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * One day in the two-week list built by getLately2WeekDates. date holds MM-dd, fullDate holds
     * the FORMAT_LONG timestamp, and due marks days of the current week that come before today.
     */
    public static class DatesEntity implements Serializable {
        public boolean due;
        public boolean AMHas;
        public boolean PMHas;
        public String week;
        public String date;
        public String fullDate;
        public int amCount = 0;
        public int pmCount = 0;
        public int amCount_ = 0;
        public int pmCount_ = 0;

        public DatesEntity(String week, String data, boolean due, String fullDate) {
            this.week = week;
            this.date = data;
            this.due = due;
            this.fullDate = fullDate;
        }

        public void setAMHas(boolean has) {
            this.AMHas = has;
        }

        public void setPMHas(boolean has) {
            this.PMHas = has;
        }
    }


    /**
     * 判断两时间关系
     * @param startTime 小值
     * @param endTime   大值
     * @return true 正确[大-值 大于 小值]
     */
    public static boolean isTodayAfter2hm(String startTime, String endTime) {

        SimpleDateFormat sf = new SimpleDateFormat(
                FORMAT_LONG, Locale.CHINA);
        Calendar nowC = Calendar.getInstance();
        Calendar endC = Calendar.getInstance();
        try {
            Date startD = sf.parse(startTime);
            Date endD = sf.parse(endTime);

            nowC.setTime(startD);
            endC.setTime(endD);

            // Compares year, then month, then day, then hour and minute. Seconds are ignored, so
            // two times within the same minute count as ordered and return true.
            if (nowC.get(Calendar.YEAR) < endC.get(Calendar.YEAR)) {
                return true;
            }
            if (nowC.get(Calendar.YEAR) == endC.get(Calendar.YEAR)
                    && nowC.get(Calendar.MONTH) < endC.get(Calendar.MONTH)) {
                return true;
            }
            if (nowC.get(Calendar.YEAR) == endC.get(Calendar.YEAR)
                    && nowC.get(Calendar.MONTH) == endC.get(Calendar.MONTH)
                    && nowC.get(Calendar.DAY_OF_MONTH) <= endC
                    .get(Calendar.DAY_OF_MONTH)) {
                // Reaching here means both times fall on the same year and month, with the start
                // day no later than the end day. A strictly earlier day returns true at once,
                // otherwise the hours and minutes decide.
                if (nowC.get(Calendar.DAY_OF_MONTH) < endC.get(Calendar.DAY_OF_MONTH)) {
                    return true;
                }
                if (nowC.get(Calendar.HOUR_OF_DAY) < endC.get(Calendar.HOUR_OF_DAY)) {
                    return true;
                }
                if (nowC.get(Calendar.HOUR_OF_DAY) == endC
                        .get(Calendar.HOUR_OF_DAY)) {
                    if (nowC.get(Calendar.MINUTE) <= endC
                            .get(Calendar.MINUTE)) {
                        return true;
                    }
                }

            }
            return false;
        } catch (ParseException e) {
            // A string that does not match FORMAT_LONG yields false, the same answer as a start
            // time after the end time.
            return false;
        }
    }

    /**
     * 获取指定日期是星期几
     */
    public static String getWeekForToday(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_SHORT, Locale.CHINA);
        String res = null;
        try {
            Date date = simpleDateFormat.parse(time);
            res = getWeekStr(date);
        } catch (ParseException e) {
            // An unparseable date leaves res null.
            e.printStackTrace();
        }
        return res;
    }

    public static String getWeekForToday(Date time) {
        return getWeekStr(time);

    }

    /**
     * 判断时间  是否是小于今天日期的时间
     *
     * @param time
     */
    public static boolean isDateBeforeToday(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_SHORT);

        Date date = null;
        try {
            date = simpleDateFormat.parse(time);

            Calendar calendarInput = Calendar.getInstance(); // 指定日期
            calendarInput.setTime(date);

            Calendar calendarNow = Calendar.getInstance(); // 当前日期
            // Now is moved back to midnight today, and the input forward to the last millisecond
            // of its day. The input counts as before today only if its whole day ends by today's
            // midnight.
            calendarNow.set(Calendar.HOUR_OF_DAY, 0);
            calendarNow.set(Calendar.MINUTE, 0);
            calendarNow.set(Calendar.SECOND, 0);
            calendarNow.set(Calendar.MILLISECOND, 0);

            calendarInput.set(Calendar.HOUR_OF_DAY, 23);
            calendarInput.set(Calendar.MINUTE, 59);
            calendarInput.set(Calendar.SECOND, 59);
            calendarInput.set(Calendar.MILLISECOND, 999);

            // An input of today ends at 23:59:59.999, which is after midnight, so the method gives
            // false. Yesterday gives true. A parse failure gives false.
            return !calendarInput.after(calendarNow);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}
