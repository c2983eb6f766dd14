/*
 * Shows a full-screen ad described by an AdInfoBean, either as an image (display 1) or a video
 * (display 2), with a countdown or skip label laid over it. init is called from onCreateView and
 * wires up the label, the image view and the video view. Each way the ad can end leads into
 * postAdAction, which posts an AdAction on the activity-scoped event bus for the host to handle:
 * the countdown running out, a tap on the label, the video finishing or failing, or a tap on the
 * ad itself. Show count and show duration go to AdManager once the activity is created, and the
 * tick timer stops when the view is destroyed.
 */
package com.norveto.alvitra.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.alvitra.skeleton.common.GlideApp
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.TimeTickerUtil
import com.alvitra.skeleton.view.DravazoVideoView
import com.norveto.alvitra.Bean.AdInfoBean
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.managers.AdAction
import com.norveto.alvitra.managers.AdManager
import com.norveto.alvitra.util.Utils
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.anim.FragmentAnimator

class AdFragment : BaseFragment() {

    private val TAG = javaClass.simpleName

    /**
     * Drives the per-second countdown for image ads. Every path that ends the ad stops it first,
     * so a later tick cannot post a second action.
     */
    private val timeTickerUtil = TimeTickerUtil()

    /**
     * Set only by newInstance and not kept in arguments, so it is null after the fragment is
     * recreated. Every read is null-safe, and a null bean leaves the label, the image and the
     * video all hidden.
     */
    private var adInfoBean: AdInfoBean? = null

    companion object {
        @JvmStatic
        fun newInstance(adInfoBean: AdInfoBean?=null): AdFragment{
            
            var fragment = AdFragment()
            fragment.adInfoBean = adInfoBean
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with resetFullScreen in onDestroy, so full-screen mode lasts exactly as long as
        // this fragment.
        requestFullScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        resetFullScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view = inflater.inflate(R.layout.fragment_ad_layout, container, false)
        init(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timeTickerUtil.stopTimeTick()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Records one display and hands this fragment to AdManager for duration tracking. If the
        // bean is null, a null id is passed.
        AdManager.submitAdInfoShowCount(adInfoBean?.id)
        AdManager.submitAdInfoShowDuration(adInfoBean?.id, this)
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true reports the back press as handled, so Back cannot dismiss the ad.
        return true
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator(R.anim.fragment_fade_in_anim, R.anim.fragment_fade_out_anim)
    }

    override fun init(root: View?){
        super.init(root)
        var rootView = root as ViewGroup
        initIgnoreView(rootView)
        initAdImgView(rootView)
        initAdVideoView(rootView)
    }

    private fun initIgnoreView(rootView: ViewGroup){
        // A missing duration counts as 0. The label is visible when the duration is positive, or
        // for any video ad whatever its duration.
        var duration = adInfoBean?.duration ?: 0

        rootView.findViewById<TextView>(R.id.count_down).visibility =
                if(duration > 0){
                    View.VISIBLE
                }else {
                    if(adInfoBean?.display == 2){
                        View.VISIBLE
                    }else {
                        View.GONE
                    }
                }

        // Image ads count down from duration. With duration 5, tick 3 shows 2, and at tick 5 or
        // later the value clamps to 0, the timer stops and the default action is posted. A
        // duration of 0 hides the label but still ends the ad on the first tick.
        if(adInfoBean?.display == 1){
            rootView.findViewById<TextView>(R.id.count_down).text = getString(R.string.ignore_seconds, duration)
            timeTickerUtil.startTimeTickWithoutDelay(1){ tick ->
                var secondsLeft = duration - tick.toInt()
                if(secondsLeft <= 0 ) secondsLeft = 0
                rootView.findViewById<TextView>(R.id.count_down).text = getString(R.string.ignore_seconds, secondsLeft)
                if(secondsLeft <= 0){
                    timeTickerUtil.stopTimeTick()
                    postAdAction()
                }
            }
        }else if(adInfoBean?.display == 2){
            // Video ads get a fixed label with no countdown. They end on completion, on error or
            // on a tap.
            rootView.findViewById<TextView>(R.id.count_down).text = getString(R.string.ignore_seconds2)
        }

        // Tapping the label ends the ad at once with the default action, for either display type.
        rootView.findViewById<TextView>(R.id.count_down).setOnClickListener{
            timeTickerUtil.stopTimeTick()
            postAdAction()
        }
    }

    private fun initAdImgView(rootView: ViewGroup){
        var display = adInfoBean?.display //1 image 2 video
        // Tablets use appPicUrl2 and phones use appPicUrl1. The image is visible only for image
        // ads that have the URL for the current device.
        var hasImgUrl = if(Utils.isPad(_mActivity)) !TextUtils.isEmpty(adInfoBean?.appPicUrl2) else !TextUtils.isEmpty(adInfoBean?.appPicUrl1)

        rootView.findViewById<ImageView>(R.id.ad_image).visibility = if(display == 1 && hasImgUrl) View.VISIBLE else View.GONE

        var path = if(Utils.isPad(_mActivity)) adInfoBean?.appPicUrl2 else adInfoBean?.appPicUrl1
        var imageUrl = "https://api.alvitra.example$path"
        CustomLogUtil.e("28850949", "url2 = $imageUrl")
        // DiskCacheStrategy.ALL caches both the original and the transformed image on disk.
        val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        GlideApp.with(_mActivity)
                .load(imageUrl)
                .apply(options)
                .into(rootView.findViewById<ImageView>(R.id.ad_image))
        rootView.findViewById<ImageView>(R.id.ad_image).setOnClickListener{
            // A tap counts only when the ad has a target url. It records a click and posts action
            // 1, which carries that url.
            var url = adInfoBean?.url
            if(!TextUtils.isEmpty(url)){
                AdManager.submitAdInfoClickCount(adInfoBean?.id, _mActivity)
                timeTickerUtil.stopTimeTick()
                postAdAction(1)
            }
        }
    }

    private fun initAdVideoView(rootView: ViewGroup){
        var display = adInfoBean?.display //1 image 2 video

        rootView.findViewById<DravazoVideoView>(R.id.ad_video).run {
            // Playback starts only from the prepared callback. Returning true from the error
            // listener marks the error as handled, and the ad then ends just as on completion.
            setOnPreparedListener {
                rootView.findViewById<DravazoVideoView>(R.id.ad_video).start()
            }
            setOnCompletionListener {
                postAdAction()
            }
            setOnErrorListener { mp, what, extra ->
                CustomLogUtil.e(TAG, "ad video error = {$what, $extra}")
                postAdAction()
                true
            }
        }
        // A video URI is set only for video ads that have a videoUrl. Otherwise the video view
        // stays hidden.
        if(display == 2 && !TextUtils.isEmpty(adInfoBean?.videoUrl)){
            rootView.findViewById<DravazoVideoView>(R.id.ad_video).visibility = View.VISIBLE
            rootView.findViewById<DravazoVideoView>(R.id.ad_video).setVideoURI(Uri.parse(adInfoBean?.videoUrl))
        }else{
            rootView.findViewById<DravazoVideoView>(R.id.ad_video).visibility = View.GONE
        }

        rootView.findViewById<DravazoVideoView>(R.id.ad_video).setOnClickListener{
            var url = adInfoBean?.url
            if(!TextUtils.isEmpty(url)){
                AdManager.submitAdInfoClickCount(adInfoBean?.id, _mActivity)
                rootView.findViewById<DravazoVideoView>(R.id.ad_video).stopPlayback()
                postAdAction(1)
            }
        }
    }


    private fun postAdAction(action: Int=0) {
        // Action 0 posts a bare AdAction. Action 1 posts AdAction(1, bundle) with the ad url under
        // "EXTRA_URL". Any other value posts nothing.
        when(action){
            0->{
                EventBusActivityScope.getDefault(_mActivity).post(AdAction())
            }
            1->{
                var bundle = Bundle()
                bundle.putString("EXTRA_URL", adInfoBean?.url)
                EventBusActivityScope.getDefault(_mActivity).post(AdAction(1, bundle))
            }
        }

    }

}
