package com.alvitra.skeleton.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.Excludes;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp from it.
 */
@GlideModule
@Excludes(OkHttpLibraryGlideModule.class)
public final class SkeletonGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // System property alvitra.server (e.g. http://127.0.0.1:PORT) sends every image request to that base, path and query kept;
        // read at each request, since Glide lives as long as the process and the setting may name another server later
        if (HttpUrl.parse(System.getProperty("alvitra.server", "")) != null) {
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        HttpUrl server = HttpUrl.parse(System.getProperty("alvitra.server", ""));
                        return chain.proceed(server == null ? chain.request() : chain.request().newBuilder().url(chain.request().url()
                                .newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
                    }).build()));
        }
    }
}
