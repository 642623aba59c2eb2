/*
 * Collects multi-frame sleep-detail transfers from a wristband and turns them into one
 * WristbandSleepDetail. parserReadData buffers frames in the shared singleton list until the last
 * page arrives, then parseSleepDetail reads the header and segment frames, compressParts trims
 * repeated states inside each segment, and alignment records gaps between neighbouring segments.
 * Because the buffer lives in one shared instance, frames of one transfer must be fed in order,
 * and the buffer is cleared after every completed parse or no-data reply.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.wristband.sleep.WristbandSleepDetail;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPart;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPartData;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class WristbandSleepDetailDataParser implements BaseWristbandParser<WristbandSleepDetail> {

    private static WristbandSleepDetailDataParser instance = new WristbandSleepDetailDataParser();
    /**
     * Raw frames of the current transfer; parseSleepDetail reads the header from index 0, so the
     * first frame buffered after a clear must be the header frame.
     */
    private List<byte[]> backList;

    private WristbandSleepDetailDataParser() {
        backList = new ArrayList<>();
    }

    /**
     * 计算睡眠详情
     */
    private WristbandSleepDetail parseSleepDetail() {
        CYLog.log("开始统计睡眠详情数据");
        // In the header frame, bytes 2 to 4 hold the date with the year offset from 2000, byte 5
        // the segment count, byte 6 the page count, and bytes 7 to 14 four two-byte totals for
        // awake, light, deep and REM.
        byte[] bytes = backList.get(0);
        WristbandSleepDetail detail = new WristbandSleepDetail();
        //头部
        int year = BtDataUtil.byte2IntLR(bytes[2]) + 2000;
        int month = BtDataUtil.byte2IntLR(bytes[3]);
        int day = BtDataUtil.byte2IntLR(bytes[4]);
        detail.date = String.format(Locale.US, "%d-%02d-%02d", year, month, day);

        detail.isValidData = true;
        int allsegment = BtDataUtil.byte2IntLR(bytes[5]);
        int allPage = BtDataUtil.byte2IntLR(bytes[6]);

        int sum1 = BtDataUtil.byte2IntRL(bytes[7], bytes[8]);
        int sum2 = BtDataUtil.byte2IntRL(bytes[9], bytes[10]);
        int sum3 = BtDataUtil.byte2IntRL(bytes[11], bytes[12]);
        int sum4 = BtDataUtil.byte2IntRL(bytes[13], bytes[14]);

        detail.sumAwake = sum1;
        detail.sumLight = sum2;
        detail.sumDeep = sum3;
        detail.sumREM = sum4;

        CYLog.log("以下是计算好的头部数据 > " +
                "睡眠总段数 = " + allsegment + ",睡眠总包数 = " + allPage + "->" + detail);

        List<WristbandSleepPartData> detailList = new ArrayList<>();
        // Kept outside the frame loop so that a segment opened in one frame can collect entries
        // and close in a later frame.
        WristbandSleepPartData currentData = null;
        //每包蓝牙数据
        for (int i = 1; i < backList.size(); i++) {
            //遍历包内状态的3字节 最多4笔数据信息 阶段id,时,分
            byte[] btBytes = backList.get(i);
            //第几段睡眠
            int pageindex = BtDataUtil.byte2IntLR(btBytes[4]);
            BtDataUtil.byte2IntLR(btBytes[5]);
            BtDataUtil.byte2IntLR(btBytes[6]);
            // Each entry is a state, hour, minute triple, and the four triples occupy bytes 7 to
            // 18 of the frame.
            int currentIndex = 7;

            for (int y = 0; y < 4; y++) {
                int status = BtDataUtil.byte2IntLR(new byte[]{btBytes[currentIndex++]});
                int h = BtDataUtil.byte2IntLR(new byte[]{btBytes[currentIndex++]});
                int m = BtDataUtil.byte2IntLR(new byte[]{btBytes[currentIndex++]});

                // A triple of all 0xFF is padding, so the rest of this frame is skipped.
                if (status == 0xFF && h == 0xFF && m == 0xFF) {//跳出本包,去下一包
                    break;
                }

                // State 0 opens a segment, 4 closes a night sleep, 14 closes a nap, and any other
                // state is appended as an intermediate entry.
                if (status == 0) {//开始
                    currentData = new WristbandSleepPartData();
                    currentData.date = String.format(Locale.US, "%d-%02d-%02d", year, month, day);
                    currentData.partFlag = pageindex;
                    currentData.sleepParts = new ArrayList<>();
                    currentData.sleepParts.add(new WristbandSleepPart(status, h, m));
                } else if (status == 4 || status == 14) {//结尾
                    currentData.sleepParts.add(new WristbandSleepPart(status, h, m));
                    if (status == 4) {
                        currentData.sleepType = WristbandSleepPartData.TypeNight;
                    } else if (status == 14) {
                        currentData.sleepType = WristbandSleepPartData.TypeNaps;
                    }
                    // Compressing before calSleepTime means the times are computed from the
                    // trimmed parts.
                    currentData.sleepParts = compressParts(currentData.sleepParts);
                    currentData.calSleepTime();
                    CYLog.log("第" + currentData.partFlag + "段睡眠数据 = " + currentData.toString());
                    detailList.add(currentData);
                } else {
                    currentData.sleepParts.add(new WristbandSleepPart(status, h, m));
                }
            }
        }
        detail.sleepPartDataList = detailList;
        // The buffer is cleared only after the result is built, so the next transfer starts empty.
        WristbandSleepDetail alignment = alignment(detail);
        releaseFlag();
        return alignment;
    }

    public static WristbandSleepDetailDataParser getInstance() {
        return instance;
    }

    /**
     * 数据联系起来
     */
    public WristbandSleepDetail alignment(WristbandSleepDetail detail) {
        // Returns the same object and replaces its list only when there are two or more segments,
        // keeping every segment in its original order.
        List<WristbandSleepPartData> dataList = detail.sleepPartDataList;
        if (detail.isValidData && dataList != null && dataList.size() > 0) {
            int size = dataList.size();
            if (size > 1) {
                List<WristbandSleepPartData> newDataList = new ArrayList<>();
                //整合数据
                for (int i = 0; i < size - 1; i++) {
                    WristbandSleepPartData current = dataList.get(i);
                    WristbandSleepPartData next = dataList.get(i + 1);
                    boolean currentHasData = current != null && current.sleepParts != null && current.sleepParts.size() > 0;
                    boolean nextHasData = next != null && next.sleepParts != null && next.sleepParts.size() > 0;
                    // Segments of different types, or with no parts, are copied unchanged; only
                    // the earlier segment of a matching pair gets its polish fields set.
                    if (currentHasData && nextHasData && current.sleepType == next.sleepType) {
                        List<WristbandSleepPart> currentParts = current.sleepParts;
                        WristbandSleepPart currentEndPart = currentParts.get(currentParts.size() - 1);

                        List<WristbandSleepPart> nextParts = next.sleepParts;
                        WristbandSleepPart nextStartPart = nextParts.get(0);
                        // A different hour or minute counts as a gap only when the current part
                        // closes with state 4 and the next opens with state 0.
                        if ((currentEndPart.hour != nextStartPart.hour
                                || currentEndPart.minute != nextStartPart.minute) && currentEndPart.state == 4 && nextStartPart.state == 0) {
                            CYLog.log("发现数据不连续了 : " + currentEndPart.toString() + "  <<===>>  " + nextStartPart.toString());
                            current.polishAwakeCount++;
                            // Minutes between the end of one segment and the start of the next,
                            // e.g. 06:10 to 06:40 gives 30, and 23:50 to 00:20 gives -1410, which
                            // the wrap below turns into 30.
                            int minute = nextStartPart.hour * 60 + nextStartPart.minute - (currentEndPart.hour * 60 + currentEndPart.minute);
                            if (minute < 0) {
                                minute += 24 * 60;
                            }
                            current.polishAwake = minute;
                        }
                        newDataList.add(current);
                        // Each step adds only the earlier segment, so the last one is added on the
                        // final pair.
                        if (i == size - 2) {//结束
                            newDataList.add(next);
                        }
                    } else {
                        newDataList.add(current);
                        if (i == size - 2) {//结束
                            newDataList.add(next);
                        }
                    }
                }
                detail.sleepPartDataList = newDataList;
            }
        }
        return detail;
    }

    /**
     * 释放标识
     */
    public void releaseFlag() {
        backList.clear();
    }

    @Override
    public WristbandSleepDetail parserReadData(byte[] buffer) {
        // Frames that do not start with 0x55 are ignored and yield null.
        int flag = BtDataUtil.byte2IntLR(buffer[0]);
        if (flag != 0x55) {
            return null;
        }
        int currentPage = BtDataUtil.byte2IntLR(buffer[1]);
        // Page 255 means the device has no data for the date; any partial transfer is dropped and
        // a detail marked invalid is returned.
        if (currentPage == 255) {
            releaseFlag();
            WristbandSleepDetail detail = new WristbandSleepDetail();
            //头部
            int year = BtDataUtil.byte2IntLR(buffer[2]) + 2000;
            int month = BtDataUtil.byte2IntLR(buffer[3]);
            int day = BtDataUtil.byte2IntLR(buffer[4]);
            detail.date = String.format(Locale.US, "%d-%02d-%02d", year, month, day);
            detail.isValidData = false;
            return detail;
        }

        // A 0xF0 frame starts a new transfer, so leftover frames from an unfinished one are
        // discarded first.
        if (currentPage == 0XF0) {
            releaseFlag();
            backList.add(buffer);
        } else {
            backList.add(buffer);
            // Segment frames carry the total in byte 5 and a zero-based index in byte 6, e.g.
            // total 3 and index 2 gives 3, which completes the transfer; until then null is
            // returned.
            int allPage = BtDataUtil.byte2IntLR(buffer[5]);
            int cuurentPage = BtDataUtil.byte2IntLR(buffer[6]) + 1;
            if (allPage == cuurentPage) {
                CYLog.logAndSave("睡眠详情数据接收完成");
                return parseSleepDetail();
            }
        }
        return null;
    }


    /**
     * 压缩睡眠分段数据
     */
    static List<WristbandSleepPart> compressParts(List<WristbandSleepPart> parts) {
        // Each part is compared with the next, and when the states match the first is kept and the
        // second skipped, so a run is only halved: states 1,1,2 become 1,2, while 1,1,1,2 become
        // 1,1,2.
        List<WristbandSleepPart> newParts = new ArrayList<>();
        if (parts != null && parts.size() > 0) {
            int size = parts.size();
            //去掉重复单元
            for (int i = 0; i < size - 1; i++) {
                WristbandSleepPart current = parts.get(i);
                WristbandSleepPart next = parts.get(i + 1);
                if (current.state == next.state) {//与下一个相同,只保留当前并跳过下一个
                    newParts.add(current);
                    // After skipping, if the pointer sits on the second-to-last part, the final
                    // part is added here because the loop will not reach it as a current part.
                    if (++i == size - 2) newParts.add(parts.get(size - 1));//结束
                } else {
                    newParts.add(current);
                    if (i == size - 2) {//结束
                        newParts.add(next);
                    }
                }
            }
        }
        return newParts;
    }
}
