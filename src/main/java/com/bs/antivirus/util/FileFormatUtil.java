package com.bs.antivirus.util;

import android.content.Context;
import android.text.format.Formatter;

import com.ixtavik.boost.cleaner.PhotoClearApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileFormatUtil {

    /**
     * Formatter scales by powers of 1000 or 1024 depending on the platform version, and its output
     * follows the locale.
     */
    public static String fileFormatString(long fileSize) {
        return Formatter.formatFileSize(PhotoClearApplication.getApplication(), fileSize);
    }

    /**
     * 将固定长度的SD卡空间占用数据转换为可视化大小，并分割为数值和完整的单位，如单位为KB、MB、GB
     *
     * @param fileSize 原生空间数
     * @return 数值和单位组成的字符串数组，0为数据，1为单位。
     */
    public static String[] splitToNumberAndUnit(Context context, long fileSize) {
        return splitToNumberAndUnit(context, Formatter.formatFileSize(context, fileSize));
    }

    /**
     * 将固定长度的SD卡空间占用字符串转换为可视化大小字符串，并分割为数值和完整的单位，如单位为KB、MB、GB
     *
     * @param fileSizeStr 原生空间数字符
     * @return 数值和单位组成的字符串数组，0为数据，1为单位。
     */
    public static String[] splitToNumberAndUnit(Context context, String fileSizeStr) {

        // A number with dots or commas (the locale's decimal separator), an optional single space
        // (some locales put a no-break space before "B"), then a word. For example, "12.5 MB" gives
        // ["12.5", "MB"] and "12,5 MB" gives ["12,5", "MB"].
        Pattern pattern = Pattern.compile("([\\d\\.,]+)[\\s\\u00a0]?(\\w+)");
        Matcher matcher = pattern.matcher(fileSizeStr);

        String[] ret = new String[2];

        if (matcher.find()) {
            ret[0] = matcher.group(1);
            ret[1] = matcher.group(2);
            return ret;
        }

        // Returns null, not an empty array, when nothing matches.
        return null;
    }

    /**
     * @param num 输入的文件字节数
     */
    public static float getByte(long num) {

        float getNum = num;
        boolean isNegative = (getNum < 0);
        if (isNegative) {
            // The sign is dropped, so -2000 gives the same result as 2000.
            getNum = -getNum;
        }

        if (getNum > 900) {
            getNum /= 1000;
        } else {
            return getNum;
        }

        if (getNum > 900) {
            getNum /= 1000;
        } else {
            return getNum;
        }

        if (getNum > 900) {
            getNum /= 1000;
        } else {
            return getNum;
        }

        if (getNum > 900) {
            getNum /= 1000;
        } else {
            return getNum;
        }

        if (getNum > 900) {
            getNum /= 1000;
        } else {
            return getNum;
        }

        return getNum;
    }
}
