/*
 * Turns a chapter number into Chinese numerals digit by digit, pairing each non-zero digit with
 * its place unit and collapsing zeros, through one lazily created shared instance.
 */
package com.zalnora.online.util;

/**
 * Writes a chapter number in Chinese numerals, e.g. 1 gives 一, 10 gives 十, 21 gives 二十一,
 * 105 gives 一百零五. Numbers below 1 or above 9999 come back as Arabic digits.
 */
public class ChapterNumberFormatter {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    private static ChapterNumberFormatter instance = null;

    private ChapterNumberFormatter() {
    }

    public static ChapterNumberFormatter getInstance() {
        if (instance == null) {
            // Created on first call and reused; the formatter keeps no state between calls.
            instance = new ChapterNumberFormatter();
        }
        return instance;
    }

    public String format(int number) {
        if (number < 1 || number > 9999) {
            return String.valueOf(number);
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            // Place of the digit counted from the right: in "1010" the first 1 has unit 3 (千) and
            // the second has unit 1 (十).
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                // A run of zeros inside the number is read as one 零; trailing zeros are dropped.
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(DIGITS[0]);
                pendingZero = false;
            }
            // 10 to 19 are read 十, 十一 ... without a leading 一.
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
