/*
 * Static helpers that apply values to Android views: setting an image resource, switching
 * visibility, loading a URL into an ImageView through Glide with a fallback image, and attaching a
 * bottom-navigation listener or a pager adapter. The round-image overloads add a circle transform
 * themselves and otherwise delegate to the plain overload that takes the same kind of fallback,
 * either a Drawable or a drawable resource id.
 */
package com.norveto.alvitra.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alvitra.skeleton.common.GlideApp;

public class BindingUtils {

    /**
     * ImageView
     */
    public static void setSrc(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /**
     * View.GONE,View.VISIBLE
     */
    public static void showHide(View view, boolean show) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * ImageView
     */
    public static void loadImage(ImageView imageView, String url, Drawable defaultImage) {
        // The one fallback drawable serves both as the placeholder while the URL loads and as the
        // image shown if the load fails.
        GlideApp.with(imageView.getContext()).load(url).placeholder(defaultImage).error(defaultImage).into(imageView);
    }

    /**
     * ImageView
     */
    public static void loadImage(ImageView imageView, String url, @DrawableRes int defaultImage) {
        GlideApp.with(imageView.getContext()).load(url).placeholder(defaultImage).error(defaultImage).into(imageView);
    }

    /**
     * ImageView
     */
    public static void loadImage(ImageView imageView, String url, Drawable defaultImage, boolean imageIsRound) {
        // Only the round branch builds the request here, adding the circle transform; false goes
        // to the three-argument Drawable overload.
        if (imageIsRound) {
            GlideApp.with(imageView.getContext()).load(url)
                    .transform(new GlideImageLoader.GlideCircleTransform(imageView.getContext()))
                    .placeholder(defaultImage).error(defaultImage).into(imageView);
        } else {
            loadImage(imageView, url, defaultImage);
        }
    }

    /**
     * ImageView
     */
    public static void loadImage(ImageView imageView, String url, @DrawableRes int defaultImage, boolean imageIsRound) {
        // Same split as the Drawable version, but the fallback is a resource id, so false goes to
        // the resource-id overload.
        if (imageIsRound) {
            GlideApp.with(imageView.getContext()).load(url)
                    .transform(new GlideImageLoader.GlideCircleTransform(imageView.getContext()))
                    .placeholder(defaultImage).error(defaultImage).into(imageView);
        } else {
            loadImage(imageView, url, defaultImage);
        }
    }

    /**
     * BottomNavigationView
     */
    public static void setOnNavigationItemSelectedListener(BottomNavigationView bottomNavigationView, BottomNavigationView.OnNavigationItemSelectedListener listener) {
        bottomNavigationView.setOnNavigationItemSelectedListener(listener);
    }

    /**
     * ViewPager
     */
    public static void setViewPagerAdapter(ViewPager viewPager, FragmentStatePagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }
}
