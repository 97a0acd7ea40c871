package com.galvafen.sdk.common.utils;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据格式工具类
 */
public class DataFormatUtils {

    /**
     * 保留两位小数
     *
     * @param rawAmount 原始浮点数
     * @return 两位小数的字符串
     */
    public static String formatYuan(double rawAmount) {
        // Rounds half-even, DecimalFormat's default, and always keeps at least one integer digit,
        // e.g. 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(rawAmount);
    }

    /**
     * 处理金额,分转元,保留两位小数(舍去多余位)
     *
     * @return 元金额字符串
     */
    public static String fen2Yuan(double fen) {
        // Divides in decimal, then truncates toward zero at two places, e.g. 1999 fen gives "19.99"
        // and 12.9 fen gives "0.12".
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 判断是否Json
     *
     * @param jsonSource 字符串
     * @return 是否为Json格式
     */
    public static boolean isParseJSON(String jsonSource) {
        try {
            // Any parse failure, including a top-level JSON array, counts as not JSON.
            JSON.parseObject(jsonSource);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 格式化手机号码
     *
     * @param phonenum 原始手机号
     * @return * 遮罩格式
     */
    public static String secretPhoneFormat(String phonenum) {

        String cutOutStr = "****";
        if ("".equals(phonenum) || phonenum == null) {
            return "";
        }
        // Keeps the last four digits and the characters before the last eight, so an 11-digit
        // number keeps its first three: 138 + **** + last four. Input shorter than eight
        // characters makes substring throw.
        String endSubString = phonenum.substring(phonenum.length() - 4, phonenum.length());
        String startSubString = phonenum.substring(0, phonenum.length() - 8);

        return startSubString + cutOutStr + endSubString;
    }

    /**
     * 格式化时间戳
     *
     * @param timeStamp   原始时间戳
     * @param timePattern 指定格式;
     *                     yyyy-MM-dd HH:mm:ss  2017-06-18 10:19:29
     *                     yyy年MM月dd日 HH:mm:ss  2017年06月18日 10:19:29
     * @return 指定的时间格式
     */

    public static String formatTimeStamp(long timeStamp, String timePattern) {
        try {
            Date date = new Date(timeStamp);
            // An invalid pattern throws here and the method returns "".
            SimpleDateFormat formatter = new SimpleDateFormat(timePattern);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将obj_object转化为基本数据类型
     *
     * @param obj  这是一个未知的未被格式化的数据
     * @param defaultType 这是你将要转化后的数据,在这里可以指定一个其中有的基本数据类型的默认值,
     *                    在下面的类型判断中将会被匹配,该获取的阶段不用做其他操作,<br>
     *                    如: double 1.0; short ; int ; float ; long ; string" "<br>
     *                    此类型将会被其他字节的数据类型定义成其他的基本数据类型,"222" => 222
     * @param <T>         所有基本类型(char除外)都套在这里
     * @return 匹配后的类型, 如果无法匹配,则defaultType原值返回
     */
    public static final <T> T obj2Basis(Object obj, T defaultType) {

        // Null input returns the default unchanged; unparsable text, e.g. "abc" with an Integer
        // default, also falls back to the default via the catch.
        if (obj == null) {
            return defaultType;
        }

        try {
            if (defaultType instanceof Integer) {
                return (T) Integer.valueOf(obj.toString());
            } else if (defaultType instanceof Float) {
                return (T) Float.valueOf(obj.toString());
            } else if (defaultType instanceof Double) {
                return (T) Double.valueOf(obj.toString());
            } else if (defaultType instanceof String) {
                return (T) obj.toString();
            } else if (defaultType instanceof Long) {
                return (T) Long.valueOf(obj.toString());
            } else if (defaultType instanceof Boolean) {
                // Boolean.valueOf never throws: anything other than "true" in any case becomes
                // false.
                return (T) Boolean.valueOf(obj.toString());
            } else if (defaultType instanceof Short) {
                return (T) Short.valueOf(obj.toString());
            }

            // Default types other than the listed ones, e.g. Byte or Character, are returned
            // unchanged and the input is ignored.
            return defaultType;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultType;

    }
}
