/*
 * Package-private packer contract that narrows packWriteData to wristband data types.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.dataProcessor.BaseBtPacker;

/**
 * 专门处理  手环的各种数据处理
 */
interface BaseWristbandPacker<T extends WristbandData> extends BaseBtPacker<T> {

    byte[] packWriteData(T data);
}
