/*
 * Wraps one int result code, fixed at construction, with no setter.
 */
package sdk.cy.part_data.data.wristband;

/**
 * 设置结果：手环对写入指令的应答
 */
public class WristbandSetResult extends WristbandData {

    private int result;

    public WristbandSetResult(int result) {
        this.result = result;
    }
}
