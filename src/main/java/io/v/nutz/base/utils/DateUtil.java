/*
 * Formats the current date as yyyy-MM-dd with Nutz Times.sD.
 */
package io.v.nutz.base.utils;

import java.util.Date;

import org.nutz.lang.Times;

/**
 * 日期工具类
 */
public class DateUtil {

    /** 今天的日期, yyyy-MM-dd */
    public static String getDate() {
        return Times.sD(new Date());
    }
}
