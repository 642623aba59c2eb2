/*
 * Prepares a dial file for sending. readFile loads the whole file into memory. cutDialFile splits
 * those bytes into 1024-byte blocks and puts an 8-byte header on each, carrying a length, a CRC16
 * of the block and a 1-based block number. It then slices every framed block into pieces no longer
 * than the MTU that BtManager reports. The pieces come back in send order, block by block.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;

/*
 * 表盘文件读取与分包工具
 *
 */
public class CustomDialUtils {

    // 功能，读取文件转化为byte字节数组，按1024字节分块并加上包头，再按MTU切包，准备发送

    static int fileBlockSize = 1024;


    /**
     * Example with 2500 bytes and an MTU of 20: blocks of 1024, 1024 and 452 bytes become frames
     * of 1032, 1032 and 460 bytes, which slice into 52, 52 and 23 pieces. Empty input yields an
     * empty list.
     */
    public static List<byte[]> cutDialFile(byte[] readData) {
        List<byte[]> list = new ArrayList();
        List<byte[]> list2 = new ArrayList();
        int fileLength = readData.length;

        int totalCount = (int) (fileLength / fileBlockSize);
        if (fileLength % fileBlockSize != 0) {
            totalCount = totalCount + 1;
        }
        int index = 0;
        while (index < totalCount) {
            int readLength = fileBlockSize;
            // Only the last block can be shorter than 1024; here readLength becomes the remainder,
            // such as 452 for a 2500-byte file.
            if (fileLength - index * fileBlockSize < fileBlockSize) {
                readLength = fileLength - index * fileBlockSize;
            }

            byte[] readBufferTemp = new byte[readLength + 8];
            System.arraycopy(readData, index * fileBlockSize, readBufferTemp, 8, readLength);

            byte firstByte = (byte) 0xbc;
            byte secondByte = (byte) 0x32;
            // The length field is readLength plus 2, little-endian; for a 452-byte block that is
            // 454, stored as 0xC6 then 0x01.
            byte thridByte = (byte) ((readLength + 2) & 0xff);
            byte forthByte = (byte) (((readLength + 2) & 0xff00) >> 8);
            byte fivthByte = (byte) ((index + 1) & 0xff);
            byte sixthByte = (byte) (((index + 1) & 0xff00) >> 8);
            byte[] crcByte = new byte[readLength];
            System.arraycopy(readBufferTemp, 8, crcByte, 0, readLength);
            int crc16 = BtDataUtil.calcCrc16ReturnInt(crcByte);

            readBufferTemp[0] = firstByte;
            readBufferTemp[1] = secondByte;
            readBufferTemp[2] = thridByte;
            readBufferTemp[3] = forthByte;
            readBufferTemp[4] = (byte) (crc16 & 0xff);
            readBufferTemp[5] = (byte) ((crc16 & 0xff00) >> 8);
            readBufferTemp[6] = fivthByte;
            readBufferTemp[7] = sixthByte;


            list.add(readBufferTemp);
            index++;
        }

        // The MTU is read once per call, so all pieces share one size limit; it must be above zero
        // or the division below throws ArithmeticException.
        int mtuSize = BtManager.getInstance().getMtu();
        for (byte[] arrayTemp : list) {
            int arrayLength = arrayTemp.length;
            int count = (int) (arrayLength / mtuSize);
            if (arrayLength % mtuSize != 0) {
                count = count + 1;
            }
            for (int m = 0; m < count; m = m + 1) {
                int dataLen = mtuSize;
                if (arrayLength - (m * mtuSize) < mtuSize) {
                    dataLen = arrayLength - (m * mtuSize);
                }
                byte[] subArray = new byte[dataLen];
                System.arraycopy(arrayTemp, m * mtuSize, subArray, 0, dataLen);
                list2.add(subArray);
            }
        }
        return list2;
    }


    /**
     * Returns the file's full contents, or null for an empty path, a missing or zero-length file,
     * or an IOException.
     */
    public static byte[] readFile(String path) {
        byte[] readBuffer = null;
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            boolean flag = (file.exists() && ((file.length() >= 1)));
            if (flag) {
                InputStream is = new FileInputStream(file);
                int readVague = is.available();
                readBuffer = new byte[readVague];
                is.read(readBuffer);
                is.close();
                return readBuffer;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


}
