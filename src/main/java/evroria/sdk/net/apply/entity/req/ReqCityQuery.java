package evroria.sdk.net.apply.entity.req;

/**
 * City lookup request; lon and lat read 0.0 when never set.
 */
public class ReqCityQuery {
    public String country;// 国家
    public String name;// 城市名称
    public String state;// 省市以下级行政区划
    public double lon;// 经度
    public double lat;// 纬度
}
