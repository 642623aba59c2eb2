/*
 * Static helpers for device protocol bytes: unsigned integer assembly in either byte order, hex
 * text, CRC-16, per-byte BCD, reversal, packet counting and zero-terminated UTF-8, plus Bluetooth
 * state and MAC checks. The array methods return new arrays and leave their input unchanged.
 */
package sdk.cy.part_extra.utils;

import android.bluetooth.BluetoothAdapter;

import java.nio.charset.StandardCharsets;

/**
 * 字节、十六进制、BCD 的转换与蓝牙状态
 */
public class BtDataUtil {

    /**
     * 无符号大端：第一个字节为高位，例如 BC 42 = 48194
     */
    public static int byte2IntLR(byte... bytes) {
        int value = 0;
        for (byte b : bytes) {
            // At most four bytes fit. A fifth byte shifts the first one out, and four bytes
            // starting at 0x80 or more give a negative int.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * 无符号小端：第一个字节为低位，例如 6D 02 = 621
     */
    public static int byte2IntRL(byte... bytes) {
        int value = 0;
        // Starting from the last byte makes it the highest: 6D 02 builds 0x02, then 0x026D.
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * 大写十六进制，无分隔，例如 {0x0A, 0xBC} = "0ABC"
     */
    public static String byte2HexStr(byte[] bytes) {
        return byte2HexStr(bytes, "", "");
    }

    public static String byte2HexStr(byte[] bytes, String separator) {
        return byte2HexStr(bytes, "", separator);
    }

    /**
     * 每个字节前加 prefix，字节之间加 separator
     */
    public static String byte2HexStr(byte[] bytes, String prefix, String separator) {
        // A prefix of "0x" and a separator of " " turn {0x0A, 0xBC} into "0x0A 0xBC".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(prefix).append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节，大小写均可
     */
    public static byte[] hexStr2Byte(String hex) {
        // An odd-length string drops its last character; a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * CRC-16/CCITT-FALSE：多项式 0x1021，初值 0xFFFF，不反转，无异或输出
     */
    public static int calcCrc16ReturnInt(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // When the top bit is set, the shifted value is XORed with the polynomial; the
                // final mask drops bits past 16. The standard check input "123456789" gives
                // 0x29B1.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * 每个字节 BCD 转数值，例如 0x24 = 24
     */
    public static byte[] bcdToNumber(byte[] bcd) {
        byte[] result = new byte[bcd.length];
        for (int i = 0; i < bcd.length; i++) {
            // Nibbles above 9 are not rejected: 0x1A gives 1 * 10 + 10 = 20.
            result[i] = (byte) (((bcd[i] >> 4) & 0x0F) * 10 + (bcd[i] & 0x0F));
        }
        return result;
    }

    /**
     * 每个字节数值转 BCD，例如 24 = 0x24
     */
    public static byte[] numberToBCD(byte[] numbers) {
        byte[] result = new byte[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            int n = numbers[i] & 0xFF;
            // 59 gives (5 << 4) | 9 = 0x59; values above 99 overflow the high nibble.
            result[i] = (byte) (((n / 10) << 4) | (n % 10));
        }
        return result;
    }

    /**
     * 倒序的新数组
     */
    public static byte[] reverse(byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[bytes.length - 1 - i];
        }
        return result;
    }

    /**
     * 文件按 1024 字节分包的包数
     */
    public static int fileTotal(byte[] file) {
        // Rounds up: 1024 bytes is 1 packet, 1025 bytes is 2, and an empty array is 0.
        return (file.length + 1023) / 1024;
    }

    /**
     * 截到第一个 0 字节，按 UTF-8 解码
     */
    public static String bytesTovValidString(byte[] bytes) {
        int length = 0;
        // Stops at the first zero byte or the end of the array, so zero-padded fields decode
        // without trailing NULs.
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    public static boolean isBLeEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isRightBleMacAddress(String mac) {
        // Letters must be upper case and pairs colon-separated, as in 00:11:22:AA:BB:CC.
        return BluetoothAdapter.checkBluetoothAddress(mac);
    }
}
