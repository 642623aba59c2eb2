package sdk.cy.part_data.dataProcessor;

import sdk.cy.part_data.data.BtData;

/**
 * 手表的  数据的打包操作
 */
public interface BaseBtPacker<T extends BtData> {

    /**
     * 打包需要发送的字节数据
     * @param data 打包的源数据类
     * @return 返回 需要写入的数据
     */
    byte[] packWriteData(T data);
}
