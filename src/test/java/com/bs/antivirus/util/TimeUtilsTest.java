/*
 * Checks that TimeUtils.isSameDay uses local midnight as the day boundary, and that zero or
 * negative times format as empty text.
 */
package com.bs.antivirus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void sameDayChangesAtLocalMidnight() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Exactly local midnight still counts as today, as does the current time.
        assertTrue(TimeUtils.isSameDay(midnight.getTimeInMillis()));
        assertTrue(TimeUtils.isSameDay(System.currentTimeMillis()));
        // One millisecond before midnight belongs to the previous day.
        assertFalse(TimeUtils.isSameDay(midnight.getTimeInMillis() - 1));
    }

    @Test
    public void nonPositiveTimesFormatAsEmpty() {
        assertEquals("", TimeUtils.format(0));
        assertEquals("", TimeUtils.formatPackgeInfo(-5));
        // The test expects an empty pattern to produce the same text as getYYYYMMdd.
        assertEquals(TimeUtils.getYYYYMMdd(123456789L), TimeUtils.TimeStamp2Date(123456789L, ""));
    }
}
