/*
 * Runs the wristband command packers and reply parsers on hand-built byte frames under
 * Robolectric. Packed commands are compared as whole hex strings, so any change to a frame's bytes
 * shows up here. Replies are built by frame(). Several parsers return null for the first frame of
 * a reply and a result only for a later frame, so the calls inside each test must keep their
 * order.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.wristband.WristbandSetResult;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepDetail;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPartData;
import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingPart;
import sdk.cy.part_extra.utils.BtDataUtil;

/** Command frames as the packers build them, and watch replies as the parsers read them. */
@RunWith(RobolectricTestRunner.class)
public class WristbandFramesTest {

    /** A watch reply: the given bytes, zero padded to size. */
    private static byte[] frame(int size, int... b) {
        // Bytes not given stay 0. Each int is cast to byte, which keeps only its low 8 bits, so
        // values such as 0xB8 can be written as positive ints.
        byte[] f = new byte[size];
        for (int i = 0; i < b.length; i++) f[i] = (byte) b[i];
        return f;
    }

    @Test
    public void packedCommandIsA16ByteFrameWithSumChecksum() {
        // The hex string has 32 digits, so the packed frame is 16 bytes.
        assertEquals("6C00000000000000000000000000006C", BtDataUtil.byte2HexStr(WristbandDataPackerUtils.getFunction()));
        WristbandTarget target = new WristbandTarget();
        target.setStep(8000);
        target.setCalorie(300);
        target.setDistance(5);
        byte[] cmd = WristbandDataPackerUtils.setTarget(target);
        assertEquals("2102401F002C0100881300000000004A", BtDataUtil.byte2HexStr(cmd));
        cmd[1] = 0x01; // the watch answers a read with the same layout
        // Parsing the packed target back must give the values that were set above.
        WristbandTarget read = (WristbandTarget) WristbandDataParserUtils.codeTarget(cmd);
        assertEquals(8000, read.getStep());
        assertEquals(300, read.getCalorie());
        assertEquals(5, read.getDistance());
        // With this value in the second byte, the parser returns a WristbandSetResult instead of a
        // WristbandTarget.
        cmd[1] = 0x02;
        assertTrue(WristbandDataParserUtils.codeTarget(cmd) instanceof WristbandSetResult);
    }

    @Test
    public void stepRepliesParse() {
        // The first reply yields null; only the second call returns a WristbandTotalSport.
        assertNull(WristbandDataParserUtils.codeTotalSport(frame(16, 0x0A, 0, 0, 0x24, 0x05, 0x17, 0, 0x0B, 0xB8, 0x01, 0xE0, 0, 0x11, 0x94)));
        WristbandTotalSport total = WristbandDataParserUtils.codeTotalSport(frame(16, 0x0A, 1, 0, 0, 0, 0, 0, 60, 0, 0x13, 0x88, 0, 0, 200));
        assertEquals("2024-05-17", total.getDate());
        assertEquals(3000, total.getDistance());
        assertEquals(480, total.getSleepTime());
        assertEquals(4500, total.getRunStep());
        assertEquals(60, total.getSportTime());
        assertEquals(5000, total.getTotalStep());
        assertEquals(200, total.getCalorie());

        // As with the total, the first reply gives null.
        assertNull(WristbandDataParserUtils.codeDeviceDetailStep(frame(16, 0x54, 0x24, 0x05, 0x17, 0, 2, 36, 10, 0, 50, 0, 100, 0, 5, 0)));
        WristbandStepDetail detail = (WristbandStepDetail) WristbandDataParserUtils.codeDeviceDetailStep(frame(16, 0x54, 0x24, 0x05, 0x17, 1, 2, 37, 0, 0, 120, 0, 200, 0, 9, 0));
        assertEquals("2024-05-17", detail.getDate());
        // The sums cover both replies: 300 = 100 + 200, 170 = 50 + 120 and 14 = 5 + 9 across the
        // two frames. So the call that returned null still feeds the result.
        assertEquals(300, detail.getStepSum());
        assertEquals(170, detail.getDistanceSum());
        assertEquals(14, detail.getCalorieSum());
        assertEquals("2024-05-17 09:15:00", detail.getMinuteDetails().get(1).getDate());
    }

    @Test
    public void sleepDetailKeepsItsEndAfterARepeatedState() {
        // A frame of this form yields null.
        assertNull(WristbandDataParserUtils.codeSleepPartData(frame(16, 0x55, 0xF0, 24, 5, 17, 1, 1, 0, 0, 0, 0, 0xA4, 1, 0, 0)));
        WristbandSleepDetail detail = (WristbandSleepDetail) WristbandDataParserUtils.codeSleepPartData(
                frame(20, 0x55, 24, 5, 17, 0, 1, 0, 0, 23, 0, 2, 23, 30, 2, 1, 0, 4, 6, 0));
        assertEquals("2024-05-17", detail.date);
        // 23:00 to 06:00 crosses midnight: 60 + 360 = 420 minutes, so the end is taken as the next
        // morning rather than earlier on the same day.
        assertEquals(420, detail.sumDeep);
        WristbandSleepPartData part = detail.sleepPartDataList.get(0);
        assertEquals("23:00", part.calStartTime());
        assertEquals("06:00", part.calEndTime());
        assertEquals(420, part.totalDeep);
    }

    @Test
    public void timingHeartRateParsesIntoFiveMinuteSlots() throws Exception {
        // Midnight of 2024-05-17 in the JVM default time zone, in seconds.
        long ts = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-05-17").getTime() / 1000;
        assertNull(WristbandDataParserUtils.codeTimiData(frame(16, 0x15, 0, 3)));
        // The timestamp is passed as four bytes, lowest first, since each cast keeps only the low
        // 8 bits of the shifted value.
        assertNull(WristbandDataParserUtils.codeTimiData(frame(16, 0x15, 1, (int) ts, (int) (ts >> 8), (int) (ts >> 16), (int) (ts >> 24), 70, 0, 72)));
        // Only this third frame returns a result, yet it holds the 72 passed in the second frame,
        // so these three calls must run in this order.
        WristbandTimingData hr = (WristbandTimingData) WristbandDataParserUtils.codeTimiData(frame(16, 0x15, 2, 0, 0, 0, 0, 0, 80));
        List<WristbandTimingPart> parts = hr.getWristbandTimingParts();
        assertEquals(3, parts.size());
        assertEquals("2024-05-17 00:10:00", parts.get(1).getDate());
        assertEquals(72, parts.get(1).getHrValue());
        assertEquals("2024-05-17 01:10:00", parts.get(2).getDate());
        assertEquals(80, parts.get(2).getHrValue());

        // The switch reply parses on its own and reports enabled.
        assertTrue(((WristbandTimingHrSwitch) WristbandDataParserUtils.codeTimingHrSwitch(frame(16, 0x16, 1, 1))).isEnable());
    }

    @Test
    public void workoutDetailKeepsTheHeartRateOfSubtype36() {
        // The statistics frame returns null; the assertion reads the detail frame that follows it.
        assertNull(WristbandDataParserUtils.receiveHandSportDataDetailStatistics(frame(12, 0xBC, 0x44, 6, 0, 0, 0, 0, 1, 0, 0, 1, 36)));
        DeviceSportDetail detail = WristbandDataParserUtils.receiveHandSportDataDetail(frame(13, 0xBC, 0x45, 7, 0, 0, 0, 1, 2, 3, 4, 0x48, 0x50, 0x52));
        // Heart rates come back as the hex text of the frame's bytes joined by semicolons, so 0x48
        // reads as "48", not 72.
        assertEquals("48;50;52", detail.getDeviceSportDetailParts().get(0).getHrHexList());
    }
}
