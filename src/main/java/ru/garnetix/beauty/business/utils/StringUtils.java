package ru.garnetix.beauty.business.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Класс-обёртка для работы со стрингами
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Groups digits by three and keeps at most two fraction digits, without trailing zeros. US
     * symbols give a comma separator and a dot decimal on any device locale. For example,
     * 1234567.891 becomes "1,234,567.89" and 5.0 becomes "5".
     */
    private static DecimalFormat formatter = new DecimalFormat("###,###,###.##", new DecimalFormatSymbols(Locale.US));

    public static String getDecimalFormat(int value) {
        return formatter.format(value);
    }

    /**
     * The float is widened to double first, so 0.1f is formatted from 0.10000000149… and still
     * prints "0.1" after rounding to two digits.
     */
    public static String getDecimalFormat(float value) {
        return formatter.format(value);
    }

    public static String getDecimalFormat(double value) {
        return formatter.format(value);
    }

    /**
     * Принимает два String и конкатенирует их с пробелом между ними
     */
    public static String concat(String s1, String s2) {
        // %s prints a null argument as "null" rather than throwing.
        return String.format("%s %s", s1, s2);
    }

    /**
     * Принимает Float и String и конкатенирует их с пробелом между ними
     */
    public static String concat(float s1, String s2) {
        // String.valueOf(float) always keeps a fraction, for example "2.0", unlike
        // getDecimalFormat.
        return String.format("%s %s", String.valueOf(s1), s2);
    }

    /**
     * Принимает Integer и String и конкатенирует их с пробелом между ними
     */
    public static String concat(int s1, String s2) {
        return String.format("%s %s", String.valueOf(s1), s2);
    }

    /**
     * Принимает String и Integer и конкатенирует их с пробелом между ними
     */
    public static String concat(String s1, int s2) {
        return String.format("%s %s", String.valueOf(s1), s2);
    }

    /**
     * Принимает String, Integer и String и конкатенирует их с пробелами между ними
     */
    public static String concat(String s1, int s2, String s3) {
        return String.format("%s %s %s", s1, String.valueOf(s2), s3);
    }

    /**
     * Принимает три String и конкатенирует их с пробелами между ними
     */
    public static String concat(String s1, String s2, String s3) {
        return String.format("%s %s %s", s1, s2, s3);
    }
}
