/*
 * Lists the two screen shapes a wristband can report: square or round.
 */
package sdk.cy.part_data.enums.wristband;

public enum WristbandScreenShapeEnum {
    Square, //方屏
    Circle, //圆屏
}
