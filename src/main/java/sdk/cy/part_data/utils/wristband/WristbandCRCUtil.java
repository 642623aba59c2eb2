/*
 * Computes the frame check byte as an 8-bit sum: 0xF0 + 0x20 = 0x110, which keeps 0x10.
 */
package sdk.cy.part_data.utils.wristband;

/**
 * 指令帧的校验
 */
public class WristbandCRCUtil {

    /**
     * 所有字节之和的低8位；帧的最后一个字节在计算时还是0
     */
    public static byte getCrc8(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (byte) (sum & 0xFF);
    }
}
