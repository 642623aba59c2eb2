/*
 * Generic page wrapper holding a list of RespDialInfo or its subclasses.
 */
package evroria.sdk.net.apply.entity.response.dial;

import java.util.List;

public class RespDialPageData<T extends RespDialInfo> {
    public List<T> data;

}
