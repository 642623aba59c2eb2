/*
 * Decodes one packet of stored measurement history into a WristbandMeasureHistory: byte 1 picks
 * heart rate, blood pressure, blood oxygen or temperature, byte 2 gives the record count, and
 * fixed-size records follow from index 3. Each record is a four-byte timestamp in seconds followed
 * by the value bytes for that type. The shared instance holds no state.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistory;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistoryPart;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_extra.utils.BtDataUtil;

public class WristbandMeasureHistoryParser implements BaseWristbandParser<WristbandMeasureHistory> {
    private static WristbandMeasureHistoryParser instance = new WristbandMeasureHistoryParser();

    private WristbandMeasureHistoryParser() {
    }

    public static WristbandMeasureHistoryParser getInstance() {
        return instance;
    }

    @Override
    public WristbandMeasureHistory parserReadData(byte[] value) {
        WristbandMeasureHistory history = new WristbandMeasureHistory();
        List<WristbandMeasureHistoryPart> parts = new ArrayList<>();
        // Any exception, such as reading past the end of a short packet, is printed and swallowed;
        // the parts decoded before it are still returned because the list is set after the catch.
        try {
            int measureType = BtDataUtil.byte2IntLR(value[1]);
            int dataLen = BtDataUtil.byte2IntLR(value[2]);
            // An unknown type leaves the measure type unset and below consumes no value bytes, so
            // each record then reads only its timestamp.
            switch (measureType) {
                case 0x01:
                    history.setMeasureType(WristbandHealthEnum.HR);
                    break;
                case 0x02:
                    history.setMeasureType(WristbandHealthEnum.BP);
                    break;
                case 0x03:
                    history.setMeasureType(WristbandHealthEnum.BO);
                    break;
                case 0x04:
                    history.setMeasureType(WristbandHealthEnum.TEMP);
                    break;
            }
            int offset = 3;
            for (int i = 0; i < dataLen; i++) {
                // Array initializers run left to right, so the four bytes are taken in wire order
                // and offset ends four places further on.
                byte[] datetime = new byte[]{value[offset++],value[offset++],value[offset++],value[offset++]};
                long time = BtDataUtil.byte2IntRL(datetime);
                WristbandMeasureHistoryPart part = new WristbandMeasureHistoryPart();
                part.setDatetime(time);
                part.setDatetimeStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.US).format(time * 1000L));
                byte[] data = null;
                switch (measureType) {
                    case 0x01:
                        data = new byte[]{value[offset++] , value[offset++]};
                        part.setHr(BtDataUtil.byte2IntRL(data));
                        break;
                    case 0x02:
                        // Blood pressure is two single bytes, high value first, then low.
                        data = new byte[]{value[offset++]};
                        int bpH = BtDataUtil.byte2IntRL(data);
                        data = new byte[]{value[offset++]};
                        int bpL = BtDataUtil.byte2IntRL(data);
                        part.setBpH(bpH);
                        part.setBpL(bpL);
                        break;
                    case 0x03:
                        data = new byte[]{value[offset++] , value[offset++]};
                        part.setBo(BtDataUtil.byte2IntRL(data));
                        break;
                    case 0x04:
                        data = new byte[]{value[offset++] , value[offset++]};
                        int temp = BtDataUtil.byte2IntRL(data);
                        // Temperature is a signed 16-bit value in tenths: 365 gives 36.5, while
                        // 0xFF9C has the top bit set, becomes -(65535 - 65436 + 1) = -100 and
                        // gives -10.0.
                        if ((0x8000 & temp) > 0) {
                            // 补码
                            temp = -(0xffff - temp + 1);
                        }
                        float stemp = (temp / 10.0f);
                        part.setTemp(stemp);
                        break;
                }
                parts.add(part);
            }
        }catch (Exception e){e.printStackTrace();}
        history.setMeasureHistoryParts(parts);
        return history;
    }
}
