/*
 * Declares one product constant, CYWX, and no other product.
 */
package sdk.cy.part_sdk.enums;

/**
 * 手环产品
 */
public enum WristbandProduct {
    CYWX
}
