// Stand-in for npBase's image picker ImageItem (the npBase library is not served): one picked image.
package npBase.BaseCommon.extend.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** The image file's path. */
    public String path;
}
