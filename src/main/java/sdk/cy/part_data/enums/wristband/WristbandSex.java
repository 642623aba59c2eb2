/*
 * Names the two sexes a wristband user profile can take.
 */
package sdk.cy.part_data.enums.wristband;

public enum WristbandSex {
    MAN,
    WOMAN
}
