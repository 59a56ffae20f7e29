/*
 * Checks which relative label DateUtils.getPopularFormat gives for moments a whole number of hours
 * before now.
 */
package com.mellaro.wealth.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

public class DateUtilsTest {

    private static String hoursAgo(int hours) {
        // The 1000L makes the millisecond product a long, while hours * 3600 itself is still
        // computed as an int.
        return DateUtils.getPopularFormat(new Date(System.currentTimeMillis() - hours * 3600 * 1000L));
    }

    @Test
    public void elevenToFortySevenHoursAgoIsYesterday() {
        assertEquals("10小时前", hoursAgo(10));
        assertEquals("昨天", hoursAgo(12));
        assertEquals("昨天", hoursAgo(23));
        assertEquals("昨天", hoursAgo(30));
    }
}
