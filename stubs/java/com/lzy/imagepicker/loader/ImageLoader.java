// Stand-in for com.lzy.imagepicker.loader.ImageLoader (ImagePicker, not served here): how the
// picker's screens load pictures; the app hands its own to ImagePicker.setImageLoader.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
