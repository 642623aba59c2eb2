/*
 * Pairs the command number being waited on with an untyped extra payload. Because extra is an
 * Object, each reader must cast it back to whatever type the setter received.
 */
package sdk.cy.part_data.data.wristband.timeout;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandTimeout extends WristbandData {

    /**
     * 当前的命令
     */
    private int command;
    /**
     * 附加部分 eg:byte[]
     */
    private Object extra;

    /**
     * 获取当等待的命令
     *
     * @return int
     */
    public int getCommand() {
        return command;
    }

    public Object getExtra() {
        return extra;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
