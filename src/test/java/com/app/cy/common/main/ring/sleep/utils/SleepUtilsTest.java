/*
 * One Robolectric test of SleepUtils.mergeSleepPartData, parsing JSON points with fastjson and
 * checking how runs of one state collapse.
 */
package com.app.cy.common.main.ring.sleep.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SleepUtilsTest {

    /** Neighbours of one state become one segment; the last point, the end time, always stays. */
    @Test
    public void mergeKeepsTheEndPoint() {
        // Trace: after the 22:00 state-3 point come three state-1 points and two state-2 points.
        // The result has 3 entries: state 1 first, then state 2, then the 06:00 end point kept as
        // the last entry.
        List<SleepUtils.SleepPoint> merged = SleepUtils.mergeSleepPartData(JSON.parseArray("[{hour:22,minute:0,state:3},"
                + "{hour:22,minute:10,state:1},{hour:23,minute:0,state:1},{hour:23,minute:30,state:1},"
                + "{hour:1,minute:0,state:2},{hour:6,minute:0,state:2}]", SleepUtils.SleepPoint.class));
        assertEquals(3, merged.size());
        assertEquals(1, merged.get(0).state);
        assertEquals(2, merged.get(1).state);
        assertEquals(6, merged.get(2).hour);
    }
}
