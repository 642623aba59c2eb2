package sdk.cy.part_bt.core.scan;

/**
 * 扫描结果过滤器，filter 返回 true 的设备才会回调给扫描监听
 */
public abstract class BleDeviceFilter<T> {

    public abstract boolean filter(T device);
}
