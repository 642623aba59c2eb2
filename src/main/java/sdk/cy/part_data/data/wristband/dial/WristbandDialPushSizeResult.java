/*
 * Holds one dial push result: an error code, an operation type and a byte payload. errorCode
 * starts at -1 and opsType at 0 until set. data is public as well as having accessors, so it can
 * be changed directly.
 */
package sdk.cy.part_data.data.wristband.dial;

import sdk.cy.part_data.data.wristband.WristbandData;

//根据实时结果去推送数据的
public class WristbandDialPushSizeResult extends WristbandData {

    /**
     * -1 is the value until setErrorCode runs, so an unset result can be told apart from one whose
     * code was set to 0.
     */
    private int errorCode = -1;
    private int opsType = 0;
    public byte[] data;

    public byte[] getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getOpsType() {
        return opsType;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setOpsType(int opsType) {
        this.opsType = opsType;
    }

    @Override
    public String toString() {
        // Formats the byte array by hand: null prints as null, otherwise each byte is printed as a
        // signed decimal, so {1, -2} gives "[1, -2]" and an empty array gives "[]".
        StringBuffer buffer = new StringBuffer();
        buffer.append("WristbandDialPushSizeResult{");
        buffer.append("errorCode=");
        buffer.append(errorCode);
        buffer.append(", opsType=");
        buffer.append(opsType);
        buffer.append(", data=");
        if (data == null) {
            buffer.append("null");
        } else {
            buffer.append('[');
            for (int i = 0; i < data.length; ++i) {
                buffer.append(i == 0 ? "" : ", ").append(data[i]);
            }
            buffer.append(']');
        }
        buffer.append('}');
        return buffer.toString();
    }
}
