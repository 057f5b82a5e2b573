/*
 * Static helpers that turn numbers into strings with DecimalFormat or NumberFormat, plus a
 * BigDecimal division rounded half up. Each call builds a new formatter, so the class holds no
 * shared state.
 */
package com.dratevex.apebase.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * @Description: 用于对Number对象的格式转换
 */
public class NumberUtilsV2 {

    /**
     * @Description: 定义的一些常用的格式化参数
     */
    public static final String FORMAT_DOUBLE_1_1 = "#.#";
    public static final String FORMAT_DOUBLE_2 = "#.##";
    public static final String FORMAT_DOUBLE_1_2 = "0.00";
    public static final String FORMAT_DOUBLE_2_2 = "00.00";
    public static final String FORMAT_INT = "#";

    /**
     * @param format 格式化参数
     * @param num    数值
     * @return java.lang.String
     * @Description: 将double数值用format格式化成String类型
     */
    public static String formatDoubleVal(String format, double num) {
        DecimalFormat nf = new DecimalFormat(format);
        return nf.format(num);
    }

    public static String formatDoubleVal(double num) {
        // Values at or below 10, including negatives, use 0.00 and larger ones use 00.00; e.g. 5
        // gives 5.00 and 12.3 gives 12.30.
        String format = FORMAT_DOUBLE_1_2;

        if (num > 10) {
            format = FORMAT_DOUBLE_2_2;
        }
        DecimalFormat nf = new DecimalFormat(format);
        return nf.format(num);
    }

    public static String showPersent(double rate) {
        // The # percent pattern multiplies by 100 and shows no decimals, so 0.256 becomes 26%.
        DecimalFormat df = new DecimalFormat("#%");
        return "" + df.format(rate);
    }

    //两个数做除法，保留scale位小数，四舍五入
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the short decimal form, so 0.1 stays 0.1 instead of
        // its long binary expansion; e.g. div(10, 3, 2) returns 3.33, and a zero v2 makes divide
        // throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * @Description: 将整数字符串格式化后去掉分组符：“25000000->25000000”
     */
    public static final String toNumber(String number) {
        // Long.parseLong throws NumberFormatException on non-integer text; the round trip also
        // normalises the digits, e.g. 007 comes back as 7.
        return NumberFormat.getInstance(Locale.CHINA).format(Long.parseLong(number)).replace(",", "");
    }

    /**
     * @Description: 用于格式化成千分位显示: “inputNum为25000000->25,000,000”
     */
    public static final String toNumber(String inputNum, Locale locale) {
        // The grouping separator follows the locale given, e.g. Locale.GERMANY groups with dots
        // instead of commas.
        return NumberFormat.getInstance(locale).format(Long.parseLong(inputNum));
    }

}
