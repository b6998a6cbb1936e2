/*
 * Stateless static helpers used across the app: dp and px conversion, lenient string-to-number
 * parsing that returns 0 instead of throwing, null-or-empty checks, and lookup or building of
 * KeyValue lists.
 */
package com.fenvonex.c2c.tools;

import android.content.Context;
import android.text.TextUtils;

import com.fenvonex.c2c.base.KeyValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用工具：尺寸换算、字符串转数字、空判断、KeyValue 查找
 */
public class CommonUtils {

    /**
     * dp 转 px，四舍五入。例如密度 2.0 时 12dp 得 24px。
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 13dp at density 1.5 is 19.5,
        // which becomes 20.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp，四舍五入。例如密度 2.0 时 28px 得 14dp。
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 字符串转 int；null、空串或无法解析时返回 0。带小数的数字（如 "3.0"）取整数部分。
     */
    public static int getInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        String s = str.trim();
        try {
            // Plain integers take this path; anything it rejects, including text with a decimal
            // point, falls through to the double parse.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // The cast drops the fraction: "3.9" gives 3 and "-3.9" gives -3; a value beyond
                // int range, such as "3000000000", is clamped to Integer.MAX_VALUE.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * 字符串转 long；null、空串或无法解析时返回 0。带小数的数字取整数部分。
     */
    public static long getLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        String s = str.trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * 字符串转 double；null、空串或无法解析时返回 0。
     */
    public static double getDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Text such as "NaN" or "Infinity" parses without error and is returned as that value.
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉数字字符串小数点后多余的 0，整数时连小数点一起去掉：
     * "12.50" 得 "12.5"，"100.00" 得 "100"，"100" 不变。null 原样返回。
     */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return null;
        }
        // Only strings with a dot after the first character are changed, so "100" keeps its zeros
        // and ".50" stays as it is.
        if (s.indexOf(".") > 0) {
            // Anchored at the end, this removes the whole run of trailing zeros, so "2.000"
            // becomes "2." and the next line removes the dot.
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 按名称在列表中查找第一项，找不到或列表、名称为 null 时返回 null。
     */
    public static KeyValue getKeyValue(List<KeyValue> list, String name) {
        if (list == null || name == null) {
            return null;
        }
        // Null entries are skipped; with duplicate names, the first match wins.
        for (KeyValue kv : list) {
            if (kv != null && name.equals(kv.getName())) {
                return kv;
            }
        }
        return null;
    }

    /**
     * 把字符串列表转成 KeyValue 列表：名称为原字符串，key 为它在列表中的位置（从 0 起）。
     * null 得到空列表。
     */
    public static List<KeyValue> strList2KvList(List<String> strList) {
        List<KeyValue> kvList = new ArrayList<KeyValue>();
        if (strList == null) {
            return kvList;
        }
        for (int i = 0; i < strList.size(); i++) {
            KeyValue kv = new KeyValue();
            // Example: ["a", "b"] becomes key 0 "a" and key 1 "b".
            kv.setKey(i);
            kv.setName(strList.get(i));
            kvList.add(kv);
        }
        return kvList;
    }
}
