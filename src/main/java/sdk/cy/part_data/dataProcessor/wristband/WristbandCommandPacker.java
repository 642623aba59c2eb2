/*
 * Builds outgoing command frames. Each buildCommand overload funnels into the three-argument one.
 * That one looks up the enum's byte code in the WristbandCommandContainer singleton and passes it,
 * with the optional operation type and payload, to buildPacket. A frame holds the command byte,
 * the type byte when one is given, the payload, zero padding, and a CRC8 in its last byte. A
 * failed lookup prints the stack trace and returns null, so callers must check for null before
 * sending.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.util.List;

import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.exception.WristbandCommandNotFoundException;
import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;

class WristbandCommandPacker {

    /**************************构造指令************************/

    /**
     * 构造指令,命令后无參數
     */
    public static byte[] buildCommand(WristbandCommandEnum enumCommand) {
        // The null binds to the byte... parameter, so b is null and the result is a 16-byte frame
        // holding only the command byte, zeros and the CRC.
        return buildCommand(enumCommand, null);
    }

    /**
     * 構造命令
     */
    public static byte[] buildCommand(WristbandCommandEnum enumCommand, byte... b) {
        return buildCommand(enumCommand, null, b);
    }


    /**
     * 構造命令,找不到命令時返回null
     */
    public static byte[] buildCommand(WristbandCommandEnum enumCommand, WristbandDataOpsType opsTypeEnum, byte... b) {
        try {
            byte cmd = (byte) WristbandCommandContainer.getInstance().get(enumCommand);
            return buildPacket(cmd, opsTypeEnum, b);
        } catch (WristbandCommandNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**************************核心方法************************/

    private static byte[] buildPacket(byte command, WristbandDataOpsType type, byte... b) {
        byte[] result = new byte[16];
        // Grows the frame past 16 bytes only when command, optional type, payload and CRC would
        // not fit: 14 payload bytes with a type need 17, so the array becomes 17 long, while 14
        // bytes without a type still fit in 16.
        if (b != null && (b.length) + (type != null ? 3 : 2) > 16) {
            result = new byte[b.length + 3];
        }
        int index = 0;
        result[index++] = command;
        if (type != null) {
            result[index++] = (byte) type.getType();
            if (b != null && b.length > 0) {
                System.arraycopy(b, 0, result, index, b.length);
            }
        } else {
            if (b != null && b.length > 0) {
                System.arraycopy(b, 0, result, index, b.length);
            }
        }
        //CRC8
        result[result.length - 1] = WristbandCRCUtil.getCrc8(result);
        return result;
    }

    /**
     * 未实现分割,始终返回null
     */
    public static List<byte[]> splitData(byte[] data, int splitLen, int needCrcCheckEveryPackage, byte... cmd) {
        return null;
    }

    /**
     * 原样返回字节数组
     */
    public static byte[] toBytes(byte... b) {
        return b;
    }
}
