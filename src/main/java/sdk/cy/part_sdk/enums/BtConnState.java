/*
 * Mixes connection outcomes with adapter power transitions in one type.
 */
package sdk.cy.part_sdk.enums;

/**
 * 蓝牙连接状态：连接过程和系统蓝牙开关两类状态
 */
public enum BtConnState {
    CONNECTED,
    CONNECTING,
    CONNEXCEPTION,
    STATE_ON,
    STATE_OFF,
    STATE_ON_ING,
    STATE_OFF_ING
}
