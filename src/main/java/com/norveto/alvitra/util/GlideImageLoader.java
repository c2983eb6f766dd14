/*
 * Adapts Glide to the image picker's loader interface by loading local files into views. It also
 * supplies a circle-crop transformation whose identity is fixed, so Glide's caches treat every
 * instance as one.
 */
package com.norveto.alvitra.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The image picker's loader (local pictures through Glide), and the circle crop of the round
 * avatars.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // path is a file system path; it is wrapped as a file Uri rather than passed to Glide as a
        // string.
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }

    /**
     * Crops an image to a circle (round avatars).
     */
    public static class GlideCircleTransform extends BitmapTransformation {

        /**
         * ID feeds the disk cache key and hashCode; changing it makes Glide miss images cached
         * under the old key.
         */
        private static final String ID = "com.norveto.alvitra.util.GlideImageLoader.GlideCircleTransform";
        private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

        public GlideCircleTransform(Context context) {
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        @Override
        public boolean equals(Object o) {
            // Every instance is equal to every other and the context is unused, so Glide can reuse
            // a cached result across instances.
            return o instanceof GlideCircleTransform;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }
    }
}
