/*
 * Reassembles timed health records that the wristband sends as numbered packets, and turns them
 * into a dated list of samples spaced five minutes apart. parserReadData takes one packet per
 * call. Byte 0 selects the heart-rate stream (0x15) or the BO, BP and TEMP stream (0x1b); packet 0
 * resets the buffer and gives the packet total, and null comes back until the buffer holds that
 * many packets. parseHrData and parseHealthData then drop the header packet and walk the first,
 * middle and last data packets with one running slot counter. Both streams share one buffer and
 * one total, so one transfer must end before another begins.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingPart;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 定时数据解析
 */
public class WristbandTimingDataParser implements BaseWristbandParser<WristbandTimingData> {
    /**
     * This is the single shared instance, and the fields below hold transfer state, so every
     * packet of one transfer must reach this object in order.
     */
    private static WristbandTimingDataParser instance = new WristbandTimingDataParser();

    /**
     * Becomes true after a stand-alone 255 heart-rate packet or when the heart-rate buffer fills,
     * and false after any packet that leaves it incomplete. The health stream never changes it.
     */
    private boolean receiveHrWhole = false;//是否接收完整
    /**
     * Raw packets in arrival order, with the header packet first. The list is cleared on packet 0,
     * after a full decode, and by releaseFlag.
     */
    private List<byte[]> packets = new ArrayList<>();//存储数据
    /**
     * Read from the header packet, at byte 2 for heart rate and byte 3 for health; it stays 0
     * until a header arrives.
     */
    private int totalPackets = 0;//数据总包数
    /**
     * Counts heart-rate packets since the last header, so each sequence number can be checked
     * against its arrival position.
     */
    private int receivedCount = 0;//收到包数（用于校验是否有丢包和跳包）

    private WristbandTimingDataParser() {
    }

    public static WristbandTimingDataParser getInstance() {
        return instance;
    }

    public boolean isReceiveHrWhole() {
        return receiveHrWhole;
    }

    /**
     * Empties the flag, total and buffer so the next transfer starts clean; receivedCount is left
     * alone and is reset by the next heart-rate header.
     */
    public void releaseFlag() {
        receiveHrWhole = false;
        totalPackets = 0;
        packets.clear();
    }

    @Override
    public WristbandTimingData parserReadData(byte[] values) {
        // A type other than 0x15 or 0x1b falls through to the final null without touching the
        // buffer.
        int type = BtDataUtil.byte2IntLR(values[0]);
        if (type == 0x15) {
            int flag = BtDataUtil.byte2IntLR(values[1]);//包序号
            // Sequence 255 marks a stand-alone heart-rate packet that carries only a date, and it
            // bypasses the buffer.
            if (flag == 255) {
                receiveHrWhole = true;
                return parseHrData(values);
            } else {
                // Packet 0 starts a new transfer and discards whatever an unfinished transfer left
                // in the buffer.
                if (flag == 0) {//包序号0为第一包
                    receiveHrWhole = false;
                    receivedCount = 0;
                    totalPackets = BtDataUtil.byte2IntLR(values[2]);
                    CYLog.log("总包数:" + totalPackets);
                    packets.clear();//清空
                }
                // Every packet is buffered, the header included, so the total counts the header
                // too.
                packets.add(values);

                // With no gaps, sequence n arrives as packet number n + 1. For example, packets 0,
                // 1, 3 give 3 + 1 = 4 against a count of 3, which marks a skip.
                if (flag + 1 != ++receivedCount) {
                    CYLog.log("心率数据接收 发现丢包");
                    receiveHrWhole = false;
                } else {
                    receiveHrWhole = true;
                    CYLog.log("心率数据接收 暂未丢包（未跳包）");
                }

                // Completion depends only on how many packets are buffered, not on the gap check
                // above.
                if (packets.size() == totalPackets) {//是否接收完整
                    receiveHrWhole = true;
                    receivedCount = 0;
                    // Passing null tells parseHrData to decode the buffer instead of a single
                    // packet.
                    return parseHrData(null);
                } else {
                    CYLog.log("数据暂未接收完整");
                    receiveHrWhole = false;
                }
            }
        } else if (type == 0x1b) {
            // Health packets put the sequence number one byte later than heart-rate packets, at
            // index 2, and the total at index 3.
            int flag = BtDataUtil.byte2IntLR(values[2]);//包序号
            // 255 means the band has no samples for this period; that packet is decoded on its own
            // and yields an empty list.
            if (flag == 255) {//空数据
                return parseHealthData(true, values);
            } else {
                // Unlike the heart-rate path, this path does not reset receivedCount or change
                // receiveHrWhole.
                if (flag == 0) {//包序号0为第一包
                    totalPackets = BtDataUtil.byte2IntLR(values[3]);
                    CYLog.log("总包数:" + totalPackets);
                    packets.clear();//清空
                }
                packets.add(values);
                // A partial transfer falls through to null, and the buffer keeps filling until its
                // size matches the total.
                if (packets.size() == totalPackets) {
                    return parseHealthData(false, null);
                }
            }
        }
        return null;
    }

    //解析整个心率数据
    private WristbandTimingData parseHrData(byte[] values) {
        // Both paths tag the result HR. A single packet sets only the date; a full buffer sets the
        // date and the sample list.
        WristbandTimingData hrData = new WristbandTimingData();
        hrData.setWristbandHealthEnum(WristbandHealthEnum.HR);
        if (values != null) {
            byte[] dates = new byte[4];
            dates[0] = values[2];
            dates[1] = values[3];
            dates[2] = values[4];
            dates[3] = values[5];
            // Bytes 2 to 5 hold a time in seconds, which is scaled to milliseconds for
            // SimpleDateFormat.
            long createTime = BtDataUtil.byte2IntRL(dates) * 1000L;//秒转毫秒
            // A time of zero or less leaves the date unset.
            if (createTime > 0) {
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(createTime);
                hrData.setDate(date);

            }
        } else if (packets.size() == totalPackets) {
            // The header packet only carried the total, so it is dropped. Indexes now run from 0,
            // the first data packet, to totalPackets - 2, the last.
            packets.remove(0);
            List<WristbandTimingPart> weekParts = new ArrayList<>();
            byte[] bytes = packets.get(0);
            byte[] dates = new byte[4];
            dates[0] = bytes[2];
            dates[1] = bytes[3];
            dates[2] = bytes[4];
            dates[3] = bytes[5];
            long headCreateTime = BtDataUtil.byte2IntRL(dates) * 1000L;//秒转毫秒
            String headDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(headCreateTime);
            try {
                // Formatting to a day and parsing it back moves the time to midnight of that day
                // in the default time zone. If parsing fails, the unrounded time stays.
                headCreateTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(headDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            hrData.setDate(headDate);
            // The first data packet holds nine one-byte readings at bytes 6 to 14, after the date.
            int j = 6;
            int k = 0;
            for (int i = 0; i < 9; i++, j++) {
                int hr = BtDataUtil.byte2IntLR(bytes[j]);//心率数值暂且按照一个字节处理
                if (hr > 0) {
                    // Slot k falls k * 300000 ms after midnight, so slot 12 is 01:00.
                    long createTime = headCreateTime + (k * 5 * 60 * 1000L);
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(createTime);
                    WristbandTimingPart weekPart = new WristbandTimingPart();
                    weekPart.setTime(createTime / 1000);
                    weekPart.setDate(date);
                    weekPart.setHrValue(hr);
                    weekParts.add(weekPart);
                }
                // Zero readings are skipped, but k still advances, so later samples keep their
                // slot times.
                k++;
            }

            // Each middle packet holds thirteen readings at bytes 2 to 14. Slots total 9 + 13 *
            // (totalPackets - 3) + 6, so 24 packets give 288 slots, one day at five-minute steps.
            for (int i = 1; i < totalPackets - 2; i++) {
                bytes = packets.get(i);
                for (int b = 2; b < 15; b++) {
                    int hr = BtDataUtil.byte2IntLR(bytes[b]);//心率数值暂且按照一个字节处理
                    if (hr > 0) {
                        long createTime = headCreateTime + (k * 5 * 60 * 1000L);
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(createTime);
                        WristbandTimingPart weekPart = new WristbandTimingPart();
                        weekPart.setTime(createTime / 1000);
                        weekPart.setDate(date);
                        weekPart.setHrValue(hr);
                        weekParts.add(weekPart);
                    }
                    k++;
                }
            }

            // The last data packet holds six readings at bytes 2 to 7.
            bytes = packets.get(totalPackets - 2);
            for (int t = 2; t < 8; t++) {
                int hr = BtDataUtil.byte2IntLR(bytes[t]);//心率数值暂且按照一个字节处理
                if (hr > 0) {
                    long createTime = headCreateTime + (k * 5 * 60 * 1000L);
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(createTime);
                    WristbandTimingPart weekPart = new WristbandTimingPart();
                    weekPart.setTime(createTime / 1000);
                    weekPart.setDate(date);
                    weekPart.setHrValue(hr);
                    weekParts.add(weekPart);
                }
                k++;
            }
            hrData.setWristbandTimingParts(weekParts);
            // The buffer is emptied once decoded, while totalPackets keeps its value until the
            // next header or releaseFlag.
            packets.clear();
            return hrData;
        }

        // Reached when values is null and the buffer is not full; the result then carries only the
        // HR tag.
        return hrData;
    }

    //解析整个的健康数据 isEmptyPacket 为true表示空数据
    private WristbandTimingData parseHealthData(boolean isEmptyPacket, byte[] values) {
        // isEmptyPacket true parses the single empty packet in values; false parses the buffer. Byte
        // 1 holds the subtype: 1 BO, 2 BP, 3 TEMP. Any other value leaves the type unset and
        // yields no samples.
        WristbandTimingData healthData = new WristbandTimingData();
        if (isEmptyPacket) {
            CYLog.log("定时数据里面是空数据");
            int type = BtDataUtil.byte2IntLR(values[1]);
            if (type == 1) {
                healthData.setWristbandHealthEnum(WristbandHealthEnum.BO);
            } else if (type == 2) {
                healthData.setWristbandHealthEnum(WristbandHealthEnum.BP);
            } else if (type == 3) {
                healthData.setWristbandHealthEnum(WristbandHealthEnum.TEMP);
            }

            byte[] dates = new byte[4];
            dates[0] = values[3];
            dates[1] = values[4];
            dates[2] = values[5];
            dates[3] = values[6];

            // The time sits at bytes 3 to 6, in seconds. Unlike the heart-rate packet, it is
            // formatted even when it is zero.
            long createTime = BtDataUtil.byte2IntRL(dates);
            createTime *= 1000L;

            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(createTime);
            healthData.setDate(date);
            // No samples is signalled by an empty list, not null.
            healthData.setWristbandTimingParts(new ArrayList<WristbandTimingPart>());
            return healthData;
        }

        if (packets.size() == totalPackets) {
            // As with heart rate, the header packet is dropped, so index 0 is now the first data
            // packet.
            packets.remove(0);
            List<WristbandTimingPart> weekParts = new ArrayList<>();
            byte[] bytes = packets.get(0);
            //healthDate解释开始
            int type = BtDataUtil.byte2IntLR(bytes[1]);
            if (type == 1) {
                healthData.setWristbandHealthEnum(WristbandHealthEnum.BO);
            } else if (type == 2) {
                healthData.setWristbandHealthEnum(WristbandHealthEnum.BP);
            } else if (type == 3) {
                healthData.setWristbandHealthEnum(WristbandHealthEnum.TEMP);
            }

            byte[] dates = new byte[4];
            dates[0] = bytes[3];
            dates[1] = bytes[4];
            dates[2] = bytes[5];
            dates[3] = bytes[6];

            long createTime = BtDataUtil.byte2IntRL(dates);
            createTime *= 1000L;

            String healthDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(createTime);
            healthData.setDate(healthDate);
            try {
                // Rounds the time down to midnight in the default time zone, as in parseHrData, so
                // slot k is midnight plus k times five minutes.
                createTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(healthDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Samples in the first data packet start at byte 7, after the four date bytes at 3 to
            // 6.
            int position = 7;
            //healthDate解释结束

            int k = 0;
            // Six two-byte samples fill bytes 7 to 18. i only counts the passes, and position
            // moves inside each type branch.
            for (int i = 0; i < 12; i += 2) {
                if (type == 1) {
                    byte[] bo = new byte[2];
                    bo[0] = bytes[position++];
                    bo[1] = bytes[position++];
                    // A BO sample is one two-byte value and is kept only when it is above zero.
                    int value = BtDataUtil.byte2IntRL(bo);
                    if (value > 0) {
                        long mCreateTime = createTime + (k * 5 * 60 * 1000L);
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mCreateTime);
                        WristbandTimingPart healthPart = new WristbandTimingPart();
                        healthPart.setTime(mCreateTime / 1000);
                        healthPart.setDate(date);
                        healthPart.setBoValue(value);
                        weekParts.add(healthPart);
                    }
                } else if (type == 2) {
                    // A BP sample is a high byte and a low byte, kept only when both are above
                    // zero.
                    byte[] bpH = new byte[1];
                    bpH[0] = bytes[position++];
                    int bpHValue = BtDataUtil.byte2IntRL(bpH);

                    byte[] bpL = new byte[1];
                    bpL[0] = bytes[position++];
                    int bpLValue = BtDataUtil.byte2IntRL(bpL);
                    if (bpHValue > 0 && bpLValue > 0) {
                        long mCreateTime = createTime + (k * 5 * 60 * 1000L);
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mCreateTime);
                        WristbandTimingPart healthPart = new WristbandTimingPart();
                        healthPart.setTime(mCreateTime / 1000);
                        healthPart.setDate(date);
                        healthPart.setBpHValue(bpHValue);
                        healthPart.setBpLValue(bpLValue);
                        weekParts.add(healthPart);
                    }
                } else if (type == 3) {
                    byte[] temp = new byte[2];
                    temp[0] = bytes[position++];
                    temp[1] = bytes[position++];
                    int tempValue = BtDataUtil.byte2IntRL(temp);
                    // When the top bit is set, the value is read as negative, v - 0x10000. For
                    // example, 0xFFF6 gives -10, which is stored as -1.0.
                    if ((tempValue & 0x8000) > 0) {//负数
                        tempValue = (tempValue - 1);
                        tempValue = tempValue - 0xffff;
                    }
                    // Any non-zero temperature is kept, negatives included. It is stored in
                    // tenths, so 365 becomes 36.5.
                    if (tempValue != 0) {
                    long mCreateTime = createTime + (k * 5 * 60 * 1000L);
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mCreateTime);
                    WristbandTimingPart healthPart = new WristbandTimingPart();
                    healthPart.setTime(mCreateTime / 1000);
                    healthPart.setDate(date);
                    healthPart.setTempValue((float) tempValue / 10);
                    weekParts.add(healthPart);
                    }
                }
                // k advances for every slot, whether the sample was kept or not.
                k++;
            }


            // Each middle packet holds eight two-byte samples at bytes 3 to 18, read with the same
            // rules as the first packet. Slots total 6 + 8 * (totalPackets - 3) + 2, so 38 packets
            // give 288 slots.
            for (int i = 1; i < totalPackets - 2; i++) {
                bytes = packets.get(i);
                position = 3;
                for (int b = 0; b < 8; b++, position += 2) {
                    if (type == 1) {
                        int boValue = BtDataUtil.byte2IntRL(bytes[position], bytes[position + 1]);
                        if (boValue > 0) {
                            long mCreateTime = createTime + (k * 5 * 60 * 1000L);
                            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mCreateTime);
                            CYLog.log("dateTime = " + date);
                            WristbandTimingPart healthPart = new WristbandTimingPart();
                            healthPart.setTime(mCreateTime / 1000);
                            healthPart.setDate(date);
                            healthPart.setBoValue(boValue);
                            weekParts.add(healthPart);
                        }
                    } else if (type == 2) {
                        int bpHValue = BtDataUtil.byte2IntRL(bytes[position]);
                        int bpLValue = BtDataUtil.byte2IntRL(bytes[position + 1]);
                        if (bpHValue > 0 && bpLValue > 0) {
                            long mCreateTime = createTime + (k * 5 * 60 * 1000L);
                            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mCreateTime);
                            WristbandTimingPart healthPart = new WristbandTimingPart();
                            healthPart.setTime(mCreateTime / 1000);
                            healthPart.setDate(date);
                            healthPart.setBpHValue(bpHValue);
                            healthPart.setBpLValue(bpLValue);
                            weekParts.add(healthPart);
                        }
                    } else if (type == 3) {
                        int tempValue = BtDataUtil.byte2IntRL(bytes[position], bytes[position + 1]);
                        if ((tempValue & 0x8000) > 0) {//负数
                            tempValue = (tempValue - 1);
                            tempValue = tempValue - 0xffff;
                        }
                        if (tempValue != 0) {
                            long mCreateTime = createTime + (k * 5 * 60 * 1000L);
                            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mCreateTime);
                            WristbandTimingPart healthPart = new WristbandTimingPart();
                            healthPart.setTime(mCreateTime / 1000);
                            healthPart.setDate(date);
                            healthPart.setTempValue((float) tempValue / 10);
                            weekParts.add(healthPart);
                        }
                    }
                    k++;
                }
            }

            // The last data packet holds two samples at bytes 3 to 6.
            bytes = packets.get(totalPackets - 2);
            position = 3;
            for (int b = 0; b < 2; b++, position += 2) {
                if (type == 1) {
                    int boValue = BtDataUtil.byte2IntRL(bytes[position], bytes[position + 1]);
                    if (boValue > 0) {
                        long mCreateTime = createTime + (k * 5 * 60 * 1000L);
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mCreateTime);
                        WristbandTimingPart healthPart = new WristbandTimingPart();
                        healthPart.setTime(mCreateTime / 1000);
                        healthPart.setDate(date);
                        healthPart.setBoValue(boValue);
                        weekParts.add(healthPart);
                    }
                } else if (type == 2) {
                    int bpHValue = BtDataUtil.byte2IntRL(bytes[position]);
                    int bpLValue = BtDataUtil.byte2IntRL(bytes[position + 1]);
                    if (bpHValue > 0 && bpLValue > 0) {
                        long mCreateTime = createTime + (k * 5 * 60 * 1000L);
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mCreateTime);
                        WristbandTimingPart healthPart = new WristbandTimingPart();
                        healthPart.setTime(mCreateTime / 1000);
                        healthPart.setDate(date);
                        healthPart.setBpHValue(bpHValue);
                        healthPart.setBpLValue(bpLValue);
                        weekParts.add(healthPart);
                    }
                } else if (type == 3) {
                    int tempValue = BtDataUtil.byte2IntRL(bytes[position], bytes[position + 1]);
                    if ((tempValue & 0x8000) > 0) {//负数
                        tempValue = (tempValue - 1);
                        tempValue = tempValue - 0xffff;
                    }
                    if (tempValue != 0) {
                        long mCreateTime = createTime + (k * 5 * 60 * 1000L);
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(mCreateTime);
                        WristbandTimingPart healthPart = new WristbandTimingPart();
                        healthPart.setTime(mCreateTime / 1000);
                        healthPart.setDate(date);
                        healthPart.setTempValue((float) tempValue / 10);
                        weekParts.add(healthPart);
                    }
                }
                k++;
            }

            healthData.setWristbandTimingParts(weekParts);
            // The buffer is emptied once decoded; totalPackets stays until the next header packet
            // or releaseFlag replaces it.
            packets.clear();
            return healthData;
        }
        // Reached only when the buffer is not full, and the result then has neither a date nor
        // samples.
        return healthData;

    }

}
