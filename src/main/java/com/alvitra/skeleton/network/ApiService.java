package com.alvitra.skeleton.network;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service of ImageCacheUtils: downloads one file from a full URL.
 */
public interface ApiService {

    @Streaming
    @GET
    Observable<ResponseBody> downloadImage(@Url String url);
}
