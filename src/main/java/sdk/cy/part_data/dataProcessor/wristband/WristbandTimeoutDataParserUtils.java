/*
 * Supplies a timeout extra-data hook for wristband commands that returns null for any command and
 * buffer.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;

public class WristbandTimeoutDataParserUtils {

    public static Object codeTimeoutExtra(WristbandCommandEnum command, byte[] buffer) {
        return null;
    }

}
