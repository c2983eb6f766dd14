/*
 * Supplies a data-binding adapter that loads an image address into an ImageView through Glide
 * whenever a layout sets both imageUrl and placeholder.
 */
package com.norveto.alvitra.ui.welcome;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class WelcomeUtils {

    @BindingAdapter({"imageUrl", "placeholder"})
    public static void loadImage(ImageView view, String url, int placeHolder) {
        // A null or empty address loads nothing and leaves the view unchanged; a placeholder of 0
        // or less, such as ObservableInt's default 0, skips the placeholder option.
        if (!TextUtils.isEmpty(url)) {
            if (placeHolder > 0) {
                RequestOptions options = new RequestOptions().placeholder(placeHolder);
                Glide.with(view)
                        .load(url)
                        .apply(options)
                        .into(view);
            } else {
                Glide.with(view)
                        .load(url)
                        .into(view);
            }
        }
    }
}
