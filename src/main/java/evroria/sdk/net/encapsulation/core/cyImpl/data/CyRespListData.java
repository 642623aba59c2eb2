package evroria.sdk.net.encapsulation.core.cyImpl.data;

import java.util.List;

/**
 * data 为列表的返回
 */
public class CyRespListData<T> extends CyRespData<List<T>> {
}
