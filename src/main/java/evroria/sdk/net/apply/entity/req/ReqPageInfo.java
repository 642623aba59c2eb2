/*
 * Serializable paging request of page count, index and size, all plain ints.
 */
package evroria.sdk.net.apply.entity.req;

import java.io.Serializable;

public class ReqPageInfo implements Serializable {
    public int pageCount;
    public int pageIndex;
    public int pageSize;
}
