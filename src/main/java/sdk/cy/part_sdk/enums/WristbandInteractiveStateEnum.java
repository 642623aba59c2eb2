/*
 * Declares only IDLE; no other interaction state exists here.
 */
package sdk.cy.part_sdk.enums;

/**
 * 与手环的交互状态，IDLE 时才能发送命令
 */
public enum WristbandInteractiveStateEnum {
    IDLE
}
