// Stand-in for com.lzy.imagepicker.bean.ImageItem (ImagePicker, not served here): a picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Path of the image file. */
    public String path;
}
