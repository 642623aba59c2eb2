/*
 * Empty Serializable base type that the wristband data classes extend.
 */
package sdk.cy.part_data.data;

import java.io.Serializable;

public class BtData implements Serializable {


    public BtData() {
    }
}
