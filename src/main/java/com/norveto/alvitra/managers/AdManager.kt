/*
 * Fetches the ad configuration from a remote server and reports ad display counts, click counts
 * and display durations back to it. Every request helper reads the JSON reply the same way: a
 * `code` of "0" is success, any other code goes to `onAdError` as is, and a parse failure or
 * network error gives "-999". A fetched ad passes through Gson into `checkImageAvailable`, which
 * downloads the ad image with Glide before the caller hears of success. Duration reporting keeps a
 * ticker running until the given `LifecycleOwner` is destroyed. `retrieveAdInfo` is the only
 * public entry that takes a listener from its caller; the submit methods drop the server's answer.
 */
package com.norveto.alvitra.managers

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alvitra.skeleton.common.GlideApp
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.TimeTickerUtil
import com.google.gson.Gson
import com.lzy.okhttputils.OkHttpUtils
import com.lzy.okhttputils.callback.StringCallback
import com.norveto.alvitra.Bean.AdInfoBean
import com.norveto.alvitra.Bean.AdStatisticsBean
import com.norveto.alvitra.app.MyApplication
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.util.Utils
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object AdManager {

    /**
     * Callback for every request here. `onAdError` receives either the server's own `code` string
     * or "-999" for local failures; `onAdSuccess` carries the `AdInfoBean` only on the fetch path
     * and null otherwise.
     */
    interface OnAdListener<T> {
        fun onAdError(code: String)

        fun onAdSuccess(data: T? = null)
    }

    /**
     * The result comes back only through `listener`. With no listener the fetch and image download
     * still run, but their outcome is lost.
     */
    fun retrieveAdInfo(listener: OnAdListener<in AdInfoBean>? = null) {
        requestAdInfo(listener)
    }

    /**
     * Fire-and-forget: no listener is passed down, so server errors are silently ignored.
     */
    fun submitAdInfoShowCount(id: String?) {
        requestAdInfoCount(id)
    }

    fun submitAdInfoShowDuration(id: String?, lifecycleOwner: LifecycleOwner) {
        val timeTickerUtil = TimeTickerUtil()
        // Mutable holder that the ticker lambda can write. It starts at 0, so if the owner is
        // destroyed before the first tick, 0 is reported.
        val durationRef = Ref.LongRef()
        // Each tick overwrites the holder with the ticker's current value, so only the last value
        // seen before destroy is sent.
        timeTickerUtil.startTimeTickWithoutDelay(1, { currentTime ->
            durationRef.element = currentTime
        })

        // Reports how long the ad was shown once the owner is destroyed
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            // Stops the ticker before reading the holder, so the value cannot change between the
            // read and the request.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                timeTickerUtil.stopTimeTick()
                // `toInt()` truncates the Long. The listener is typed `OnAdListener<Any>`, which
                // fits the `in AdInfoBean` parameter by contravariance, and its empty bodies
                // discard the result.
                requestAdInfoDuration(id, durationRef.element.toInt(), object : OnAdListener<Any> {
                    override fun onAdError(code: String) {

                    }

                    override fun onAdSuccess(data: Any?) {

                    }

                })
            }
        })
    }

    /**
     * Builds the click payload from the logged-in user. If no user is logged in, `userInfoBean` is
     * null and the org id and phone fields are sent as null.
     */
    fun submitAdInfoClickCount(id: String?, context: Context) {
        val userInfoBean = LoginManager.getInstance().loginUserInfo
        val bean = AdStatisticsBean(userInfoBean?.usrOrgId
                , MyUtil.getInstance().getDisplayName(context)
                , userInfoBean?.phone
                , 1
                , "7.0.1"
                , android.os.Build.MODEL, OSVersion = Build.VERSION.SDK_INT.toString())
        requestAdInfoClick(id, bean, object : OnAdListener<Any> {
            override fun onAdError(code: String) {

            }

            override fun onAdSuccess(data: Any?) {

            }

        })
    }

    /**
     * Fetch path: GET, check `code`, map `data` to `AdInfoBean`, then hand off to the image check.
     * No success callback fires here directly.
     */
    private fun requestAdInfo(listener: OnAdListener<in AdInfoBean>? = null) {
        val url = "https://api.vendor.example/alvitraServer/v1/mobile/advertisement"
        OkHttpUtils.get(url)
                .execute(object : StringCallback() {
                    override fun onResponse(isFromCache: Boolean, s: String?, request: Request?, response: Response?) {
                        try {
                            // A null or malformed body makes `JSONObject` throw, which lands in
                            // the catch block and reports "-999".
                            val jsonObject = JSONObject(s)
                            val code = jsonObject.optString("code")
                            if (code == "0") {
                                // `optJSONObject` returns null when `data` is missing, and the
                                // `toString()` call below then throws, so a "0" reply without
                                // `data` still ends as "-999".
                                val dataObject = jsonObject.optJSONObject("data")
                                val dataJson = dataObject.toString() //data数据

                                val gson = Gson()
                                val bean: AdInfoBean = gson.fromJson(dataJson, AdInfoBean::class.java)

                                // Success is deferred: the listener is called from
                                // `checkImageAvailable` once the image is known to load, or
                                // straight away when the ad is not enabled.
                                checkImageAvailable(MyApplication.getInstance(), bean, listener) //查看是否图片可用
                            } else {
                                // `optString` yields an empty string when `code` is absent, so the
                                // listener can receive "" here.
                                listener?.onAdError(code)
                            }
                        } catch (e: Exception) {
                            listener?.onAdError("-999")
                        }
                    }

                    // Transport failures carry no server code and are reported as "-999".
                    override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                        super.onError(isFromCache, call, response, e)
                        listener?.onAdError("-999")
                    }
                })
    }

    private fun requestAdInfoCount(id: String?, listener: OnAdListener<Any>? = null) {
        // `%s` with a null `id` formats as the text "null" in the path. The id is also sent again
        // as a form parameter.
        val url = String.format("https://api.vendor.example/alvitraServer/v1/mobile/advertisement/%s/display", id)
        OkHttpUtils.post(url)
                .params("id", id)
                .execute(object : StringCallback() {
                    override fun onResponse(isFromCache: Boolean, s: String?, request: Request?, response: Response?) {
                        try {
                            val jsonObject = JSONObject(s)
                            val code = jsonObject.optString("code")
                            if (code == "0") {
                                listener?.onAdSuccess(null)
                            } else {
                                listener?.onAdError(code)
                            }
                        } catch (e: Exception) {
                            listener?.onAdError("-999")
                        }
                    }

                    override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                        super.onError(isFromCache, call, response, e)
                        listener?.onAdError("-999")
                    }

                })
    }

    private fun requestAdInfoClick(id: String?, param: AdStatisticsBean, listener: OnAdListener<Any>? = null) {
        // Unlike the count and duration calls, this sends the statistics bean as a JSON body built
        // by Gson.
        val url = String.format("https://api.vendor.example/alvitraServer/v1/mobile/advertisement/%s/click", id)
        OkHttpUtils.post(url)
                .postJson(Gson().toJson(param))
                .execute(object : StringCallback() {
                    override fun onResponse(isFromCache: Boolean, s: String?, request: Request?, response: Response?) {
                        try {
                            val jsonObject = JSONObject(s)
                            val code = jsonObject.optString("code")
                            if (code == "0") {
                                listener?.onAdSuccess(null)
                            } else {
                                listener?.onAdError(code)
                            }
                        } catch (e: Exception) {
                            listener?.onAdError("-999")
                        }
                    }

                    override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                        super.onError(isFromCache, call, response, e)
                        listener?.onAdError("-999")
                    }

                })
    }

    /**
     * The duration goes as a decimal string form parameter alongside the id.
     */
    private fun requestAdInfoDuration(id: String?, duration: Int, listener: OnAdListener<in AdInfoBean>? = null) {
        val url = String.format("https://api.vendor.example/alvitraServer/v1/mobile/advertisement/%s/duration", id)
        OkHttpUtils.post(url)
                .params("id", id)
                .params("duration", duration.toString())
                .execute(object : StringCallback() {
                    override fun onResponse(isFromCache: Boolean, s: String?, request: Request?, response: Response?) {
                        try {
                            val jsonObject = JSONObject(s)
                            val code = jsonObject.optString("code")
                            if (code == "0") {
                                listener?.onAdSuccess(null)
                            } else {
                                listener?.onAdError(code)
                            }
                        } catch (e: Exception) {
                            listener?.onAdError("-999")
                        }
                    }

                    override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                        super.onError(isFromCache, call, response, e)
                        listener?.onAdError("-999")
                    }

                })
    }

    /**
     * Chooses the image variant, then confirms it downloads before reporting success.
     */
    private fun checkImageAvailable(context: Context, bean: AdInfoBean, listener: OnAdListener<in AdInfoBean>? = null) {
        if (bean.display == 1) { //广告开通
            // On a pad, the second URL is preferred only if it is non-empty. For example, a pad
            // with an empty `appPicUrl2` and `appPicUrl1` = "/a.png" gets the host prefix plus
            // "/a.png". The stored values are paths appended to the fixed host.
            var url: String? = if (Utils.isPad(context) && !TextUtils.isEmpty(bean.appPicUrl2)) {
                "https://api.vendor.example${bean.appPicUrl2}"
            } else if (!TextUtils.isEmpty(bean.appPicUrl1)) {
                "https://api.vendor.example${bean.appPicUrl1}"
            } else {
                null
            }

            // `TextUtils.isEmpty` treats null as empty, so the null branch above falls through to
            // the error report.
            if (!TextUtils.isEmpty(url)) {
                CustomLogUtil.e("28850949", "url1 = $url")
                // `downloadOnly().submit()` fetches the file without a view. Success means the
                // image was actually retrieved, not merely that a URL exists.
                GlideApp.with(context)
                        .downloadOnly()
                        .load(url)
                        .listener(object : RequestListener<File> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                                listener?.onAdError("-999")
                                // Returning true marks the failure handled, so Glide does not pass
                                // it on to the target.
                                return true
                            }

                            override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                                listener?.onAdSuccess(bean)
                                return true
                            }

                        }).submit()
            } else {
                listener?.onAdError("-999")
            }
        } else {
            // An ad whose `display` is not 1 skips the image check and is returned as a success,
            // so callers must check `display` themselves.
            listener?.onAdSuccess(bean)
        }
    }
}
