/*
 * Package-private parser contract that limits parserReadData results to wristband data types.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.dataProcessor.BaseBtParser;

/**
 * 手环的  各种解析器的基类  实现 各种解析类  统一的管理
 */
interface BaseWristbandParser<T extends WristbandData> extends BaseBtParser<T> {

    T parserReadData(byte[] payload);
}
