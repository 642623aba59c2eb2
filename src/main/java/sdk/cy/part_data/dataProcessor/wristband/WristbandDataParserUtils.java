/*
 * Turns reply payloads from the wristband into result objects, with one static method per command.
 * Each method takes the received byte array, in which byte 1 usually holds an operation or ops
 * code. Control methods map that code to a WristbandControl. Settings methods branch on the ops
 * type: READ replies go to a parser, WRITE replies become a WristbandSetResult of 1 (two of them
 * give WristbandNULL instead), and anything else gives WristbandNULL. The sport-data methods all
 * share state in the one instance returned by WristbandDeviceSportDataParser.getInstance(): chunks
 * go in through receiveDeviceSportData, results come out of the parse and detail methods, and
 * those methods clear its rightData flag.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.WristbandNULL;
import sdk.cy.part_data.data.wristband.WristbandSetResult;
import sdk.cy.part_data.data.wristband.battery.WristbandBattery;
import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;
import sdk.cy.part_data.data.wristband.clock.WristbandClock;
import sdk.cy.part_data.data.wristband.controlCommand.WristbandControl;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.data.wristband.dial.WristbandDialData;
import sdk.cy.part_data.data.wristband.dial.WristbandDialPushSizeResult;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.game.WristbandGsensorGame;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistory;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureResult;
import sdk.cy.part_data.data.wristband.name.WristbandRealName;
import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.volume.WristbandVolume;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandControlEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 手环数据集解析
 */

public class WristbandDataParserUtils {

    /**
     * CtrStartCamera = 0x01 | CtrTakePhoto = 0x02 | CtrEndCamera = 0x03;
     */
    public static WristbandControl codeCameraCtr(byte[] data) {
        // Stays null when data[1] is not 0x01, 0x02 or 0x03, so callers get null for an unknown
        // camera code.
        WristbandControl ctr = null;
        // Masking with 0xff reads the byte as unsigned 0 to 255, where (byte) 0x81 would otherwise
        // be -127. The data array needs at least two bytes.
        int op = data[1] & 0xff;
        switch (op) {
            case 0x01: {
                ctr = new WristbandControl(WristbandControlEnum.CtrStartCamera);
            }
            break;
            case 0x02: {
                ctr = new WristbandControl(WristbandControlEnum.CtrTakePhoto);
            }
            break;
            case 0x03: {
                ctr = new WristbandControl(WristbandControlEnum.CtrEndCamera);
            }
            break;
        }
        return ctr;
    }

    /**
     * CtrMusicStartPause = 0x01 | CtrMusicPrevious = 0x02 | CtrMusicNext = 0x03 | CtrVolumeAdd = 0x04 // 音量加 |
     * CtrVolumeCut = 0x05 // 音量减 | CtrMusicForceStop = 0x06;
     */
    public static WristbandControl codeMusicCtr(byte[] data) {
        // Codes 0x01 to 0x06 each map to one control, and any other value of data[1], such as
        // 0x07, returns null.
        WristbandControl ctr = null;
        int op = data[1] & 0xff;
        switch (op) {
            case 0x01: {
                ctr = new WristbandControl(WristbandControlEnum.CtrMusicStartPause);
            }
            break;
            case 0x02: {
                ctr = new WristbandControl(WristbandControlEnum.CtrMusicPrevious);
            }
            break;
            case 0x03: {
                ctr = new WristbandControl(WristbandControlEnum.CtrMusicNext);
            }
            break;
            case 0x04: {
                ctr = new WristbandControl(WristbandControlEnum.CtrVolumeAdd);
            }
            break;
            case 0x05: {
                ctr = new WristbandControl(WristbandControlEnum.CtrVolumeCut);
            }
            break;
            case 0x06: {
                ctr = new WristbandControl(WristbandControlEnum.CtrMusicForceStop);
            }
            break;
        }
        return ctr;
    }

    /**
     * The data array is never read, so every payload for this command gives a new CtrBindPhoneBT
     * control, even an empty array.
     */
    public static WristbandControl codeBindPhoneBT(byte[] data) {
        return new WristbandControl(WristbandControlEnum.CtrBindPhoneBT);
    }

    /**
     * The payload is ignored and a new CtrSyncContacts control is returned every time.
     */
    public static WristbandControl codeSyncContacts(byte[] data) {
        return new WristbandControl(WristbandControlEnum.CtrSyncContacts);
    }


    /**
     * The payload is ignored and a new CtrFindPhone control is returned every time.
     */
    public static WristbandControl codeFindPhoneCtr(byte[] data) {
        return new WristbandControl(WristbandControlEnum.CtrFindPhone);
    }


    /**
     * Passes the whole array, byte 0 included, to the shared timing parser and returns its result
     * unchanged.
     */
    public static WristbandData codeTimiData(byte[] data) {
        return WristbandTimingDataParser.getInstance().parserReadData(data);
    }

    /**
     * Passes the whole array to the shared total-sport parser and returns what it gives back.
     */
    public static WristbandTotalSport codeTotalSport(byte[] data) {
        return WristbandTotalSportParser.getInstance().parserReadData(data);
    }

    /**
     * Passes the whole array to the shared time/unit/user parser and returns its result.
     */
    public static WristbandTimeUnitUser codeTimeUnitUser(byte[] data) {
        return WristbandTimeUnitUserParser.getInstance().parserReadData(data);
    }

    /**
     * Passes the whole array to the shared real-name parser and returns its result.
     */
    public static WristbandRealName codeRealName(byte[] data) {
        return WristbandRealNameParser.getInstance().parserReadData(data);
    }

    public static WristbandData codeTarget(byte[] data) {
        WristbandData target = null;
        // data[1] is converted with byte2IntLR and mapped to an ops type. The same
        // READ/WRITE/other branching recurs in the settings methods below.
        WristbandDataOpsType opsType = WristbandDataOpsType.mapping(BtDataUtil.byte2IntLR(data[1]));
        if (opsType == WristbandDataOpsType.READ) {
            target = WristbandTargetParser.getInstance().parserReadData(data);
        } else if (opsType == WristbandDataOpsType.WRITE) {
            // A write acknowledgement is reported as a WristbandSetResult of 1, and no byte after
            // index 1 is read.
            target = new WristbandSetResult(1);
        } else {
            // Any ops type other than READ or WRITE yields a WristbandNULL object rather than
            // null.
            target = new WristbandNULL();
        }
        return target;
    }

    /**
     * Passes the whole array to the shared dial parser and returns its result.
     */
    public static WristbandDialData codeAllDial(byte[] data) {
        WristbandDialData dialData = WristbandDialParser.getInstance().parserReadData(data);
        return dialData;
    }

    /**
     * Passes the whole array to the shared clock codec and returns its result.
     */
    public static WristbandClock codeClock(byte[] data) {
        WristbandClock clock = WristbandClockCodec.getInstance().parserReadData(data);
        return clock;
    }

    public static WristbandData codeWeatherSwitch(byte[] data) {
        WristbandData weatherSwitch = null;
        // Uses the same branching as codeTarget, with READ replies going to the weather switch
        // parser.
        WristbandDataOpsType opsType = WristbandDataOpsType.mapping(BtDataUtil.byte2IntLR(data[1]));
        if (opsType == WristbandDataOpsType.READ) {
            weatherSwitch = WristbandWeatherSwitchParser.getInstance().parserReadData(data);
        } else if (opsType == WristbandDataOpsType.WRITE) {
            weatherSwitch = new WristbandSetResult(1);
        } else {
            weatherSwitch = new WristbandNULL();
        }
        return weatherSwitch;

    }

    public static WristbandData codeTimingHrSwitch(byte[] data) {
        WristbandData hrSwitch = null;
        // Uses the same branching as codeTarget, with READ replies going to the timed heart-rate
        // switch parser.
        WristbandDataOpsType opsType = WristbandDataOpsType.mapping(BtDataUtil.byte2IntLR(data[1]));
        if (opsType == WristbandDataOpsType.READ) {
            hrSwitch = WristbandTimingHrSwitchParser.getInstance().parserReadData(data);
        } else if (opsType == WristbandDataOpsType.WRITE) {
            hrSwitch = new WristbandSetResult(1);
        } else {
            hrSwitch = new WristbandNULL();
        }
        return hrSwitch;
    }

    /**
     * Passes the whole array to the shared function parser and returns its result.
     */
    public static WristbandFunction codeFunction(byte[] data) {
        WristbandFunction function = WristbandFunctionParser.getInstance().parserReadData(data);
        return function;
    }

    public static WristbandData codeBrightScreen(byte[] data) {
        WristbandData brightScreen = null;
        //屏亮常灭
        WristbandDataOpsType opsType = WristbandDataOpsType.mapping(BtDataUtil.byte2IntLR(data[1]));
        // READ replies go to the bright-screen codec, and other ops types are handled as in
        // codeTarget.
        if (opsType == WristbandDataOpsType.READ) {
            brightScreen = WristbandBrightScreenCodec.getInstance().parserReadData(data);
        } else if (opsType == WristbandDataOpsType.WRITE) {
            brightScreen = new WristbandSetResult(1);
        } else {
            brightScreen = new WristbandNULL();
        }
        return brightScreen;
    }

    public static WristbandData codeSleepPartData(byte[] data) {
        // Passes the whole array to the shared sleep detail parser and returns its result.
        WristbandData sleepData = WristbandSleepDetailDataParser.getInstance().parserReadData(data);
        return sleepData;
    }

    public static WristbandData codeDeviceTotalSleep(byte[] data) {
        // Passes the whole array to the shared sleep total parser and returns its result.
        WristbandData total = WristbandSleepTotalParser.getInstance().parserReadData(data);
        return total;
    }

    public static WristbandData codeMeasureHistory(byte[] data) {
        WristbandMeasureHistory history = WristbandMeasureHistoryParser.getInstance().parserReadData(data);
        // The parser's result is returned as is, so a null from the parser also reaches the caller
        // as null.
        if (history != null) {
            return history;
        }
        return null;
    }

    public static WristbandData codeDeviceBattery(byte[] data) {
        // The battery level is the single byte at index 1. No ops type check is made, so the array
        // needs two bytes.
        int battery = BtDataUtil.byte2IntLR(data[1]);
        return new WristbandBattery(battery);
    }

    public static WristbandData codeDeviceTotalStep(byte[] data) {
        // Passes the whole array to the shared total-step parser and returns its result.
        WristbandData step = WristbandStepTotalParser.getInstance().parserReadData(data);
        return step;
    }

    public static WristbandData codeDeviceDateTime(byte[] data) {
        // The payload is not read, and every reply counts as a success of 1.
        return new WristbandSetResult(1);
    }

    public static WristbandData codeFindDevice(WristbandCommandEnum commandEnum, byte[] data) {
        // Neither commandEnum nor data is read, and the result is always a success of 1.
        return new WristbandSetResult(1);
    }

    public static WristbandData codeDeviceLongSit(byte[] data) {
        // Passes the whole array to the shared long-sit codec and returns its result.
        WristbandData total = WristbandLongSitCodec.getInstance().parserReadData(data);
        return total;
    }

    public static WristbandData codeDeviceDrinkWater(byte[] data) {
        // Passes the whole array to the shared drink-water codec and returns its result.
        WristbandData total = WristbandDrinkWaterCodec.getInstance().parserReadData(data);
        return total;
    }

    public static WristbandDialPushSizeResult codeDialInit(byte[] data) {
        WristbandDialPushSizeResult result = new WristbandDialPushSizeResult();
        // The raw signed byte at index 1 is stored as the ops type, and the full array is kept on
        // the result as well.
        result.setOpsType(data[1]);
        result.setData(data);
        // The error code sits at index 6, so it is read only when at least seven bytes arrived.
        // With shorter replies setErrorCode is never called.
        if (data.length > 6) {
            result.setErrorCode(data[6]);
        }
        return result;
    }

    public static WristbandCardData codeCardCenter(byte[] data) {
        // Passes the whole array to the shared card center worker and returns its result.
        WristbandCardData cardData = WristbandCardCenterWorker.getInstance().parserReadData(data);
        return cardData;
    }

    public static WristbandData codeAutoReplySms(byte[] data) {
        // Passes the whole array to the shared auto-reply SMS worker and returns its result.
        WristbandData autoReplySms = WristbandAutoReplySmsWorker.getInstance().parserReadData(data);
        return autoReplySms;
    }

    public static WristbandData codeNotRemind(byte[] data) {
        WristbandData remind = null;
        // Uses the same branching as codeTarget, with READ replies going to the not-remind codec.
        WristbandDataOpsType opsType = WristbandDataOpsType.mapping(BtDataUtil.byte2IntLR(data[1]));
        if (opsType == WristbandDataOpsType.READ) {
            remind = WristbandNotRemindCodec.getInstance().parserReadData(data);
        } else if (opsType == WristbandDataOpsType.WRITE) {
            remind = new WristbandSetResult(1);
        } else {
            remind = new WristbandNULL();
        }
        return remind;
    }

    public static WristbandData codeAdvName(byte[] data) {
        WristbandData advName = null;
        // Only READ replies are parsed, by the adv-name codec. A WRITE reply yields WristbandNULL
        // here, like an unknown ops type, not a WristbandSetResult.
        WristbandDataOpsType opsType = WristbandDataOpsType.mapping(BtDataUtil.byte2IntLR(data[1]));
        if (opsType == WristbandDataOpsType.READ) {
            advName = WristbandAdvNameCodec.getInstance().parserReadData(data);
        } else if (opsType == WristbandDataOpsType.WRITE) {
            advName = new WristbandNULL();
        } else {
            advName = new WristbandNULL();
        }
        return advName;
    }

    public static WristbandData codeScreenOff(byte[] data) {
        WristbandData off = null;
        // READ replies go to the screen-live codec, and other ops types are handled as in
        // codeTarget.
        WristbandDataOpsType opsType = WristbandDataOpsType.mapping(BtDataUtil.byte2IntLR(data[1]));
        if (opsType == WristbandDataOpsType.READ) {
            off = WristbandScreenLiveCodec.getInstance().parserReadData(data);
        } else if (opsType == WristbandDataOpsType.WRITE) {
            off = new WristbandSetResult(1);
        } else {
            off = new WristbandNULL();
        }
        return off;
    }

    public static WristbandData codeDeviceDetailStep(byte[] data) {
        // Passes the whole array to the shared step detail parser and returns its result.
        WristbandData detailStep = WristbandStepDetailParser.getInstance().parserReadData(data);
        return detailStep;
    }

    public static WristbandData codeCustomDial(byte[] data) {
        WristbandData customDial = null;
        // Only READ is parsed. WRITE and every other ops type give WristbandNULL, with no
        // set-result branch.
        WristbandDataOpsType opsType = WristbandDataOpsType.mapping(BtDataUtil.byte2IntLR(data[1]));
        if (opsType == WristbandDataOpsType.READ) {
            customDial = WristbandCustomDialCodec.getInstance().parserReadData(data);
        } else {
            customDial = new WristbandNULL();
        }
        return customDial;
    }

    public static WristbandData codeGsensorXYZ(byte[] data) {
        // Needs at least eight bytes: indexes 2-3, 4-5 and 6-7 each hold one axis. Bytes 0 and 1
        // are not read.
        WristbandGsensorGame gsensorXYZ = new WristbandGsensorGame();
        // The short cast keeps only the low 16 bits as a signed value, so a combined 0xFFFF stores
        // -1 and 0x0010 stores 16.
        short x = (short) BtDataUtil.byte2IntRL(data[2], data[3]);
        short y = (short) BtDataUtil.byte2IntRL(data[4], data[5]);
        short z = (short) BtDataUtil.byte2IntRL(data[6], data[7]);
        gsensorXYZ.devNotifyX = x;
        gsensorXYZ.devNotifyY = y;
        gsensorXYZ.devNotifyZ = z;
        return gsensorXYZ;
    }

    public static WristbandMeasureResult codeMeasureResult(byte[] data) {
        WristbandMeasureResult measureResult = new WristbandMeasureResult();
        // data[1] selects the measurement kind. data[2] is a status byte, and only the value 0
        // sets rightData to true. The value bytes follow from index 3.
        int measureData = BtDataUtil.byte2IntLR(data[1]);
        measureResult.setRightData(BtDataUtil.byte2IntLR(data[2]) == 0);
        // Kinds other than 1 to 4 leave the measure type and values unset, so only the status flag
        // is filled.
        switch (measureData) {
            case 0x01:
                int hr = BtDataUtil.byte2IntLR(data[3]);
                measureResult.setHr(hr);
                measureResult.setMeasureType(WristbandHealthEnum.HR);
                break;
            case 0x02:
                // Blood pressure skips index 3: the high value is at index 4 and the low at index
                // 5, so this reply needs at least six bytes.
                int bpH = BtDataUtil.byte2IntLR(data[4]);
                int bpL = BtDataUtil.byte2IntLR(data[5]);
                measureResult.setBpH(bpH);
                measureResult.setBpL(bpL);
                measureResult.setMeasureType(WristbandHealthEnum.BP);
                break;
            case 0x03:
                // Blood oxygen reads one unsigned byte at index 3, the same slot heart rate uses.
                int bo = BtDataUtil.byte2IntLR(data[3]);
                measureResult.setBo(bo);
                measureResult.setMeasureType(WristbandHealthEnum.BO);
                break;
            case 0x04:
                int temp = BtDataUtil.byte2IntRL(data[3], data[4]);
                // Bit 15 set is treated as a sign bit, and the value is replaced by the negative of
                // 0x10000 minus it. For example, 0xFFF6 becomes -10, and the stored temperature is -1.0. A plain
                // reading such as 365 gives 36.5.
                if ((temp & 0x8000) > 0) {
                    // The expression equals temp minus 0x10000. For example 0x8000 (32768) becomes
                    // -32768, which gives -3276.8 after the division below.
                    temp = -(0xFFFF - temp + 1);
                }
                float thermometer = (float) temp;
                measureResult.setTemp(thermometer / 10.0f);
                measureResult.setMeasureType(WristbandHealthEnum.TEMP);
                break;
        }
        return measureResult;
    }

    public static WristbandData codeMusicSwitch(byte[] data) {
        WristbandData remind = null;
        // Only READ replies go to the music switch codec. WRITE replies and unknown ops types both
        // give WristbandNULL.
        WristbandDataOpsType opsType = WristbandDataOpsType.mapping(BtDataUtil.byte2IntLR(data[1]));
        if (opsType == WristbandDataOpsType.READ) {
            remind = WristbandMusicSwitchCodec.getInstance().parserReadData(data);
        } else if (opsType == WristbandDataOpsType.WRITE) {
            remind = new WristbandNULL();
        } else {
            remind = new WristbandNULL();
        }
        return remind;
    }

    public static WristbandData codeWristbandVolume(byte[] data) {
        int opsType = BtDataUtil.byte2IntLR(data[1]);
        // Ops type 0x02 carries the current volume in data[2]. Any other ops type is answered with
        // a success of 1, and no later byte is read.
        if (opsType == 0x02) {
            int volume = BtDataUtil.byte2IntLR(data[2]);
            return new WristbandVolume(volume);
        }
        return new WristbandSetResult(1);
    }

    /**
     * Every reply gives a WristbandSetResult of 1 whatever its bytes hold. Two bytes are still
     * needed because data[1] is read.
     */
    public static WristbandData codeWristbandVolumeMater(byte[] data) {
        BtDataUtil.byte2IntLR(data[1]);
        return new WristbandSetResult(1);
    }

    /**
     * 标记是否成功解析完运动数据、 可以进入下一步操作
     */
    public static boolean isReceivingSportData() {
        // Returns the rightData flag of the shared sport parser. parserDeviceSportData and both
        // detail methods below clear it after they run.
        return WristbandDeviceSportDataParser.getInstance().isRightData();
    }

    /**
     * 标记是否已经成功解析完运动数据、 可以进入下一步操作
     */
    public static void setReceivingSportData(boolean empty) {
        // The argument is passed unchanged to setRightData on the shared sport parser.
        WristbandDeviceSportDataParser.getInstance().setRightData(empty);
    }

    public static WristbandDeviceSportData parserDeviceSportData() {
        WristbandDeviceSportData sportData = WristbandDeviceSportDataParser.getInstance().parseSportData();
        // Clearing the flag after parsing means isReceivingSportData reports false until
        // setReceivingSportData sets it again.
        WristbandDeviceSportDataParser.getInstance().setRightData(false);
        return sportData;
    }

    public static boolean receiveDeviceSportData(boolean sum, byte[] data) {
        // Forwards the sum flag and the chunk to the shared parser and returns its boolean. The
        // parsed data is taken out later through parserDeviceSportData.
        return WristbandDeviceSportDataParser.getInstance().receiveChunk(sum, data);
    }

    public static DeviceSportDetail receiveHandSportDataDetail(byte[] data) {
        // The shared parser appends this detail part and returns a detail object. The flag is then
        // cleared, as in parserDeviceSportData.
        DeviceSportDetail detail = WristbandDeviceSportDataParser.getInstance().appendDetailPart(data);
        WristbandDeviceSportDataParser.getInstance().setRightData(false);
        return detail;
    }

    public static DeviceSportDetail receiveHandSportDataDetailStatistics(byte[] data) {
        // The shared parser reads the detail flags from this payload, and the rightData flag is
        // cleared afterwards like the other detail call.
        DeviceSportDetail detail = WristbandDeviceSportDataParser.getInstance().parseDetailFlags(data);
        WristbandDeviceSportDataParser.getInstance().setRightData(false);
        return detail;
    }

    public static void resetFlag() {
        // Calls reset on the same shared parser instance that every other sport method here uses.
        WristbandDeviceSportDataParser.getInstance().reset();
    }

    /**
     * Pairs a data type with its length. Both fields are public and can be changed after
     * construction.
     */
    public static class SportDataPartFlag {
        public int dataType;
        public int dataLength;

        /**
         * The constructor takes length first and type second, the reverse of the field order. A
         * call with the two swapped still compiles but mixes up the values.
         */
        public SportDataPartFlag(int dataLength, int dataType) {
            this.dataLength = dataLength;
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            // new SportDataPartFlag(12, 3) prints SportDataPartFlag{dataLength=12, dataType=3}.
            return new StringBuffer("SportDataPartFlag{")
                    .append("dataLength=").append(dataLength)
                    .append(", dataType=").append(dataType)
                    .append('}')
                    .toString();
        }
    }


}
