/*
 * Supplies a ViewPager with two prebuilt pages, a shared-content surface and a video surface,
 * which are inflated once and reused rather than recreated per position. The constructor inflates
 * both layouts and wires their touch handling. It clears the render containers and then, for the
 * "video" or "audio" call type, attaches renderers obtained from ConferencePresenter. The host
 * then drives the pages through the public methods for share visibility, owner name, local muting,
 * orientation, zoom and call type. The flag isToggleRenderer records whether the large and small
 * pictures are swapped; the local-view sizing, muting and the small-view tap handler all read and
 * update it.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.callcenter.common.CallEnums
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.R
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.InterceptRelativeLayout
import com.norveto.alvitra.view.ZoomView

/**
 * Only the exact strings "video" and "audio" for callType attach video or audio layouts; any other
 * value leaves the containers empty apart from the layouts themselves.
 */
class MeetingSurfaceAdapter(private val mContext: Context, private val callType: String) : PagerAdapter() {

    private val TAG = this.javaClass.simpleName!!

    /**
     * Page order is fixed by initView: index 0 is the share page and index 1 is the video page.
     * getCount and instantiateItem rely on this order.
     */
    private var viewList = arrayListOf<View>()
    private lateinit var layoutSurfaceShare: ConstraintLayout
    private lateinit var layoutSurfaceVideo: ConstraintLayout
    private lateinit var screenContainer: ZoomView
    private lateinit var fullScreenContainer: RelativeLayout
    private lateinit var localVideoContainer: RelativeLayout
    private lateinit var audioContainer: RelativeLayout
    private lateinit var shareContainer: InterceptRelativeLayout
    private lateinit var tvShareOwnerName: TextView

    /**
     * Optional; while null, taps on either page are ignored.
     */
    var pagerCallBack: PagerCallBack? = null

    /**
     * Flipped on each toggleRenderer call made from this adapter. When true, the small container
     * takes the 160 by 90 portrait size and the large renderer fills both dimensions.
     */
    private var isToggleRenderer = false

    interface PagerCallBack {
        fun onClickCallBack()
        fun onDoubleTap(isZoom: Boolean)
    }

    /**
     * initView must run first because it assigns the lateinit containers that
     * showInitialMediaLayout uses; reversing the order would throw on the first container access.
     */
    init {
        initView()
        showInitialMediaLayout()
    }

    override fun getCount(): Int {
        return viewList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Adds the prebuilt page instead of inflating a new one, and returns the view itself as the
     * key. isViewFromObject can then compare with ==, which for View is identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(viewList[position])
        return viewList[position]
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the reused views
     * are removed through destroyItem and added again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    private fun initView() {
        layoutSurfaceShare = LayoutInflater.from(mContext).inflate(R.layout.layout_surface_share, null) as ConstraintLayout
        shareContainer = layoutSurfaceShare.findViewById<InterceptRelativeLayout>(R.id.share_container)
        screenContainer = layoutSurfaceShare.findViewById<ZoomView>(R.id.screen_container)
        tvShareOwnerName = layoutSurfaceShare.findViewById<TextView>(R.id.tv_share_owner_name)

        val gestureDetector = GestureDetector(mContext, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown makes the touch listener consume ACTION_DOWN, so the page
            // keeps receiving the gesture and taps and double taps can be detected.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                pagerCallBack?.onClickCallBack()
                return super.onSingleTapUp(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Passes the zoom state of screenContainer as it is at the moment of the second
                // tap.
                pagerCallBack?.onDoubleTap(isZoom())
                return super.onDoubleTap(e)
            }
        })
        layoutSurfaceShare.setOnTouchListener({ view, motionEvent -> gestureDetector.onTouchEvent(motionEvent)
        })
        viewList.add(layoutSurfaceShare)

        layoutSurfaceVideo = LayoutInflater.from(mContext).inflate(R.layout.layout_surface_video, null) as ConstraintLayout
        fullScreenContainer = layoutSurfaceVideo.findViewById<RelativeLayout>(R.id.full_screen_container)
        localVideoContainer = layoutSurfaceVideo.findViewById<RelativeLayout>(R.id.local_video_container)
        audioContainer = layoutSurfaceVideo.findViewById<RelativeLayout>(R.id.audio_container)
        // The video page only needs plain clicks; drags on the small window are consumed by the
        // small container's own listener.
        layoutSurfaceVideo.setOnClickListener { pagerCallBack?.onClickCallBack() }
        viewList.add(layoutSurfaceVideo)
    }

    private fun showInitialMediaLayout() {
        resetVideoShareContainer()
        // For any other call type, only the reset runs and no share renderer is attached.
        if (callType == "video") {
            showInitialVideoLayout()
            //显示共享页面
            showInitialShare()
        } else if (callType == "audio") {
            showInitialAudioLayout()
            //显示共享页面
            showInitialShare()
        }
    }

    /**
     * 显示视频布局
     */
    private fun showInitialVideoLayout() {
        Throwable().printStackTrace()
        audioContainer.visibility = View.GONE
        localVideoContainer.visibility = View.VISIBLE
        // Sizes the small container and sets the large container's aspect ratio for the current
        // orientation before the renderers are inserted.
        adjustLocalViewWithOrientation(mContext.getResources().getConfiguration().orientation)
        adjustFullScreenContainer(mContext.getResources().getConfiguration().orientation)

        val remoteVideoView = ConferencePresenter.getInstance().createRemoteRenderer()
        remoteVideoView.setZOrderMediaOverlay(false)
        //防止该视图被添加到多个父容器中
        if (remoteVideoView.parent != null) {
            (remoteVideoView.parent as ViewGroup).removeAllViews()
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. After a swap, onSingleTapUp
        // re-adds the remote renderer with MATCH_PARENT for both.
        fullScreenContainer.addView(remoteVideoView, -1, -2)
        val localVideoView = ConferencePresenter.getInstance().createLocalRenderer()
        // The local surface is put in the media overlay layer, above the remote surface whose
        // overlay flag is false, so the small picture is drawn on top.
        localVideoView.setZOrderMediaOverlay(true)
        //防止该视图被添加到多个父容器中
        if (localVideoView.parent != null) {
            (localVideoView.parent as ViewGroup).removeAllViews()
        }
        localVideoContainer.addView(localVideoView, -1, -1)
        val gestureDetector = GestureDetector(mContext, VideoGestureListener(localVideoContainer))
        // On press, the pager parent is told not to intercept, so dragging the small window does
        // not flip pages; UP or CANCEL hands interception back.
        localVideoContainer.setOnTouchListener { view, motionEvent ->
            when(motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    layoutSurfaceVideo.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    layoutSurfaceVideo.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // The detector's result is the listener's result; because VideoGestureListener.onDown
            // returns true, the drag sequence stays with this container.
            return@setOnTouchListener gestureDetector.onTouchEvent(motionEvent)
        }
    }

    /**
     * 显示音频布局
     */
    private fun showInitialAudioLayout() {
        audioContainer.visibility = View.VISIBLE
        // Removes both video renderers but leaves localVideoContainer's visibility as it was; only
        // the audio container is shown.
        localVideoContainer.removeAllViews()
        fullScreenContainer.removeAllViews()
    }


    private fun showInitialShare() {
        var shareView = ConferencePresenter.getInstance().createContentRenderer()
        //防止该视图被添加到多个父容器中
        if (shareView.parent != null) {
            (shareView.parent as ViewGroup).removeAllViews()
        }
        // Fills screenContainer in both dimensions; updateShareShow later decides whether it is
        // visible.
        screenContainer.addView(shareView, -1, -1)
    }

    /**
     * 只有屏幕共享和图片共享时显示共享画面
     */
    fun updateShareShow(shareType: CallEnums.ConferenceShareType) {
        // Other share types hide the container but keep the renderer attached, so showing it again
        // needs no re-add.
        if (shareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_SCREEN_SHARE
                || shareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK
        ) {
            screenContainer.visibility = View.VISIBLE
        } else {
            screenContainer.visibility = View.GONE
        }
    }

    /**
     * @param isInEdit 白板处于编辑状态时为true 否则false
     */
    fun updateWhiteBoardEditStatus(isInEdit: Boolean) {
        if (isInEdit) {
            //编辑状态下不拦截触摸事件
            shareContainer.setInterceptTouchEvent(false)
            return
        }
        shareContainer.setInterceptTouchEvent(true)
    }

    fun updateShareOwnerName(name: String) {
        // An empty name clears the label and removes it from layout instead of showing a blank
        // view.
        if (!TextUtils.isEmpty(name)) {
            tvShareOwnerName.text = name
            tvShareOwnerName.visibility = View.VISIBLE
        } else {
            tvShareOwnerName.text = ""
            tvShareOwnerName.visibility = View.GONE
        }
    }

    fun muteLocal(isMute: Boolean) {
        if (isMute) {
            //隐藏本地画面，大小屏已交换时先换回
            if (isToggleRenderer) {
                ConferencePresenter.getInstance().toggleRenderer()
                isToggleRenderer = !isToggleRenderer
                adjustLocalViewWithOrientation(mContext.getResources().getConfiguration().orientation)
                localVideoContainer.visibility = View.GONE
                val localVideo = localVideoContainer.getChildAt(0)
                localVideo?.visibility = View.GONE
            } else {
                localVideoContainer.visibility = View.GONE
                val localVideo = localVideoContainer.getChildAt(0)
                localVideo?.visibility = View.GONE
            }
        } else {
            // Unmuting does not swap again; the local picture reappears in whatever state the flag
            // now holds.
            localVideoContainer.visibility = View.VISIBLE
            val localVideo = localVideoContainer.getChildAt(0)
            localVideo?.visibility = View.VISIBLE
        }
    }

    private fun resetVideoShareContainer() {
        // Clearing all three containers ensures the renderers added afterwards are the only
        // children.
        screenContainer.removeAllViews()
        fullScreenContainer.removeAllViews()
        localVideoContainer.removeAllViews()
    }

    fun adjustLocalViewWithOrientation(orientation: Int) {
        // Undoes any edge-docking squeeze left by VideoGestureListener before the size is changed.
        localVideoContainer.animate().scaleX(1f)
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                val layoutParams = localVideoContainer.getLayoutParams()
                // In portrait, the unswapped small window is 90 wide by 160 high (via dip2px) and
                // the swapped one is 160 by 90. In landscape it is always 160 by 90, whatever the
                // flag.
                if (isToggleRenderer) {
                    layoutParams.width = MyUtil.getInstance().dip2px(mContext, 160f)
                    layoutParams.height = MyUtil.getInstance().dip2px(mContext, 90f)
                } else {
                    layoutParams.width = MyUtil.getInstance().dip2px(mContext, 90f)
                    layoutParams.height = MyUtil.getInstance().dip2px(mContext, 160f)
                }
                localVideoContainer.setLayoutParams(layoutParams)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                val layoutParams = localVideoContainer.getLayoutParams()
                layoutParams.width = MyUtil.getInstance().dip2px(mContext, 160f)
                layoutParams.height = MyUtil.getInstance().dip2px(mContext, 90f)
                localVideoContainer.setLayoutParams(layoutParams)
            }
        }
    }

    //按屏幕方向调整大屏容器的宽高比
    fun adjustFullScreenContainer(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // The ratio string constrains the height ("h") in portrait and the width ("w") in
                // landscape to a 16:9 shape. The constraints are cloned from the current layout so
                // the other constraints are kept.
                var set = ConstraintSet()
                set.clone(layoutSurfaceVideo)
                set.setDimensionRatio(R.id.full_screen_container, "h, 16:9")
                set.applyTo(layoutSurfaceVideo)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                var set = ConstraintSet()
                set.clone(layoutSurfaceVideo)
                set.setDimensionRatio(R.id.full_screen_container, "w, 16:9")
                set.applyTo(layoutSurfaceVideo)
            }
        }
    }

    //重置小屏幕
    fun resetSmallScreen() {
        // Returns the small window and the share container to their layout positions. Any scaleX
        // squeeze is left as it is.
        localVideoContainer.translationX = 0f
        localVideoContainer.translationY = 0f
        //共享内容不在同一个布局内，需要单独处理
        shareContainer.translationX = 0f
        shareContainer.translationY = 0f
    }

    fun setIsCanGesture(isCanGesture: Boolean) {
        screenContainer.setIsCanGesture(isCanGesture)
    }

    fun setScaleXY(scaleXY: Long) {
        screenContainer.setScaleXY(scaleXY)
    }

    fun isZoom(): Boolean {
        return screenContainer.isZoom()
    }

    fun setGestureListener(listener: ZoomView.GestureListener) {
        screenContainer.setGestureListener(listener)
    }

    fun resetZoomView() {
        screenContainer.reset()
    }

    /**
     * Unlike the constructor, this path does not clear the containers first or re-attach the share
     * renderer.
     */
    fun setCallType(callType: String) {
        if (callType == "video") {
            showInitialVideoLayout()
        } else if (callType == "audio") {
            showInitialAudioLayout()
        }
    }

    /**
     * An inner class, so it can read and flip isToggleRenderer and use fullScreenContainer and
     * mContext.
     */
    inner class VideoGestureListener constructor(private val moveView: ViewGroup) : GestureDetector.SimpleOnGestureListener() {
        /**
         * The last raw touch point. Each scroll moves the view by the offset from this point and
         * then stores the new point.
         */
        private var downPointF: PointF? = null

        override fun onDown(e: MotionEvent): Boolean {
            CustomLogUtil.d(TAG, "onDown e.rawX = ${e.rawX}")
            downPointF = PointF(e.rawX, e.rawY)
            return true
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // For example, a press at raw x 100 and a move to 130 shift the view 30 px; a
            // following event at 135 shifts it another 5 px.
            moveView.translationX = moveView.translationX + (e2.rawX - (downPointF?.x ?: 0f))
            moveView.translationY = moveView.translationY + (e2.rawY - (downPointF?.y ?: 0f))
            // Bounds of the view inside its parent. For example, a 1080-wide parent and a 270-wide
            // view allow x from 0 to 810.
            val maxX = (moveView.parent as ViewGroup).width - moveView.width
            val maxY = (moveView.parent as ViewGroup).height - moveView.height
            // Past the left or right edge, the view is clamped and pivoted at that edge, then
            // squeezed to dip2px(10) of its width so a narrow strip stays docked. For example, 30
            // / 270 gives a scaleX of about 0.11.
            if (moveView.x < 0f) {
                moveView.x = 0f
                moveView.pivotX = 0f
                moveView.animate().scaleX(MyUtil.getInstance().dip2px(mContext, 10f).toFloat() / moveView.getWidth())
            } else if (moveView.x > maxX) {
                moveView.x = maxX.toFloat()
                moveView.pivotX = moveView.width.toFloat()
                moveView.animate().scaleX(MyUtil.getInstance().dip2px(mContext, 10f).toFloat() / moveView.getWidth())
            } else if (moveView.getScaleX() < 1f) {
                moveView.animate().scaleX(1f)
            }
            // Vertical overflow is only clamped, never docked.
            if (moveView.y < 0f) {
                moveView.y = 0f
            } else if (moveView.y > maxY) {
                moveView.y = maxY.toFloat()
            }
            downPointF = PointF(e2.rawX, e2.rawY)
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        //单击小屏交换大小屏画面，小屏被收起时则恢复
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            CustomLogUtil.d(TAG, "onSingleTapUp")
            // A tap on the full-size window swaps the pictures. A tap on a docked or
            // still-animating window only restores its width.
            if (moveView.getScaleX() == 1f) {
                ConferencePresenter.getInstance().toggleRenderer()
                isToggleRenderer = !isToggleRenderer
                val remoteView = ConferencePresenter.getInstance().createRemoteRenderer()
                fullScreenContainer.removeAllViews()
                if (isToggleRenderer) {
                    // When swapped, the remote renderer fills both dimensions; otherwise it keeps
                    // the WRAP_CONTENT height used at creation.
                    fullScreenContainer.addView(remoteView, -1, -1)
                } else {
                    fullScreenContainer.addView(remoteView, -1, -2)
                }
                // Resizes the small window to match the new swap state.
                adjustLocalViewWithOrientation(mContext.getResources().getConfiguration().orientation)
            } else {
                moveView.animate().scaleX(1f)
            }
            return true
        }
    }
}
