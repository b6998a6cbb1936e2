/*
 * Converts Chinese text to a lowercase, space-free Latin spelling. On Android 10 and later it uses
 * one cached ICU transliterator. On older systems each non-ASCII character is encoded in GB2312,
 * its two-byte code is located in a table of start codes, and that row's letter is emitted;
 * unmatched characters are kept.
 */
package com.fenvonex.c2c.tools;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    /**
     * GB2312 一级汉字按拼音排序，这里是每个声母首字的区位码，最后一项是一级汉字的结束位置。
     */
    private static final int[] GB_LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * Parallel to GB_LETTER_START: letter i covers codes from entry i up to, but not including,
     * entry i + 1, so this table is one shorter (23 against 24).
     */
    private static final char[] GB_LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * Declared as Object so the field's type does not name the ICU class; only the API 29 path
     * casts to it.
     */
    private static Object transliterator;

    /**
     * 返回小写、不带空格和声调的拼音，非汉字原样保留（字母转小写）。例如 "张三" 得 "zhangsan"，
     * "Tom李" 得 "tomli"。null 得 ""。
     * Android 10 起用系统 ICU 转换；更早的系统没有这个接口，只能给出每个汉字的声母首字母
     * （只认 GB2312 一级汉字，"张三" 得 "zs"），首字母排序不受影响。
     */
    public static String getChinesePinyin(String chinese) {
        if (chinese == null) {
            return "";
        }
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            result = icuPinyin(chinese);
        } else {
            result = initialsPinyin(chinese);
        }
        // The ICU output separates syllables with spaces, which are removed here; Locale.US keeps
        // lowercasing free of locale rules such as the Turkish dotless i.
        return result.replaceAll("\\s+", "").toLowerCase(Locale.US);
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private static synchronized String icuPinyin(String chinese) {
        if (transliterator == null) {
            // Han-Latin gives pinyin with tone marks, and Latin-ASCII then reduces them to plain
            // ASCII letters.
            transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return ((android.icu.text.Transliterator) transliterator).transliterate(chinese);
    }

    private static String initialsPinyin(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            if (c < 0x80) {
                sb.append(c);
                continue;
            }
            char letter = gbInitial(c);
            if (letter != 0) {
                sb.append(letter);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static char gbInitial(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (bytes.length != 2) {
            return 0;
        }
        // Masking with 0xff undoes Java's signed bytes, so a byte of -1 counts as 255; the two
        // bytes form a 16-bit code, high byte first.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < GB_LETTERS.length; i++) {
            // i stops at 22, so i + 1 never passes the last entry; a code outside every range
            // gives 0.
            if (code >= GB_LETTER_START[i] && code < GB_LETTER_START[i + 1]) {
                return GB_LETTERS[i];
            }
        }
        return 0;
    }
}
