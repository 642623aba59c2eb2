/*
 * Reassembles a sport summary that the wristband sends in several packets, checks its header and
 * length, and decodes it into one DeviceSportPart per record, each record being a run of
 * length-prefixed fields. A second path handles sport detail: parseDetailFlags stores a list of
 * type flags from an index packet, appendDetailPart keeps the payload of each later packet as hex,
 * and once as many payloads as flags have arrived buildDetail pairs them by position. The one
 * eager instance keeps the chunk list, byte counters, flags and hex payloads between calls, so
 * receiveChunk must run before parseSportData, and parseDetailFlags before appendDetailPart.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.flags.FlagHolder;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailPart;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportType;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandDeviceSportDataParser {
    /**
     * Created eagerly; every caller shares this one object and so also shares the chunk, counter,
     * flag and hex lists below.
     */
    private static WristbandDeviceSportDataParser instance = new WristbandDeviceSportDataParser();

    private WristbandDeviceSportDataParser() {
        dataChunks = new ArrayList<>();
    }

    public static WristbandDeviceSportDataParser getInstance() {
        return instance;
    }
    /**
     * 数据是不是正确的
     */
    private boolean rightData = false;
    /**
     * 当前已接收的数据长度
     */
    private int currentCount;
    /**
     * 数据的总长度
     */
    private int totalCount;
    /**
     * 数据分片
     */
    private List<byte[]> dataChunks;

    /**
     * 运动的数据标识
     */
    public List<WristbandDataParserUtils.SportDataPartFlag> partFlags = new ArrayList<>();
    /**
     * 运动的数据的详情数据
     */
    private List<String> partHexStrings = new ArrayList<>();

    /**
     * 接收分片的数据，进行拼接
     * @param isFragment
     * @param value
     * @return true 表示数据已经全部接收下来可以解析了
     */
    public boolean receiveChunk(boolean isFragment , byte[] value){
        // Every call marks the data as right; nothing in this class sets it back to false except
        // an outside setRightData call.
        setRightData(true);
        // Only a packet flagged as the first one resets the buffer and reads the length; later
        // packets just add to the running count, so a first packet not flagged this way is
        // appended to whatever the previous transfer left behind.
        if (isFragment){
            //分片了 , 第一包的数据
            dataChunks.clear();
            currentCount = 0;
            //算出数据的总长度
            totalCount = BtDataUtil.byte2IntRL(value[2]  , value[3]);
            // Bytes 2 and 3 carry the payload length, which leaves out the six leading bytes, so
            // the expected total is that value plus 6; a field of 14 means the transfer is
            // complete at 20 bytes.
            totalCount += 6;
        }
        currentCount += value.length;
        dataChunks.add(value);
        CYLog.log("currentCount = " + currentCount + " , totalCount = " + totalCount);
        // Completion needs an exact match; once the running count passes the total, this and every
        // later chunk return false until a new first packet arrives.
        return currentCount == totalCount;
    }
    public WristbandDeviceSportData parseSportData(){
        CYLog.logAndSave("开始解析运动简略数据");
        //需要把hex字符连接起来然后再转成byte数组
        StringBuilder hexSb = new StringBuilder();
        // Converting each chunk to hex and back gives the chunks joined end to end in arrival
        // order.
        for (byte[] dataChunk : dataChunks) {
            String s = BtDataUtil.byte2HexStr(dataChunk);
            hexSb.append(s);
        }
        byte[] currentAllHexBytes = BtDataUtil.hexStr2Byte(hexSb.toString());
        CYLog.log("hex数据 = " + BtDataUtil.byte2HexStr(currentAllHexBytes));
        // Seven bytes is the smallest frame: two header bytes, two length bytes, two bytes not
        // read here and the record count at index 6; shorter input returns an empty result.
        if (currentAllHexBytes == null || currentAllHexBytes.length < 7){
            CYLog.log("数据头部不匹配！！！，数据不合法");
            return new WristbandDeviceSportData();
        }
        int headType = BtDataUtil.byte2IntLR(currentAllHexBytes[0] , currentAllHexBytes[1]);
        int totalCount = BtDataUtil.byte2IntRL(currentAllHexBytes[2] , currentAllHexBytes[3]);
        // Records start right after the count byte at index 6.
        byte[] dataBytes = new byte[currentAllHexBytes.length - 7];
        System.arraycopy(currentAllHexBytes , 7 , dataBytes , 0 , dataBytes.length);
        CYLog.log("headerType = " + headType + "--->" + BtDataUtil.byte2HexStr(new byte[]{currentAllHexBytes[0] , currentAllHexBytes[1]}));
        CYLog.log("totalDataLen = " + totalCount);
        // Read once here and passed down, so every record of this frame maps its sport type with
        // the same table.
        boolean newMode = FlagHolder.getInstance().newSportMode;
        //数据正确的情况
        if (headType == 48194){
            // The length field must equal the bytes after the first six; a 20-byte frame needs a
            // field of 14 and leaves 13 record bytes.
            if (totalCount == currentAllHexBytes.length - 6){
                int sportCount = BtDataUtil.byte2IntLR(currentAllHexBytes[6]);
                return buildSportData(sportCount , dataBytes , newMode);
            }else {
                CYLog.log("数据头部不匹配！！！，数据不合法");
                return new WristbandDeviceSportData();
            }
        }else {
            CYLog.log("数据头部不匹配！！！，数据不合法");
            return new WristbandDeviceSportData();
        }
    }
    /**
     * 重置采集的数据
     */
    public void reset() {
        // Clears the chunks, counters and both detail lists, but leaves rightData as it is.
        partHexStrings.clear();
        partFlags.clear();
        dataChunks.clear();
        currentCount = 0;
        totalCount = 0;
    }
    /**
     * Walks dataBytes record by record, where each record's first byte is its own length including
     * that byte; for a record starting with 5 the next one starts at offset 5. The count from the
     * header is stored as given and is not checked against the number of records found.
     */
    private static WristbandDeviceSportData buildSportData(int sportCount, byte[] dataBytes , boolean isNewMode) {
        WristbandDeviceSportData sportData = new WristbandDeviceSportData();
        sportData.setDataCount(sportCount);
        List<DeviceSportPart> list = new CopyOnWriteArrayList<>();
        //解析数据
        int offset = 0;
        while (offset < dataBytes.length){
            //第一个字节是这个单元的总长度
            int partByteCount = BtDataUtil.byte2IntLR(dataBytes[offset]);
            CYLog.logAndSave("partByteCount = " + partByteCount);
            // A zero length would never advance the offset and a length past the end would overrun
            // the array, so either stops parsing; this early return skips setDeviceSportPartList,
            // so the result keeps the count but none of the records parsed so far.
            if (partByteCount < 1 || partByteCount > dataBytes.length - offset){
                return sportData;
            }
            byte[] subBytes = new byte[partByteCount];
            System.arraycopy(dataBytes , offset , subBytes , 0 , subBytes.length);
            CYLog.log("分段数据的总数据体 = " + BtDataUtil.byte2HexStr(subBytes));
            DeviceSportPart parserPartData = parsePart(subBytes , isNewMode);
            parserPartData.setNewSportMode(isNewMode);
            list.add(parserPartData);
            offset += partByteCount;
        }
        sportData.setDeviceSportPartList(list);
        CYLog.logAndSave("解析后运动的数据 = " + sportData.toString());
        return sportData;
    }

    /**
     * 解析运动详情的数据
     * @param value
     */
    public DeviceSportDetail parseDetailFlags(byte[] value) {
        // Starting a new detail transfer drops any flags and payloads from the previous one, so
        // appendDetailPart must come after this call.
        partHexStrings.clear();
        partFlags.clear();
        int dataTag = BtDataUtil.byte2IntLR(value[6]);
        // Tag 0 at index 6 marks the flag index packet, which returns null after storing the
        // flags; any other tag returns an empty DeviceSportDetail and leaves both lists empty.
        if (0 == dataTag){
            //开始解析
            int flagCounts = BtDataUtil.byte2IntRL(value[7] , value[8]);
            // The flag count comes from bytes 7 and 8 and the two-byte flags start at index 10, so
            // byte 9 is not read.
            int from = 10;
            // Stops at the stated count or when fewer than two bytes remain; with a count of 3 and
            // a 14-byte packet, flags are read at 10-11 and 12-13 and the loop ends with two
            // flags.
            for (int i = 0; i < flagCounts && from + 1 < value.length; i++) {
                int typeStartDataTag = BtDataUtil.byte2IntLR(new byte[]{value[from++]});
                int subTypeStartDataTag = BtDataUtil.byte2IntLR(new byte[]{value[from++]});
                WristbandDataParserUtils.SportDataPartFlag partFlag = new WristbandDataParserUtils.SportDataPartFlag(typeStartDataTag , subTypeStartDataTag);
                CYLog.logAndSave("运动详情数据 = " + partFlag.toString());
                partFlags.add(partFlag);
            }
            return null;
        }else {
            DeviceSportDetail detail = new DeviceSportDetail();
            return detail;
        }
    }
    /**
     * 解析运动的每个独立数据
     *
     * @param realRawData
     * @return
     */
    private static DeviceSportPart parsePart(byte[] realRawData, boolean isNewMode) {
        // Splits one record into its sport type and its fields, filling a DeviceSportPart through
        // applyPartField.
        CYLog.log("parserPartDataAndCut = " + BtDataUtil.byte2HexStr(realRawData));
        // A record needs its length byte plus a one-byte type, or a two-byte type when newSportModeMoreThan255
        // is set.
        if (realRawData.length < (FlagHolder.getInstance().newSportModeMoreThan255 ? 3 : 2)){
            return new DeviceSportPart();
        }
        //根据标志决定运动类型占一个还是两个字节
        byte tag = realRawData[0];
        int partDataType;
        // With newSportModeMoreThan255 the type takes bytes 1 and 2 and fields start at index 3;
        // otherwise the type is byte 1 and fields start at index 2. That flag is read from
        // FlagHolder on each call and is separate from isNewMode, which only picks mapping or
        // mappingV2.
        int startIndex = 2;
        if (!FlagHolder.getInstance().newSportModeMoreThan255){
            partDataType = BtDataUtil.byte2IntLR(realRawData[1]);
        }else {
            startIndex = 3;
            partDataType = BtDataUtil.byte2IntRL(realRawData[1] ,realRawData[2]);
        }
        CYLog.log("partDataType = " + partDataType);
        DeviceSportPart part = new DeviceSportPart();
        part.setSportType(partDataType);
        if (!isNewMode){
            part.setDeviceSportType(DeviceSportType.mapping(partDataType));
        }else {
            part.setDeviceSportType(DeviceSportType.mappingV2(partDataType));
        }
        byte[] dataBytes = new byte[realRawData.length - startIndex];
        System.arraycopy(realRawData , startIndex , dataBytes , 0 ,dataBytes.length );
        int offset = 0;
        // Each field's first byte is its length, counting itself and the tag byte, so a length
        // under 2 or past the remaining bytes stops the loop and keeps the fields already applied.
        while (offset < dataBytes.length){
            int itemCount = BtDataUtil.byte2IntLR(dataBytes[offset]);
            if (itemCount < 2 || itemCount > dataBytes.length - offset){
                break;
            }
            byte[] itemBytes = new byte[itemCount];
            System.arraycopy(dataBytes , offset , itemBytes , 0 , itemBytes.length);
            CYLog.log("最小分段数据的总数据体 = " + BtDataUtil.byte2HexStr(itemBytes));
            applyPartField(part, itemBytes);
            offset += itemCount;
        }
        return part;
    }

    /**
     * tag,  dLen;
     * 每个运动的数据拆分，最小的数组
     *
     * @param part
     * @param item
     * @return
     */
    private static DeviceSportPart applyPartField(DeviceSportPart part, byte[] item) {
        int tag =0x00;
        int dLen = item.length;
        // item[1] is the field tag, read as a signed byte, so tags above 127 become negative and
        // match no case; the bytes after it form the value, decoded with byte2IntRL. For a 6-byte
        // item with tag 2, the four value bytes become the sport time.
        tag = item[1];
        byte[] tags = new byte[dLen - 2];
        System.arraycopy(item , 2, tags, 0, tags.length);
        int preDataValue = BtDataUtil.byte2IntRL(tags);
        // Tags without a case, such as 19 to 24 or anything above 25, are dropped without error.
        switch (tag){
            case 1:
                //运动的开始时间
                part.setStartTime(preDataValue);
                // The start time is taken as seconds and scaled to milliseconds; the formatter
                // uses the default time zone, and Locale.US only fixes the digits and symbols.
                part.setStartTimeStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.US).format(preDataValue * 1000L));
                break;
            case 2:
                //运动总时间
                part.setSportTime(preDataValue);
                break;
            case 3:
                //总距离
                part.setDistance(preDataValue);
                break;
            case 4:
                //总卡路里
                part.setCalorie(preDataValue);
                break;
            case 5:
                //平均速度
                part.setAvgSpeed(preDataValue);
                break;
            case 6:
                //最大速度
                part.setMaxSpeed(preDataValue);
                break;

            case 7:
                //平均心率
                part.setAvgHr(preDataValue);
                break;
            case 8:
                //最小心率
                part.setMinHr(preDataValue);
                break;
            case 9:
                //最大心率
                part.setMaxHr(preDataValue);
                break;
            case 10:
                //平均海拔
                part.setAvgAltitude(preDataValue);
                break;
            case 11:
                //总爬升
                part.setSumClimb(preDataValue);
                break;
            case 12:
                //总下降
                part.setSumDownhill(preDataValue);
                break;
            case 13:
                //平均分钟频率
                part.setAvgCadence(preDataValue);
                break;
            case 14:
                //运动分钟频率
                part.setSportFrequency(preDataValue);
                break;
            case 25:
                //总步数
                part.setStep(preDataValue);
                break;
            //经度
            case 15:
                part.setRealTimLong(preDataValue);
                break;
            //实时纬度
            case 16:
                part.setRealTimLat(preDataValue);
                break;
            //实时心率
            case 17:
                part.setRealTimHr(preDataValue);
                break;
            //实时配速
            case 18:
                part.setRealTimSpeed(preDataValue);
                break;
        }

        return part;
    }

    /**
     * 目前只是解析hex数据，进行保存
     * @param value
     * @return
     */
    public DeviceSportDetail appendDetailPart(byte[] value) {
        // 去掉前面6个字节
        if (value == null || value.length < 6){
            return null;
        }
        // The first six bytes of every detail packet are dropped; a packet of exactly six bytes
        // adds an empty hex string.
        int realHexCount = value.length - 6;
        byte[] realHexByte = new byte[realHexCount];
        System.arraycopy(value , 6 , realHexByte , 0 , realHexByte.length);
        partHexStrings.add(BtDataUtil.byte2HexStr(realHexByte));
        // The detail is built only when the payload count equals the flag count exactly; the lists
        // are not cleared after building, so later payloads never match again until
        // parseDetailFlags or reset clears them.
        if (partFlags.size() >0 && partHexStrings.size() == partFlags.size()){
            CYLog.log("数据和详情数据对的上了，需要解析处理详情数据");
            return buildDetail();
        }
        return null;
    }

    private DeviceSportDetail buildDetail() {
        DeviceSportDetail detail = new DeviceSportDetail();
        detail.setRightData(true);
        List<DeviceSportDetailPart> parts = new ArrayList<>();
        String hexOriData = null;
        DeviceSportDetailPart detailPart = null;
        // Payload i is paired with flag i, both in arrival order.
        for (int i = 0 , size = partHexStrings.size();i<size;i++){
            hexOriData = partHexStrings.get(i);
            detailPart = buildDetailPart(partFlags.get(i),  hexOriData);
            parts.add(detailPart);
        }
        detail.setDeviceSportDetailParts(parts);
        return detail;
    }

    /**
     * 子类型为心率时保存心率的hex数据
     * @param sportDataPartFlag
     * @param hexOriData
     * @return
     */
    private DeviceSportDetailPart buildDetailPart(WristbandDataParserUtils.SportDataPartFlag sportDataPartFlag, String hexOriData) {
        DeviceSportDetailPart part = new DeviceSportDetailPart();
        // Only flags with data type 36 keep their payload: the first eight hex characters, four
        // bytes, are skipped and the rest is rewritten as hex joined by ';'. Other types, and
        // shorter payloads, give an empty part.
        if (sportDataPartFlag.dataType == 36 && hexOriData != null && hexOriData.length() >= 8){
            String realValue = hexOriData.substring(8);
            byte[] bytes = BtDataUtil.hexStr2Byte(realValue);
            String value = BtDataUtil.byte2HexStr(bytes , ";");
            part.setHrHexList(value);
        }
        return part;
    }

    public boolean isRightData() {
        return rightData;
    }

    public void setRightData(boolean rightData) {
        this.rightData = rightData;
    }

    /**
     * Type and sub-type code pair; the flag list above holds
     * WristbandDataParserUtils.SportDataPartFlag, not this class.
     */
    public static class SportDataPartFlag{
        public SportDataPartFlag(int typeCode, int subTypeCode) {
            this.typeCode = typeCode;
            this.subTypeCode = subTypeCode;
        }
        public int typeCode;
        public int subTypeCode;
    }
}
