package sdk.cy.part_data.dataProcessor;

import sdk.cy.part_data.data.BtData;

/**
 * Turns one received payload into a data object; the wristband parsers here return null for
 * payloads they do not handle.
 */
public interface BaseBtParser<T extends BtData> {

    /**
     * 解析手表 收到的字节数据
     * @param payload 需要解析的源数据
     * @return 解析后的数据
     */
    T parserReadData(byte[] payload);

}
