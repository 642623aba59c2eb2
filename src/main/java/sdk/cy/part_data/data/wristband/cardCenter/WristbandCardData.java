/*
 * Holds one card entry: its number, name and code data. It can report whether the entry is usable.
 */
package sdk.cy.part_data.data.wristband.cardCenter;

import android.text.TextUtils;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandCardData extends WristbandData {

    private int number;
    private String name;
    private String codeData;

    public String getCodeData() {
        return codeData;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    /**
     * TextUtils.isEmpty is true for null or zero-length text, so this is true only when both name
     * and codeData are non-empty. For example, name "A" with codeData "" gives false. number is
     * not checked.
     */
    public boolean isRightData() {
        return !(TextUtils.isEmpty(name) || TextUtils.isEmpty(codeData));
    }

    public void setCodeData(String codeData) {
        this.codeData = codeData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // Null name or codeData prints as 'null' inside the quotes.
        final StringBuffer sb = new StringBuffer("WristbandCardData{");
        sb.append("number=").append(number);
        sb.append(", name='").append(name).append('\'');
        sb.append(", codeData='").append(codeData).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
