/*
 * Turns each notification value from the wristband into a WristbandData object, choosing how to
 * parse it by the characteristic UUID it arrived on. onHandReceiveData, the BaseDataHandService
 * hook, passes the value straight to parseData. Values from the software-revision characteristic
 * become a WristbandFirmware. Values from the file-transfer characteristic either feed a
 * multi-packet sport transfer or are parsed as dial and health replies. Values from the normal
 * notify characteristic are looked up by their first byte in WristbandCommandContainer and sent to
 * a per-command decoder in WristbandDataParserUtils, which also keeps the sport-transfer state
 * between calls.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.Locale;
import java.util.UUID;

import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.WristbandNULL;
import sdk.cy.part_data.data.wristband.WristbandSetResult;
import sdk.cy.part_data.data.wristband.controlCommand.WristbandControl;
import sdk.cy.part_data.data.wristband.version.WristbandFirmware;
import sdk.cy.part_data.dataProcessor.wristband.WristbandDataParserUtils;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandControlEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * Package-private. Callers must treat null as "nothing to report". That covers the custom notify
 * characteristic, unknown command bytes, sub-types with no handler, and sport packets that do not
 * yet complete a transfer.
 */
class WristbandNotifyParser extends BaseDataHandService<WristbandData> {

    /**
     * Sport data spans several notifications, so for a given transfer at most the packet that
     * finishes it returns a parsed object.
     */
    public WristbandData parseData(byte[] bytes, UUID characteristicUuid) {
        // The custom notify characteristic is dropped before any byte is read.
        if (characteristicUuid.equals(WristbandUuid.customNotifyUuid)) {
            return null;
        }
        // The command byte. On the normal notify path it is the lookup key for
        // WristbandCommandContainer. On the file-transfer path, 0xBC marks a framed packet whose
        // second byte gives its type.
        int cmd = BtDataUtil.byte2IntLR(bytes[0]);
        WristbandData data = null;
        if (characteristicUuid.equals(WristbandUuid.softwareRevUuid)) {
            WristbandFirmware wristbandFwVersion = new WristbandFirmware();
            // The whole value is taken as the version text, decoded with the platform default
            // charset.
            wristbandFwVersion.setVersion(new String(bytes));
            data = wristbandFwVersion;
            // This reply carries no command byte of its own, so it is tagged here so callers can
            // tell what it answers.
            data.setWristbandCommandEnum(WristbandCommandEnum.EXT_READ_FIRMWARE);
        } else if (characteristicUuid.equals(WristbandUuid.getFileTransNotifyUUID())) {
            CYLog.log("\u8d70\u5927\u6570\u636e\u5904\u7406\u6d41\u7a0b");

            // Only packets led by 0xBC can start a transfer or carry a dial or health reply.
            if (cmd == 0xBC) {
                // A transfer already in progress takes priority: even a 0xBC-led packet is passed
                // on as a continuation (false) before its type byte is looked at.
                if (WristbandDataParserUtils.isReceivingSportData()) {
                    boolean isRecFinish = WristbandDataParserUtils.receiveDeviceSportData(false, bytes);
                    CYLog.log("\u8fd0\u52a8\u6570\u636e\u63a5\u6536\u5b8c\u6574 = " + isRecFinish);
                    if (isRecFinish) {
                        data = WristbandDataParserUtils.parserDeviceSportData();
                        data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                    }
                    // Returns early so a continuation packet is never reinterpreted by the type
                    // dispatch below.
                    return data;
                }
                // The second byte picks the kind of payload. 0x41 to 0x46 are health and sport,
                // 0x30 to 0x33 and 0x01 to 0x05 go to codeDialInit, and any other value leaves
                // data null.
                int type = BtDataUtil.byte2IntLR(bytes[1]);
                // 0x41, 0x43 and 0x46 fall inside this range but have no handler, so they return
                // null.
                if (type >= 0x41 && type <= 0x46) {
                    switch (type) {
                        case 0x41:
                            break;
                        // 0x42 starts a new one-day sport transfer (first argument true). Later
                        // packets reach the isReceivingSportData branches above or below until the
                        // parser reports completion.
                        case 0x42:
                            //运动 数据（一天）
                            boolean isRecFinish = WristbandDataParserUtils.receiveDeviceSportData(true, bytes);
                            CYLog.logAndSave("\u8fd0\u52a8\u6570\u636e\u63a5\u6536\u5b8c\u6574 = " + isRecFinish);
                            if (isRecFinish) {
                                data = WristbandDataParserUtils.parserDeviceSportData();
                                // parserDeviceSportData may return null even after a complete
                                // receive. The tag is set only on a real object.
                                if (data != null) {
                                    data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                                }
                            }
                            break;
                        case 0x43:
                            break;
                        // 0x44 and 0x45 are single-packet replies, parsed at once without touching
                        // the transfer state.
                        case 0x44:
                            //手环健康数据 概览
                            data = WristbandDataParserUtils.receiveHandSportDataDetailStatistics(bytes);
                            if (data != null) {
                                data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                            }
                            break;
                        case 0x45:
                            //手环健康数据 详情
                            data = WristbandDataParserUtils.receiveHandSportDataDetail(bytes);
                            if (data != null) {
                                data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                            }
                            break;
                    }
                } else if ((type >= 0x30 && type <= 0x33) || (type >= 0x01 && type <= 0x05)) {
                    //解析自定义表盘，及 OTA 的应答
                    data = WristbandDataParserUtils.codeDialInit(bytes);
                }
            } else {
                // A packet without the 0xBC header is accepted only as the continuation of a
                // running transfer; otherwise it is dropped and null is returned.
                if (WristbandDataParserUtils.isReceivingSportData()) {
                    boolean isRecFinish = WristbandDataParserUtils.receiveDeviceSportData(false, bytes);
                    CYLog.logAndSave("\u8fd0\u52a8\u6570\u636e\u63a5\u6536\u5b8c\u6574 = " + isRecFinish);
                    if (isRecFinish) {
                        data = WristbandDataParserUtils.parserDeviceSportData();
                        if (data != null) {
                            data.setWristbandCommandEnum(WristbandCommandEnum.BIG_DATA);
                        }
                    }
                }
            }

        } else if (characteristicUuid.equals(WristbandUuid.getNormalNotifyUUID())) {
            //通知流程
            WristbandCommandEnum cmdEnum = WristbandCommandContainer.getInstance().get(cmd);
            // %02X prints the byte in two-digit hex, so 188 logs as "(BC)". Locale.US keeps the
            // digits ASCII whatever the device locale.
            CYLog.logAndSave("\u89e3\u6790\u7684\u6307\u4ee4\u679a\u4e3e\u662f:" + cmdEnum + String.format(Locale.US, "(%02X)", cmd));
            // A command byte with no registered enum cannot be routed, so nothing is returned.
            if (cmdEnum == null) {
                return null;
            }
            switch (cmdEnum) {
                // Start and stop sync answer with an empty WristbandNULL rather than null, so
                // callers still see the acknowledgement.
                case START_SYNC_DATA:
                case STOP_SYNC_DATA:
                    data = new WristbandNULL();
                    break;
                // Commands that only confirm a setting are answered with WristbandSetResult(1)
                // without reading the payload.
                case AUTH_BIND:
                    data = new WristbandSetResult(1);
                    break;
                case DEVICE_TYPE:
                    data = new WristbandSetResult(1);
                    break;
                case DEVICE_BATTERY:
                    data = WristbandDataParserUtils.codeDeviceBattery(bytes);
                    break;
                case DATE_TIME:
                    data = WristbandDataParserUtils.codeDeviceDateTime(bytes);
                    break;
                case DEVICE_LANG:
                    data = new WristbandSetResult(1);
                    break;
                case WEATHER_DATA:
                    data = new WristbandSetResult(1);
                    break;
                case LONG_SIT_GET:
                    data = WristbandDataParserUtils.codeDeviceLongSit(bytes);
                    break;
                case LONG_SIT_SET:
                    data = new WristbandSetResult(1);
                    break;
                case DRINK_WATER_GET:
                    data = WristbandDataParserUtils.codeDeviceDrinkWater(bytes);
                    break;
                case FIND_DEVICE:
                    // codeFindDevice is the only decoder here that also receives the command enum.
                    data = WristbandDataParserUtils.codeFindDevice(cmdEnum, bytes);
                    break;
                case FIND_PHONE:
                    data = WristbandDataParserUtils.codeFindPhoneCtr(bytes);
                    break;
                case MUSIC_CONTROL:
                    data = WristbandDataParserUtils.codeMusicCtr(bytes);
                    break;
                case BRIGHT_SCREEN:
                    data = WristbandDataParserUtils.codeBrightScreen(bytes);
                    break;
                case NOT_REMIND:
                    data = WristbandDataParserUtils.codeNotRemind(bytes);
                    break;
                case TARGET:
                    data = WristbandDataParserUtils.codeTarget(bytes);
                    break;
                case CLOCK_GET:
                    data = WristbandDataParserUtils.codeClock(bytes);
                    break;
                case DEVICE_FUNCTION:
                    data = WristbandDataParserUtils.codeFunction(bytes);
                    break;
                case DEVICE_CAMERA:
                    data = WristbandDataParserUtils.codeCameraCtr(bytes);
                    break;
                case TIME_UNIT_USER:
                    data = WristbandDataParserUtils.codeTimeUnitUser(bytes);
                    break;
                // END_CALL carries no payload to decode; the control object is built directly.
                case END_CALL:
                    data = new WristbandControl(WristbandControlEnum.CtrEndCall);
                    break;
                case TIMING_HR_SWITCH:
                    data = WristbandDataParserUtils.codeTimingHrSwitch(bytes);
                    break;
                case DEVICE_ADV_NAME:
                    data = WristbandDataParserUtils.codeAdvName(bytes);
                    break;
                case DEVICE_REAL_NAME:
                    data = WristbandDataParserUtils.codeRealName(bytes);
                    break;
                case TOTAL_SPORT:
                    data = WristbandDataParserUtils.codeTotalSport(bytes);
                    break;
                case PART_SPORT:
                    data = WristbandDataParserUtils.codeDeviceDetailStep(bytes);
                    break;
                case TOTAL_SLEEP:
                    data = WristbandDataParserUtils.codeDeviceTotalSleep(bytes);
                    break;
                // TIMING_HR and TIMING_DATA share codeTimiData; only the log text differs.
                case TIMING_HR:
                    data = WristbandDataParserUtils.codeTimiData(bytes);
                    CYLog.log("\u5fc3\u7387\u5b9a\u65f6\u6570\u636e = " + data);
                    break;
                case TIMING_DATA:
                    data = WristbandDataParserUtils.codeTimiData(bytes);
                    CYLog.log("\u5b9a\u65f6\u6570\u636e = " + data);
                    break;
                case WEATHER_SWITCH:
                    data = WristbandDataParserUtils.codeWeatherSwitch(bytes);
                    break;
                case SCREEN_LIVE:
                    data = WristbandDataParserUtils.codeScreenOff(bytes);
                    break;
                case GET_ALL_DIAL:
                    data = WristbandDataParserUtils.codeAllDial(bytes);
                    break;
                case CUSTOM_DIAL:
                    data = WristbandDataParserUtils.codeCustomDial(bytes);
                    break;
                case START_MEASURE:
                    data = WristbandDataParserUtils.codeMeasureResult(bytes);
                    break;
                case DELETE_PUSH_DIAL:
                    data = new WristbandSetResult(1);
                    break;
                case BIND_BT:
                    CYLog.logAndSave("\u901a\u77e5\u624b\u673a\u53bb\u8fde\u63a5BT3.0");
                    data = WristbandDataParserUtils.codeBindPhoneBT(bytes);
                    break;
                // The second byte is a status. 0 means the payload holds card-center entries for
                // codeCardCenter; any other value is treated as a plain confirmation.
                case CARD_CENTER_DEL_GET:
                    int cardGetResult = BtDataUtil.byte2IntLR(bytes[1]);
                    if (cardGetResult == 0) {
                        data = WristbandDataParserUtils.codeCardCenter(bytes);
                    } else {
                        data = new WristbandSetResult(1);
                    }
                    break;
                case CARD_CENTER_ADD:
                    // A confirmation is produced only when bytes[2] is 1 and bytes[4] is one more
                    // than bytes[3]. For example, 1, 3, 4 gives a result, while 1, 3, 3 leaves
                    // data null.
                    int editCardResult = BtDataUtil.byte2IntLR(bytes[2]);
                    int editCardTotal = BtDataUtil.byte2IntLR(bytes[3]);
                    if (editCardResult == 1 && editCardTotal + 1 == BtDataUtil.byte2IntLR(bytes[4])) {
                        data = new WristbandSetResult(1);
                    }
                    break;
                case SYNC_CONTACTS:
                    data = WristbandDataParserUtils.codeSyncContacts(bytes);
                    break;
                case VOLUME_SYNC:
                    data = WristbandDataParserUtils.codeWristbandVolume(bytes);
                    break;
                case VOLUME_MASTER:
                    data = WristbandDataParserUtils.codeWristbandVolumeMater(bytes);
                    break;
                case AUTO_REPLY_SMS:
                    // Sub-values 2 and 4 are treated as bare confirmations; every other value is
                    // decoded as reply content.
                    int replyResult = BtDataUtil.byte2IntLR(bytes[1]);
                    if (replyResult == 2 || replyResult == 4) {
                        data = new WristbandSetResult(1);
                    } else {
                        data = WristbandDataParserUtils.codeAutoReplySms(bytes);
                    }
                    break;
                case GSENSOR_GAME:
                    // Only sub-type 0x03 is decoded, as x/y/z readings; other G-sensor sub-types
                    // return null.
                    if (BtDataUtil.byte2IntLR(bytes[1]) == 0x03) {
                        //xyz
                        data = WristbandDataParserUtils.codeGsensorXYZ(bytes);
                    }
                    break;
                case PART_SLEEP:
                    data = WristbandDataParserUtils.codeSleepPartData(bytes);
                    CYLog.log("\u7761\u7720\u8be6\u60c5\uff08\u5206\u6bb5\uff09\u6570\u636e = " + data);
                    break;
                case HEALTH_MEASURE_RECORD:
                    data = WristbandDataParserUtils.codeMeasureHistory(bytes);
                    break;
                // Enum values without a case yield null, so new commands need a case here before
                // callers see them.
                default:
                    break;
            }

            // Decoders in the switch do not tag their results, so the enum is attached here once
            // for every branch above.
            if (data != null) {
                data.setWristbandCommandEnum(cmdEnum);
            }
        }


        // Firmware and file-transfer results were tagged inline. Normal-notify results were tagged
        // just above.
        return data;

    }

    /**
     * The service UUID is ignored; routing depends only on the characteristic UUID.
     */
    @Override
    public WristbandData onHandReceiveData(UUID serviceUuid, UUID characterUuid, byte[] value) {
            return parseData(value, characterUuid);
    }
}
