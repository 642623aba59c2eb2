/*
 * Wristband data subtype that adds no fields of its own.
 */
package sdk.cy.part_data.data.wristband;

public class WristbandNULL extends WristbandData {
}
