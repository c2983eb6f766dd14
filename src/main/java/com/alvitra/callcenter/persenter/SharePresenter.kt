/*
 * Drives HDMI-input sharing and screen-mirror sharing for a call by passing each request to one
 * CallEngine, which getInstance builds from a GarudaEngine. It tracks which share is active in
 * isHdmiSharing and isScreenSharing. HDMI plug events come from H264VideoCapturer's monitor, and a
 * handler routes them through the singleton to the registered OnHdmiStateListener. Screen-mirror
 * events from CallEngine go to an OnScreenMirrorEventListener, and isScreenMirrorConnected is
 * updated on the way. Instances come only from getInstance, which supplies the context and engine
 * that every other call uses.
 */
package com.alvitra.callcenter.persenter

import android.content.Context
import android.view.SurfaceView
import com.alvitra.callcenter.conference.CallEngine
import com.jallevo.h264videocapturer.H264VideoCapturer
import com.jallevo.rtc_sdk.GarudaEngine

//控制相关功能
class SharePresenter {

    /**
     * Does the actual capture, preview and sharing. It is assigned once, inside getInstance.
     */
    private var callEngine: CallEngine? = null

    interface OnHdmiStateListener {
        /**
         * hdmi 状态变化
         * @param isConnect
         */
        fun onHdmiStateChange(isConnect: Boolean)
    }

    /**
     * Read through the singleton by the handler that setHdmiStateListener builds. Set to null by
     * destroy.
     */
    private var hdmiStateListener: OnHdmiStateListener? = null


    //hdmi 是否正在共享
    var isHdmiSharing = false
        private set
    //是否正在投屏
    var isScreenSharing = false
        private set


    /**
     * Set by the engine's onConnectStatus callback and cleared by stopScreenMirror.
     * getScreenMirrorPreviewSurface returns a surface only while it is true.
     */
    var isScreenMirrorConnected = false
    /**
     * 当前控制名称
     */
    private var curControlName: String? = ""
    /**
     * 允许控制名称
     */
    private var controlCommandName: String? = ""

    /**
     * 当前控制UUID
     */
    private var curControlUuid: String? = ""
    /**
     * 是否处理允许控制标志
     */
    private var controlCommandStatus:Boolean = false


    private var mContext: Context? = null
    /**
     * 监听hdmi 是否插入
     */
    private fun startMonitor(context: Context?) {
        // This flag lets setHdmiStateListener stop the running monitor before it starts another
        // one.
        isMonitoring = true
        H264VideoCapturer.startHDMIINMonitor(context, vhdHdmiEventHandler)
    }

    //hdmi 预览的 surface
    fun getHdmiPreviewSurface(): SurfaceView? {
        // Returns null when no HDMI source is plugged in, so callers must cope with having no
        // preview.
        return if (H264VideoCapturer.getHDMIINConnectState() && callEngine != null) {
            callEngine!!.createHdmiPreview()
        } else {
            null
        }
    }

    fun stopHdmiPreview() {
        callEngine?.stopHdmiPreview()
    }

    /**
     * 开始共享 hdmi 数据
     */
    fun startHdmiShare() {
        callEngine?.startHdmiShare()
        // Marks HDMI as shared, so that a later stopHdmiShare passes the stop on to the engine.
        isHdmiSharing = true


    }

    /**
     * 停止共享 hdmi 数据
     */
    fun stopHdmiShare() {
        // Because of this guard, a second stop call, or a stop before any start, does nothing.
        if (isHdmiSharing) {
            callEngine?.stopHdmiShare()
            isHdmiSharing = false
        }
    }

    /**
     * 开启 投屏服务
     * @param deviceName
     */
    fun startScreenMirrorServer(deviceName: String) {
        callEngine?.startScreenMirrorServer(deviceName)
    }

    /**
     * 更新投屏 设备的名字
     * @param deviceName
     */
    fun updateScreenMirrorDeviceNamer(deviceName: String) {
        callEngine?.updateScreenMirrorDeviceNamer(deviceName)
    }

    /**
     * 获取屏幕投屏 surface(使用CallEngine的预览surface)
     */
    fun getScreenMirrorPreviewSurface(): SurfaceView? {
        return if (isScreenMirrorConnected && callEngine != null) {
            callEngine!!.createScreenMirrorPreview()
        } else {
            null
        }
    }

    /**
     * 停止 screen 停止投屏
     */
    fun stopScreenMirror() {
        // The flag is cleared first, so a preview request made right afterwards returns null.
        isScreenMirrorConnected = false
        callEngine?.stopScreenMirror()
    }

    /**
     * 开始投屏共享
     */
    fun startScreenMirrorShare() {
        callEngine?.startScreenMirrorShare()
        isScreenSharing = true
        // HDMI and mirror sharing are tracked as exclusive, so starting a mirror share clears the
        // HDMI flag.
        isHdmiSharing = false
    }

    /**
     * 停止投屏共享
     */
    fun stopScreenMirrorShare() {
        if (isScreenSharing) {
            callEngine?.stopScreenMirrorShare()
            isScreenSharing = false
        }
        // The mirror connection is always torn down, even if no share was active. The sender must
        // reconnect before a new preview is available.
        stopScreenMirror()
    }

    fun destroy() {
        // Uses the context that was kept when getInstance created the singleton.
        H264VideoCapturer.stopHDMIINMonitor(mContext)
        presenter?.hdmiStateListener = null
    }

    fun getHDMIConnectState(): Boolean {
        return H264VideoCapturer.getHDMIINConnectState()
    }


    fun setHdmiStateListener(hdmiStateListener: OnHdmiStateListener?) {
        this.hdmiStateListener = hdmiStateListener
        // Stopping the old monitor first means only one monitor delivers events at a time.
        if (isMonitoring) {
            H264VideoCapturer.stopHDMIINMonitor(mContext)
        }
        // The listener is looked up on the singleton at each event. After destroy clears it,
        // events are silently dropped.
        presenter?.vhdHdmiEventHandler = H264VideoCapturer.HdmiInStateEventHandler { isOpen -> presenter?.hdmiStateListener?.onHdmiStateChange(isOpen) }
        presenter?.startMonitor(mContext)
    }


    private var isMonitoring = false

    private var vhdHdmiEventHandler: H264VideoCapturer.HdmiInStateEventHandler? = null


    interface OnScreenMirrorEventListener {
        fun onScreenMirrorStart()
        fun onScreenMirrorStop()

        fun onConnectStatus(isConnected: Boolean)
        fun onCameraZoomControl(action: String, isStart: Boolean)
        fun onCameraPantiltControl(action: String, isStart: Boolean)
        fun onSetPreset(index: Int, isReset: Boolean)
        fun onUsePreset(index: Int)
    }

    private var screenMirrorEventListener: OnScreenMirrorEventListener? = null
    fun setScreenMirrorEventListener(listener: OnScreenMirrorEventListener?) {
        screenMirrorEventListener = listener
        // 将 CallEngine 的投屏事件转发给当前监听者
        callEngine?.setScreenMirrorEventListener(object : CallEngine.ScreenMirrorEventListener {
            override fun onScreenMirrorStart() {
                screenMirrorEventListener?.onScreenMirrorStart()
            }

            override fun onScreenMirrorStop() {
                screenMirrorEventListener?.onScreenMirrorStop()
            }

            override fun onConnectStatus(peerUuid: String?, isConnected: Boolean) {
                isScreenMirrorConnected = isConnected
                screenMirrorEventListener?.onConnectStatus(isConnected)
            }

            // The phone's control commands arrive as (command, value); no command format for the
            // camera controls below is known, so none is mapped here.
            override fun onDeviceControl(uuid: String?, content: String?) {}

            override fun onCameraZoomControl(action: String, isStart: Boolean) {
                screenMirrorEventListener?.onCameraZoomControl(action, isStart)
            }

            override fun onCameraPantiltControl(action: String, isStart: Boolean) {
                screenMirrorEventListener?.onCameraPantiltControl(action, isStart)
            }

            override fun onSetPreset(index: Int, isReset: Boolean) {
                screenMirrorEventListener?.onSetPreset(index, isReset)
            }

            override fun onUsePreset(index: Int) {
                screenMirrorEventListener?.onUsePreset(index)
            }
        })
    }


    companion object {
        private const val TAG = "SharePresenter"
        /**
         * Volatile, so an assignment made by one thread is visible to the unlocked null check in
         * another.
         */
        @Volatile
        private var presenter: SharePresenter? = null

        @JvmStatic
        fun getInstance(context: Context?): SharePresenter? {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both saw null from each building an engine. Only the first caller's
            // context is kept, and contexts passed in later calls are ignored.
            if (presenter == null) {
                synchronized(SharePresenter::class.java) {
                    if (presenter == null) {
                        presenter = SharePresenter()
                        presenter?.mContext = context
                        presenter?.callEngine = CallEngine(GarudaEngine.create(context, null))
                    }
                }
            }
            return presenter
        }
    }

}
