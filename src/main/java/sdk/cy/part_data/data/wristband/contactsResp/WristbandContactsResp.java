/*
 * Carries one contacts response code, fixed at construction and readable through its getter; the
 * three static ints name the codes 0, 1 and 2 that callers can compare against.
 */
package sdk.cy.part_data.data.wristband.contactsResp;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandContactsResp extends WristbandData{

    public  static int TYPE_AGREE = 0;
    public  static int TYPE_REFUSE = 1;
    public  static int TYPE_CLEAR = 2;

    private int responseType;

    public WristbandContactsResp(int responseType) {
        this.responseType = responseType;
    }

    public int getResponseType() {
        return responseType;
    }
}
