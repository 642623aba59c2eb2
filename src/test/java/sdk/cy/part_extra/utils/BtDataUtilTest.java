/*
 * Checks BtDataUtil's byte-to-int, hex-string and BCD conversions against fixed values.
 */
package sdk.cy.part_extra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The byte, hex and BCD conversions on the values the SDK's frames carry. */
public class BtDataUtilTest {

    @Test
    public void bytesTurnIntoUnsignedIntsInBothOrders() {
        // LR reads the first byte as the high one, so 0xBC42 = 188*256+66 = 48194. RL reads the
        // reverse, so 0x026D = 2*256+109 = 621. A lone 0xFF gives 255, not -1.
        assertEquals(48194, BtDataUtil.byte2IntLR((byte) 0xBC, (byte) 0x42));
        assertEquals(621, BtDataUtil.byte2IntRL((byte) 0x6D, (byte) 0x02));
        assertEquals(255, BtDataUtil.byte2IntLR((byte) 0xFF));
    }

    @Test
    public void hexRoundTrips() {
        byte[] bytes = BtDataUtil.hexStr2Byte("bc0400000000ffff");
        // Lowercase input comes back uppercase, so the round trip compares against the uppercase
        // form.
        assertEquals("BC0400000000FFFF", BtDataUtil.byte2HexStr(bytes));
        assertEquals("BC;04", BtDataUtil.byte2HexStr(new byte[]{(byte) 0xBC, 4}, ";"));
        assertEquals("0XBC,0X04", BtDataUtil.byte2HexStr(new byte[]{(byte) 0xBC, 4}, "0X", ","));
    }

    @Test
    public void bcdConvertsEachByte() {
        // Each value's tens go in the high nibble and its ones in the low nibble, so 59 becomes
        // 0x59.
        assertArrayEquals(new byte[]{0x24, 0x05, 0x59}, BtDataUtil.numberToBCD(new byte[]{24, 5, 59}));
        assertArrayEquals(new byte[]{24, 5, 59}, BtDataUtil.bcdToNumber(new byte[]{0x24, 0x05, 0x59}));
    }
}
