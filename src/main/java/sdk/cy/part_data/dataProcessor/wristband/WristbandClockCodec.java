/*
 * Converts an alarm clock entry between a read frame and an 11-byte write payload. The payload
 * holds the number, the enable flag, hour and minute passed through numberToBCD or bcdToNumber,
 * and then seven cycle flags. Reading starts at offset 1 and packing at offset 0, so a read frame
 * has one leading byte this codec skips and must hold at least 12 bytes.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.clock.WristbandClock;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandClockCodec implements BaseWristbandParser<WristbandClock>, BaseWristbandPacker<WristbandClock> {
    private static WristbandClockCodec instance = new WristbandClockCodec();

    private WristbandClockCodec() {
    }

    public static WristbandClockCodec getInstance() {
        return instance;
    }

    @Override
    public WristbandClock parserReadData(byte[] bytes) {
        WristbandClock wristbandClock = new WristbandClock();
        wristbandClock.setNumber(BtDataUtil.byte2IntLR(bytes[1]));
        // Enable accepts any value of 1 or more, while each cycle flag in parseCycle must equal
        // exactly 1.
        wristbandClock.setEnable(BtDataUtil.byte2IntLR(bytes[2]) >= 1);

        byte[] timeBytes = new byte[2];
        timeBytes[0] = bytes[3];
        timeBytes[1] = bytes[4];
        // Both time bytes are converted together, so index 0 stays the hour and index 1 the
        // minute.
        timeBytes = BtDataUtil.bcdToNumber(timeBytes);
        wristbandClock.setHour(timeBytes[0]);
        wristbandClock.setMinute(timeBytes[1]);

        byte[] cycleBytes = new byte[7];
        cycleBytes[0] = bytes[5];
        cycleBytes[1] = bytes[6];
        cycleBytes[2] = bytes[7];
        cycleBytes[3] = bytes[8];
        cycleBytes[4] = bytes[9];
        cycleBytes[5] = bytes[10];
        cycleBytes[6] = bytes[11];
        wristbandClock.setCycle(parseCycle(cycleBytes));

        return wristbandClock;
    }

    @Override
    public byte[] packWriteData(WristbandClock wristbandClock) {
        // The layout is fixed: 0 number, 1 enable, 2-3 time, 4-10 cycle flags.
        byte[] data = new byte[11];
        data[0] = (byte) wristbandClock.getNumber();
        data[1] = (byte) (wristbandClock.isEnable() ? 1 : 0);

        byte[] times = new byte[2];
        // Hour and minute are cast to byte before numberToBCD, so values that do not fit in a byte
        // lose their high bits.
        times[0] = (byte) wristbandClock.getHour();
        times[1] = (byte) wristbandClock.getMinute();
        times = BtDataUtil.numberToBCD(times);
        data[2] = times[0];
        data[3] = times[1];

        // getCycle must return at least seven entries; indexes 0 to 6 map in order to payload
        // bytes 4 to 10.
        boolean[] cycles = wristbandClock.getCycle();
        data[4] = (byte) (cycles[0] ? 1 : 0);
        data[5] = (byte) (cycles[1] ? 1 : 0);
        data[6] = (byte) (cycles[2] ? 1 : 0);
        data[7] = (byte) (cycles[3] ? 1 : 0);
        data[8] = (byte) (cycles[4] ? 1 : 0);
        data[9] = (byte) (cycles[5] ? 1 : 0);
        data[10] = (byte) (cycles[6] ? 1 : 0);
        return data;
    }

    /**
     * Maps the seven wire bytes to flags one by one and keeps the input order.
     */
    private boolean[] parseCycle(byte[] cycles) {
        boolean[] cycls = new boolean[7];
        cycls[0] = BtDataUtil.byte2IntLR(cycles[0]) == 1 ? true : false;
        cycls[1] = BtDataUtil.byte2IntLR(cycles[1]) == 1 ? true : false;
        cycls[2] = BtDataUtil.byte2IntLR(cycles[2]) == 1 ? true : false;
        cycls[3] = BtDataUtil.byte2IntLR(cycles[3]) == 1 ? true : false;
        cycls[4] = BtDataUtil.byte2IntLR(cycles[4]) == 1 ? true : false;
        cycls[5] = BtDataUtil.byte2IntLR(cycles[5]) == 1 ? true : false;
        cycls[6] = BtDataUtil.byte2IntLR(cycles[6]) == 1 ? true : false;
        return cycls;
    }
}
