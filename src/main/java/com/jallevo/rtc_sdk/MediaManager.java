/*
 * Owns the local media side of a call. It builds four SurfaceViewRenderers and a PreviewRenderer
 * on one shared EglBase and picks a video source: an external VideoDeviceAdapter when one reports
 * available, otherwise a Camera2 or Camera1 device, a still image or a screen projection. It hands
 * WebRTC the matching sinks and capturers. Frames reach the renderers through ProxyVideoSink
 * instances whose targets are re-pointed when feeds are swapped or the screen mirror is
 * redirected, so a sink handed out earlier keeps working while its destination changes.
 * createVideoCall or createNewAdapterVideoCall builds the PeerConnectionManager on first use and
 * saves the AudioManager state that reset() restores; destroy() releases the GL resources and must
 * come last.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import org.webrtc.AudioSink;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.Loggable;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.audio.WebRtcAudioRecord;
import com.jallevo.rtc_sdk.capture.ImageVideoCapturer;
import com.jallevo.rtc_sdk.capture.ScreenMirrorAudioCapture;
import com.jallevo.rtc_sdk.capture.ScreenMirrorVideoCapture;
import com.jallevo.rtc_sdk.capture.VideoDeviceAdapter;

/**
 * Implements Loggable and is passed as that Loggable to PeerConnectionManager; a() maps each
 * message's severity to a Logger2 level.
 */
final class MediaManager implements Loggable
{
    private static final String MEDIA_TAG = "[GARUDA]MediaManager";

    private Context context;

    private PeerConnectionManager peerClient;
    private VideoCall videoCall;
    /**
     * Runs local preview start and stop off the caller's thread and is also handed to the
     * PeerConnectionManager.
     */
    ExecutorService executor;
    /**
     * One EGL context shared by every renderer, the PreviewRenderer, each VideoPreviewDevice and
     * the adapter sink; destroy() releases it after all of them.
     */
    private EglBase eglBase;

    /**
     * Which of localRenderer and remoteRenderer shows local video depends on feedsSwapped, applied
     * through the proxies below.
     */
    SurfaceViewRenderer localRenderer;
    SurfaceViewRenderer remoteRenderer;
    SurfaceViewRenderer contentRenderer;
    SurfaceViewRenderer screenRenderer;
    /**
     * Holds the standalone local (camera) and remote (HDMI input) previews that run outside a
     * call.
     */
    PreviewRenderer sourceController;
    
    /**
     * Last zoom value written by zoomIn or zoomOut.
     */
    private int zoomLevel = 0;
    /**
     * Device count from the last camera enumeration, or 1 while an adapter is present;
     * switchCamera needs at least 2.
     */
    private int cameraCount = 0;
    /**
     * -1 means no explicit choice, so createCameraCapturer falls back to its front-then-other
     * search.
     */
    private int defaultCameraIndex = -1;
    /**
     * -1 means HDMI input is taken from the adapter whose name contains HDMI; any other value is a
     * camera index.
     */
    private int hdmiInIndex = -1;
    private boolean hardwareEncoder = false;
    private AudioManager audioManager;
    private boolean savedSpeakerphoneOn = false;
    /**
     * Filled by setAudioManager2 before it switches to communication mode; reset() writes these
     * three values back.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedMicrophoneMute;

    /**
     * Sinks handed to WebRTC stay the same objects; only their targets are re-pointed, so nothing
     * has to be re-registered on a swap.
     */
    private final ProxyVideoSink localSinkProxy = new ProxyVideoSink();
    private final ProxyVideoSink remoteSinkProxy = new ProxyVideoSink();
    /**
     * Reused list, emptied and refilled on each getRemoteSinks call.
     */
    private final List<VideoSink> remoteSinks = new ArrayList<>();
    private boolean cameraSwitched;     //no swap camera api, record it.

    /**
     * When true, local video draws into remoteRenderer and remote video into localRenderer.
     */
    private boolean feedsSwapped;
    private boolean rendererMirrorEnabled = true;

    private final ProxyVideoSink localContentProxy= new ProxyVideoSink();
    private final List<VideoSink> contentSinks = new ArrayList<>();

    /**
     * screenMirrorProxy shows screen-share frames on a renderer, while screenProxy feeds the same
     * frames into screenCapturer.
     */
    private final ProxyVideoSink screenMirrorProxy= new ProxyVideoSink();
    private final ProxyVideoSink screenProxy= new ProxyVideoSink();
    private final List<VideoSink> screenSinks = new ArrayList<>();

    /**
     * Non-null only when the last initVideoAdapter found isAvailable() true, or kept an earlier
     * adapter whose name contains HDMI.
     */
    VideoDeviceAdapter videoAdapter;
    private ImageVideoCapturer imageCapturer;

    /**
     * Screen-capture permission result; createScreenCapturer returns null until it is set.
     */
    private Intent projectionIntent;
    private ScreenMirrorVideoCapture screenCapturer;
    ScreenMirrorAudioCapture screenAudioSink;

    /**
     * Order matters: eglBase must exist before each renderer is initialized on its context, and
     * the renderers must exist before initVideoSinks points the proxies at them.
     */
    MediaManager(final Context context, ExecutorService executor)
    {
        this.context = context;

        PeerConnectionManager.initializeFactory(context, this);

        this.eglBase = EglBase.create();
        this.executor = executor;

        //local renderer
        localRenderer = new SurfaceViewRenderer(this.context);
        localRenderer.init(this.eglBase.getEglBaseContext());
        // Only the local view crops to fill its surface; the remote, content and screen views fit
        // the whole frame inside it.
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        localRenderer.setEnableHardwareScaler(false);
        Logger2.debug(MEDIA_TAG, "localRenderer:" + localRenderer);

        //remote renderer
        remoteRenderer = new SurfaceViewRenderer(this.context);
        remoteRenderer.init(this.eglBase.getEglBaseContext());
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.setEnableHardwareScaler(false);
        Logger2.debug(MEDIA_TAG, "remoteRenderer:" + remoteRenderer);

        contentRenderer = new SurfaceViewRenderer(this.context);
        contentRenderer.init(this.eglBase.getEglBaseContext());
        contentRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        contentRenderer.setEnableHardwareScaler(false);

        screenRenderer = new SurfaceViewRenderer(this.context);
        screenRenderer.init(this.eglBase.getEglBaseContext());
        screenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        screenRenderer.setEnableHardwareScaler(false);

        sourceController = new PreviewRenderer(context, eglBase);

        // Probes for an external video device now, so later capturer and preview choices can see
        // it.
        initVideoAdapter();
        initVideoSinks();

        this.screenCapturer = new ScreenMirrorVideoCapture();
        screenAudioSink = new ScreenMirrorAudioCapture();
    }

    /**
     * Ends the current call but keeps the renderers and EGL context, so the next createVideoCall
     * can build a fresh peer client.
     */
    final void reset()
    {
        if(peerClient != null)
        {
            peerClient.closeAsync();
            peerClient = null;
        }

        // Clears both view flags; this method does not re-point the proxy targets, which
        // initVideoSinks and swapFeeds set.
        feedsSwapped = false;
        cameraSwitched = false;
        if(localRenderer != null)
        {
            localRenderer.clearImage();
        }
        if(remoteRenderer != null)
        {
            remoteRenderer.clearImage();
        }
        if(contentRenderer != null)
        {
            contentRenderer.clearImage();
        }
        if(screenRenderer != null)
        {
            screenRenderer.clearImage();
        }

        // audioManager stays null until the first peer client is built, so before that there is no
        // saved audio state to restore.
        if (audioManager != null){
            audioManager.setMode(savedAudioMode);
            audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
            audioManager.setMicrophoneMute(savedMicrophoneMute);
        }
    }

    /**
     * Must be the last call. Afterwards eglBase and all renderers are null, so any method that
     * uses eglBase.getEglBaseContext() or a renderer can no longer be called.
     */
    final void destroy()
    {
        Logger2.debug(MEDIA_TAG, "start media manager destroy.");
        if(peerClient != null)
        {
            peerClient.closeAsync();
            peerClient = null;
        }

        // Any connected adapter, including one whose name contains "HDMI", is stopped here.
        if (videoAdapter != null){
            videoAdapter.stop();
        }

        if(localRenderer != null)
        {
            localRenderer.release();
            localRenderer = null;
        }

        if(remoteRenderer != null)
        {
            remoteRenderer.release();
            remoteRenderer = null;
        }

        if(contentRenderer != null)
        {
            contentRenderer.release();
            contentRenderer = null;
        }

        if(screenRenderer != null)
        {
            screenRenderer.release();
            screenRenderer = null;
        }

        // Both previews are cleared before the controller itself is released.
        if(sourceController != null)
        {
            sourceController.clearLocalSink();
            sourceController.clearRemoteSink();
            sourceController.release();
            sourceController = null;
        }

        if(eglBase != null)
        {
            eglBase.release();
            eglBase = null;
        }
    }

    /**
     * Builds the peer client on first use, which also re-probes the adapter and switches the audio
     * mode, then creates a connection; each call replaces the stored videoCall.
     */
    final VideoCall createVideoCall(MediaObserver observer)
    {
        Logger2.error(MEDIA_TAG, "createVideoCall");
        if(peerClient == null)
        {
            createPeerConnectionClient();
        }
        videoCall = peerClient.createPeerConnection(observer);
        return videoCall;
    }

    /**
     * Uses the existing peerClient and never creates one, so createVideoCall or
     * createNewAdapterVideoCall has to run first. When an adapter exists, its frames are shown on
     * contentRenderer.
     */
    final VideoCall createAdapterVideoCall(MediaObserver observer)
    {
        Logger2.error(MEDIA_TAG, "createAdapterVideoCall");
        videoCall = peerClient.createPeerConnectionFactory(observer, videoAdapter);
        if (hasVideoAdapter()){
            videoAdapter.setVideoSink(eglBase.getEglBaseContext(), contentRenderer);
        }
        return videoCall;
    }

    /**
     * Same flow as createAdapterVideoCall, but builds the peer client on first use and goes
     * through createPeerConnectionFactoryInternal.
     */
    final VideoCall createNewAdapterVideoCall(MediaObserver observer)
    {
        Logger2.error(MEDIA_TAG, "createNewAdapterVideoCall");
        if(peerClient == null)
        {
            createPeerConnectionClient();
        }
        videoCall = peerClient.createPeerConnectionFactoryInternal(observer, videoAdapter);
        if (hasVideoAdapter()){
            Logger2.error(MEDIA_TAG, "createNewAdapterVideoCall: usevideoAdapter.");
            videoAdapter.setVideoSink(eglBase.getEglBaseContext(), contentRenderer);
        }
        return videoCall;
    }

    public static void setAdapterVideoDevice(boolean isAdapter)
    {
        Logger2.debug(MEDIA_TAG, "setAdapterVideoDevice");
        PeerConnectionManager.setAdapterVideoEncoderVideoDevice( isAdapter);
    }

    /**
     * Re-attaches the adapter output to contentRenderer; no-op without an adapter.
     */
    public final void setAdapterVideoRender()
    {
        Logger2.debug(MEDIA_TAG, "setAdapterVideoRender");
        if (hasVideoAdapter()){
            Logger2.debug(MEDIA_TAG, "setVideoRenderer:" + contentRenderer);
            videoAdapter.setVideoSink(eglBase.getEglBaseContext(), contentRenderer);
        }
    }

    private boolean hasVideoAdapter(){
        return videoAdapter != null;
    }

    /**
     * Read only while the peer client is built, so set it before the first call is created.
     */
    final void setHardwareEncoder(boolean flag)
    {
        this.hardwareEncoder = flag;
    }
    
    final void setDefaultCameraIndex(int index, int hdmiIn)
    {
        this.defaultCameraIndex = index;
        this.hdmiInIndex = hdmiIn;
        Logger2.error(MEDIA_TAG, "setDefaultCameraIndex: setDefault hdmi in index:" + hdmiIn);
    }

    /**
     * Any exception or AssertionError from the Camera2 support check makes capture fall back to
     * the Camera1 API.
     */
    private boolean useCamera2()
    {
        try
        {
            return Camera2Enumerator.isSupported(this.context);
        }
        catch (Exception e)
        {
            Logger2.error(MEDIA_TAG, "useCamera2:" + e.toString());
            return false;
        }
        catch( AssertionError exp ){
            Logger2.error(MEDIA_TAG, "useCamera2 2:" + exp.toString());
            return false;
        }
    }

    /**
     * Selection order: an in-range index opens that device. An out-of-range index equal to
     * hdmiInIndex returns null. Otherwise it opens the first device where
     * enumerator.isFrontFacing(name) is true, then the first where it is false. Returns null if
     * there are no devices.
     */
    @Nullable
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator, CapturerErrorListener event, final int cameraIndex)
    {
        CameraEventListener cameraListener = new CameraEventListener(this, event);
        final String[] deviceNames = enumerator.getDeviceNames();

        // Overwrites the count, including the 1 that createVideoCapturer sets while an adapter is
        // present.
        cameraCount = deviceNames.length;
        Logger2.debug(MEDIA_TAG, "camera number " + cameraCount );
        if(cameraIndex >= 0 && cameraIndex < deviceNames.length)
        {
            String deviceName = deviceNames[cameraIndex];
            Logger2.debug(MEDIA_TAG, "Creating camera index " + cameraIndex + " capturer.");
            Logger2.debug(MEDIA_TAG, "createCameraCapturer: " +  deviceName);
            for (CameraEnumerationAndroid.CaptureFormat format : enumerator.getSupportedFormats(deviceName)) {
                Logger2.debug(MEDIA_TAG, "SupportedFormats: " + format.toString()+",imageFormat:17");
            }
            return enumerator.createCapturer(deviceName, cameraListener);
        }
        else if(cameraIndex != -1
                && hdmiInIndex == cameraIndex)
        {
            Logger2.debug(MEDIA_TAG, "open hdmi in camera, invalid index, return null.");
            return null;
        }
        else
        {
            // An AssertionError during the front-facing pass is logged and the search goes on to
            // the non-front pass.
            try{
                Logger2.debug(MEDIA_TAG, "Looking for front facing cameras.");

                for(String deviceName : deviceNames)
                {
                    Logger2.debug(MEDIA_TAG, "createCameraCapturer: " + deviceName);
                    for (CameraEnumerationAndroid.CaptureFormat format : enumerator.getSupportedFormats(deviceName)) {
                        Logger2.debug(MEDIA_TAG, "SupportedFormats: " + format.toString()+",imageFormat:17");
                    }
                    if(enumerator.isFrontFacing(deviceName))
                    {
                        Logger2.debug(MEDIA_TAG, "Creating front facing camera capturer.");
                        return enumerator.createCapturer(deviceName, cameraListener);
                    }
                }
            }catch( AssertionError exp ){
                Logger2.warn(MEDIA_TAG, "createCameraCapturer:" +  exp.toString());
            }

            Logger2.debug(MEDIA_TAG, "Looking for other cameras.");
            // Example: with index -1 and devices [back, front], the first loop opens front; with
            // only [back], the first loop finds nothing and this loop opens back.
            for(String defaultCamera : deviceNames)
            {
                if(!enumerator.isFrontFacing(defaultCamera))
                {
                    Logger2.debug(MEDIA_TAG, "Creating other camera capturer.");
                    return enumerator.createCapturer(defaultCamera, cameraListener);
                }
            }
        }

        Logger2.warn(MEDIA_TAG, "Create camera capturer failed.");
        return null;
    }

    final void setProjectionIntent(Intent projectionIntent)
    {
        this.projectionIntent = projectionIntent;
    }

    /**
     * Builds a new ScreenCapturerAndroid on each call; an AssertionError or
     * IllegalArgumentException from its constructor yields null.
     */
    @Nullable
    final VideoCapturer createScreenCapturer()
    {
        if (projectionIntent == null)
        {
            return null;
        }

        VideoCapturer capturer = null;
        try
        {
            capturer = new  ScreenCapturerAndroid(
                    projectionIntent,
                    new ScreenCaptureCallback(this));
        }catch (AssertionError e){
            e.printStackTrace();
            Logger2.warn(MEDIA_TAG,  "createVideoCapturer: " + e.getMessage());
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            Logger2.warn(MEDIA_TAG,  "createVideoCapturer: " + e.getMessage());
        }
        return capturer;
    }

    /**
     * Null until initImageCapturer runs, and again after clearVideoCapturer.
     */
    final VideoCapturer getVideoCapturer()
    {
        return this.imageCapturer;
    }

    final void clearVideoCapturer()
    {
        imageCapturer = null;
    }

    /**
     * Creates the image capturer once and re-initializes it on later calls, so getVideoCapturer
     * keeps returning the same instance.
     */
    final void initImageCapturer(ImageInfo info)
    {
        Logger2.debug(MEDIA_TAG,  "initImageVideoCapturer");
        if (imageCapturer == null) {
            imageCapturer = new ImageVideoCapturer(info.path, info.width, info.height, info.rotation);
        } else {
            imageCapturer.initImage(info.path, info.width, info.height, info.rotation);
        }
    }

    /**
     * Needs initImageCapturer to have run first; a null info is ignored.
     */
    final void updateImageCapturer(ImageInfo info)
    {
        if (info == null)
            return;

        imageCapturer.updateShareImage(info.path, info.width, info.height, info.rotation);
    }

    /**
     * Reads only the image header (inJustDecodeBounds), so no pixel buffer is allocated; a null
     * path returns null.
     */
    static ImageInfo readImageInfo(String path)
    {
        if (path == null)
            return null;

        // Get image info
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // A file that does not decode leaves the dimensions at -1; that, or a zero dimension, is
        // treated as an unreadable image, so the method returns null.
        if (options.outWidth <= 0 || options.outHeight <= 0)
        {
            Logger2.debug(MEDIA_TAG,  "cannot read image: " + path);
            return null;
        }

        int height = options.outHeight;
        int width = options.outWidth;
        // Rotation comes from EXIF, not from the pixel dimensions, so a portrait photo stored
        // sideways keeps its stored width and height here.
        int rotation = readExifRotation(path);
        Logger2.debug(MEDIA_TAG,  "readImageInfo: " + width + "X" + height + ", " + rotation);
        return new ImageInfo(width, height, rotation, path);
    }


    /**
     * Holds the image size, EXIF rotation in degrees and file path that ImageVideoCapturer is
     * built or updated with.
     */
    final static class ImageInfo
    {
        int width;
        int height;
        int rotation;
        String path;

        ImageInfo(int width, int height, int rotation, String path)
        {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.path = path;
        }
    }

    /**
     * Retrieves EXIF orientation and convert it to degrees.
     */
    private static int readExifRotation(String path)
    {
        // Get the degrees of rotation from the Exif data
        ExifInterface exif = null;
        // A file whose EXIF data cannot be read is not an error; rotation then defaults to 0.
        try
        {
            exif = new ExifInterface(path);
        }
        catch (IOException e)
        {
            Logger2.debug(MEDIA_TAG,  "cannot read exif" + e);
        }

        if (exif != null)
        {
            // A missing tag yields -1. That value, and any orientation other than the three pure
            // rotations (normal, flips, transposes), maps to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1)
            {
                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        }
        return 0;
    }

    /**
     * Matches by substring of the adapter name, so "HDMI" matches any adapter whose name contains
     * it; returns null with no adapter or no match.
     */
    @Nullable
    final VideoCapturer createAdapterCapturer(String name)
    {
        VideoCapturer capturer = null;
        if(this.videoAdapter != null && videoAdapter.getName().contains(name))
        {
            capturer = videoAdapter.createVideoCapture();
            Logger2.debug(MEDIA_TAG, "createVideoCapturer, have video adapter, use camera name:" + videoAdapter.getName());
        }
        return capturer;
    }
    /**
     * With an adapter present, cameraCount is forced to 1. The adapter serves as the camera only
     * when isUseVideoAdapterCamera holds, and its frames then go to localSinkProxy so swapFeeds
     * still applies. Otherwise, including for a dual-stream or HDMI adapter, the system cameras
     * are enumerated.
     */
    @Nullable
    final VideoCapturer createVideoCapturer(CapturerErrorListener event, int cameraIndex)
    {
        Logger2.debug(MEDIA_TAG, "createVideoCapturer, cameraIndex:" + cameraIndex);
        // video adapter
        if(this.videoAdapter != null)
        {
            Logger2.debug(MEDIA_TAG, "createVideoCapturer, have video adapter, use camera index 0.");
            cameraCount = 1;
            if (isUseVideoAdapterCamera()){
                VideoCapturer capturer = videoAdapter.createVideoCapture();
                if(capturer != null){
                    videoAdapter.setVideoSink(eglBase.getEglBaseContext(), localSinkProxy);
                }
                return capturer;
            }
        }

        return createCameraCapturer(event, cameraIndex);
    }

    /**
     * True only for a single-stream adapter whose name lacks HDMI.
     */
    private boolean isUseVideoAdapterCamera(){
        if (videoAdapter == null){
            return false;
        }
        if (!videoAdapter.isDualStream() && !videoAdapter.getName().contains("HDMI")){
            Logger2.debug(MEDIA_TAG, "isUseVideoAdapterCamera true.");
            return true;
        } else {
            Logger2.debug(MEDIA_TAG, "isUseVideoAdapterCamera false.");
            return false;
        }
    }

    /**
     * Unlike the camera check, a dual-stream adapter qualifies; only a name containing HDMI
     * excludes it.
     */
    private boolean isUseVideoAdapterEncoder(){
        if (videoAdapter == null){
            return false;
        }
        if (videoAdapter.getName().contains("HDMI")){
            return false;
        }
        Logger2.debug(MEDIA_TAG, "isUseVideoAdapterEncoder true.");
        return true;
    }

    /**
     * Picks Camera2 when supported, otherwise Camera1, and runs the same index-based selection on
     * that enumerator.
     */
    private VideoCapturer createCameraCapturer(CapturerErrorListener event, int cameraIndex)
    {
        Logger2.debug(MEDIA_TAG, "createCameraCapturer, cameraIndex:" + cameraIndex);
        VideoCapturer videoCapturer;
        if (useCamera2())
        {
            Logger2.debug(MEDIA_TAG,  "Creating capturer using camera2 API.");
            videoCapturer = this.createCameraCapturer(new Camera2Enumerator(this.context), event, cameraIndex);
        }
        else
        {
            Logger2.debug(MEDIA_TAG,  "Creating capturer using camera1 API.");
            videoCapturer = this.createCameraCapturer(new Camera1Enumerator(true), event, cameraIndex);
        }

        if (videoCapturer == null)
        {
            Logger2.error(MEDIA_TAG,  "createVideoCapturer: Failed to open camera");
        }

        return videoCapturer;
    }

    /**
     * An adapter whose name contains HDMI is kept as is; any other is stopped and probed again. A
     * freshly created adapter that is not available is dropped to null.
     */
    private void initVideoAdapter(){
        if (this.videoAdapter != null){
            if (this.videoAdapter.getName().contains("HDMI")){
                return;
            }
            this.videoAdapter.stop();
            this.videoAdapter = null;
        }
        this.videoAdapter = new VideoDeviceAdapter(this.context);
        boolean useAdapter =  this.videoAdapter.isAvailable();
        Logger2.debug(MEDIA_TAG, "initVideoAdapter isConnected:" + useAdapter);
        if (!useAdapter){
            this.videoAdapter = null;
        }
    }

    /**
     * Switches only when no adapter exists, at least two devices were enumerated and the capturer
     * is a CameraVideoCapturer; otherwise nothing changes. On success, cameraSwitched flips and
     * mirroring is recomputed.
     */
    final void switchCamera(VideoCapturer capturer)
    {
        boolean isSuc = false;
        if(this.videoAdapter == null && cameraCount >= 2)
        {
            if(capturer instanceof CameraVideoCapturer) {
                Logger2.debug(MEDIA_TAG, "Switch camera");
                ((CameraVideoCapturer) capturer).switchCamera(null);
                isSuc = true;
            } else {
                Logger2.debug(MEDIA_TAG, "Will not switch camera, video caputurer is not a camera");
            }
        }
        else{
            Logger2.debug(MEDIA_TAG, "videoAdapter is not support switchCamera.");
        }

        if (isSuc){
            cameraSwitched = !cameraSwitched;
            // update mirror
            updateMirror();
        }
    }

    /**
     * A true flag disables the adapter's video and false enables it; no renderer mirroring is set
     * here.
     */
    final void setVideoAdapterMirror(boolean flag)
    {
        if(this.videoAdapter != null)
        {
            this.videoAdapter.setVideoEnabled(!flag);
        }
    }

    /**
     * Raises zoom by one step, stopping at getMaxZoom. Returns true whenever zoom is supported,
     * even at the limit (zoom 5 of max 5 stays 5 and returns true). Returns false when
     * Camera1Enumerator.b() gives null, zoom is unsupported or an exception occurs.
     */
    final boolean zoomIn() {
        try {
            Camera camera = Camera1Enumerator.b();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported()) {
                    int maxZoom = params.getMaxZoom();
                    int zoom = params.getZoom();

                    if (zoom < maxZoom) {
                        zoom++;
                        zoomLevel = zoom;
                        Camera1Enumerator.a(zoom);
                    }

                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.debug(MEDIA_TAG, e.getMessage());
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Lowers zoom by one step. Unlike zoomIn, it also returns false when zoom is already 0.
     */
    final boolean zoomOut() {
        try {
            Camera camera = Camera1Enumerator.b();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                int zoom = params.getZoom();

                if (zoom > 0 && params.isZoomSupported()) {
                    zoom--;
                    zoomLevel = zoom;
                    Camera1Enumerator.a(zoom);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.debug(MEDIA_TAG, e.getMessage());
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Saves the mode, speakerphone and microphone-mute state, then sets communication mode with
     * the speaker on and the microphone unmuted; reset() restores the saved values.
     */
    private void setAudioManager2()
    {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if(audioManager == null)
        {
            Logger2.error(MEDIA_TAG, "setAudioManager() audioManager == null");
            return;
        }

        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();

        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMicrophoneMute(false);
    }
    
    /**
     * Called from the constructor after the renderers exist; it puts the proxies back to the
     * unswapped layout.
     */
    final void initVideoSinks()
    {
        Logger2.debug(MEDIA_TAG,  "initVideoSink");
        feedsSwapped = false;

        localSinkProxy.setTarget(feedsSwapped ? remoteRenderer : localRenderer);
        remoteSinkProxy.setTarget(this.feedsSwapped ? localRenderer : remoteRenderer);
        localContentProxy.setTarget(contentRenderer);
        updateMirror();
    }

    /**
     * The log shows the value before the toggle.
     */
    final void swapFeeds()
    {
        Logger2.debug(MEDIA_TAG,  "setSwappedFeeds: " + feedsSwapped);
        feedsSwapped = !feedsSwapped;
        localSinkProxy.setTarget(feedsSwapped ? remoteRenderer : localRenderer);
        remoteSinkProxy.setTarget(this.feedsSwapped ? localRenderer : remoteRenderer);
        updateMirror();
    }

    /**
     * Only the standalone preview changes at once; the call renderers pick up the new flag at the
     * next updateMirror, which runs on a swap, a camera switch or initVideoSinks.
     */
    final void setRendererMirror(boolean enableMirror)
    {
        Logger2.debug(MEDIA_TAG, "setEnableRendererMirror: " + enableMirror);
        this.rendererMirrorEnabled = enableMirror;
        sourceController.setLocalPreviewMirror(enableMirror);
    }

    /**
     * Mirrors only the renderer showing local video, and only while cameraSwitched is false.
     * Example with mirroring enabled: unswapped gives local true and remote false; swapped gives
     * local false and remote true; after an odd number of switches both are false.
     */
    private void updateMirror(){
        if (cameraSwitched){
            remoteRenderer.setMirror(false);
            localRenderer.setMirror(false);
        } else{
            remoteRenderer.setMirror(this.rendererMirrorEnabled && feedsSwapped);
            localRenderer.setMirror(this.rendererMirrorEnabled && !feedsSwapped);
        }
    }

    /**
     * Null when the adapter serves as the camera, because createVideoCapturer already attached the
     * adapter output to localSinkProxy.
     */
    final VideoSink getLocalRender()
    {
        VideoSink localRender = null;
        if (isUseVideoAdapterCamera()){
            Logger2.debug(MEDIA_TAG, "getLocalRender use adapter camera, return null.");
        }else{
            localRender = localSinkProxy;
        }
        return localRender;
    }

    /**
     * Clears the content view so a stale frame from earlier sharing is not shown.
     */
    final VideoSink getLocalContentRender()
    {
        Logger2.debug(MEDIA_TAG,  "getLocalContentRender" + localContentProxy);
        contentRenderer.clearImage();
        return localContentProxy;
    }
    
    /**
     * Returns the same list object each time, emptied and refilled with only remoteSinkProxy.
     */
    final List<VideoSink> getRemoteSinks()
    {
        remoteSinks.clear();
        remoteSinks.add(remoteSinkProxy);
        return remoteSinks;
    }

    final List<VideoSink> getContentSinks()
    {
        contentSinks.clear();
        contentRenderer.clearImage();
        contentSinks.add(localContentProxy);
        return contentSinks;
    }

    /**
     * Resets the display target to screenRenderer on every call, undoing any earlier
     * switchScreenMirrorRenderer(false).
     */
    final List<VideoSink> getScreenSinks()
    {
        screenSinks.clear();

        screenMirrorProxy.setTarget(screenRenderer);
        screenSinks.add(screenMirrorProxy);

        screenProxy.setTarget(screenCapturer);
        screenSinks.add(screenProxy);

        return screenSinks;
    }

    final void switchScreenMirrorRenderer(boolean isShowScreen)
    {
        Logger2.debug(MEDIA_TAG, "switchScreenMirrorRenderer: " + isShowScreen);
        if(isShowScreen)
        {
            screenMirrorProxy.setTarget(screenRenderer);
        }
        else
        {
            screenMirrorProxy.setTarget(contentRenderer);
        }
    }

    final VideoCapturer getScreenCapturer()
    {
        return screenCapturer;
    }

    /**
     * Marking the sink as started is what lets startSendScreenMirrorAudio install its supplier.
     */
    final AudioSink getScreenAudioSink()
    {
        screenAudioSink.setStarted(true);
        return screenAudioSink;
    }

    /**
     * Also empties the queued audio so a later start does not replay old samples.
     */
    final void stopScreenAudio()
    {
        screenAudioSink.setStarted(false);
        screenAudioSink.clearQueue();
    }

    /**
     * Order: re-probe the adapter, build the config (passing the adapter only when
     * isUseVideoAdapterEncoder holds), pass hardwareEncoder to VideoCodecInfo.a, save and switch
     * the audio state, then construct the manager.
     */
    private void createPeerConnectionClient()
    {
        Logger2.debug(MEDIA_TAG,  "createPeerConnectionClient");
        initVideoAdapter();

        PeerConnectionManager.PeerConnectionConfig connectionConfig = new PeerConnectionManager.PeerConnectionConfig(isUseVideoAdapterEncoder() ? videoAdapter : null);
        VideoCodecInfo.a(this.hardwareEncoder);
        setAudioManager2();

        peerClient = new PeerConnectionManager(
                this.context,
                this.eglBase,
                this.executor,
                connectionConfig,
                this);
    }

    /**
     * Queued on the executor; nothing happens if a local preview already exists.
     */
    final void startLocalPreview(){
        executor.execute( () -> doStartLocalPreview());
    }
    
    private void doStartLocalPreview(){
        Logger2.debug(MEDIA_TAG, "startLocalPreview");

        Logger2.debug(MEDIA_TAG, "doStartLocalPreview");
        if (!sourceController.hasLocalSink()){
            if (videoAdapter != null){
                Logger2.debug(MEDIA_TAG, "doStartLocalPreview videoAdapter");
                // A non-YUV adapter whose name lacks HDMI is previewed directly through
                // VideoPreviewDevice instead of a camera.
                if (!videoAdapter.isSupportYUV() && !videoAdapter.getName().contains("HDMI")){
                    videoAdapter.createVideoCapture();
                    Logger2.debug(MEDIA_TAG, "startLocalPreview, have video adapter, use camera name:" + videoAdapter.getName());
                    VideoPreviewDevice localPreview = new VideoPreviewDevice(videoAdapter, context, eglBase);
                    sourceController.setLocalSink(localPreview);
                    return;
                }
            }
            // Otherwise a system camera at defaultCameraIndex is opened; if none opens, no preview
            // is set.
            VideoCapturer capturer = createCameraCapturer(new CaptureErrorRecovery(this), defaultCameraIndex);
            if (capturer == null)
            {
                Logger2.debug(MEDIA_TAG, "startLocalPreview capture is null.");
                return;
            }
            VideoPreviewDevice localPreview = new VideoPreviewDevice(capturer, context, eglBase);
            sourceController.setLocalSink(localPreview);
        }
    }

    final void stopLocalPreview(){
        executor.execute( () -> doStopLocalPreview());
    }

    private void doStopLocalPreview(){
        Logger2.debug(MEDIA_TAG, "stopLocalPreview");
        if (sourceController != null){
            sourceController.clearLocalSink();
        }
    }

    /**
     * Runs on the caller's thread, unlike the local preview. With hdmiInIndex -1 it previews the
     * adapter whose name contains HDMI; otherwise it opens the camera at that index.
     */
    final void startHdmiPreview(){
        Logger2.debug(MEDIA_TAG, "startHDMIPreview");
        if (sourceController.hasRemoteSink()){
            Logger2.debug(MEDIA_TAG, "doStartContentPreview, have started, return.");
            return;
        }

        VideoPreviewDevice remotePreview = null;
        if (hdmiInIndex == -1){
            Logger2.debug(MEDIA_TAG, "doStartContentPreview hdmiInSourceIndex -1.");
            VideoCapturer capturer = createAdapterCapturer("HDMI");
            if (capturer == null)
            {
                Logger2.debug(MEDIA_TAG, "startHDMIPreview createVideoCapturer is null, return.");
                return;
            }
            remotePreview = new VideoPreviewDevice(videoAdapter, context, eglBase);
        } else {
            // cameraIndex equals hdmiInIndex here, so an out-of-range index returns null instead
            // of falling back to another camera.
            VideoCapturer capturer = createCameraCapturer(new CaptureErrorReporter(this), hdmiInIndex);
            if (capturer == null)
            {
                Logger2.debug(MEDIA_TAG, "start content preview capture is null, index: " + hdmiInIndex);
                return;
            }
            remotePreview = new VideoPreviewDevice(capturer, context, eglBase);
        }
        sourceController.setRemoteSink(remotePreview);
    }

    final void stopHdmiPreview(){
        Logger2.debug(MEDIA_TAG, "stopHDMIPreview");
        sourceController.clearRemoteSink();
    }

    /**
     * Maps the WebRTC severity to a Logger2 level by indexing LogLevel.getValues(); messages
     * tagged connection.cc are dropped.
     */
    @Override
    public final void a(String msg, int sev, String tag)
    {
        int[] levels = Logger2.LogLevel.getValues();
        int level = levels[sev];
        if(tag.equals("connection.cc"))
        {
            return;
        }
        Logger2.log(level, "[GARUDA]" + tag  + "#", msg);
    }



    /**
     * Passes an AudioRecordBufferSupplier to WebRtcAudioRecord.a only when the adapter supports
     * audio; otherwise it passes null to the same call.
     */
    final void startSendAdapterAudio() {
        WebRtcAudioRecord.b supplier = null;
        if (this.videoAdapter != null && videoAdapter.isSupportAudio()) {
            supplier = new AudioRecordBufferSupplier(this);
            Logger2.debug(MEDIA_TAG, "startSendAdapterAudio");
        }
        WebRtcAudioRecord.a(supplier);
    }

    /**
     * Installs a supplier only after getScreenAudioSink has marked the sink as started; otherwise
     * it passes null.
     */
    final void startSendScreenMirrorAudio() {
        WebRtcAudioRecord.b supplier = null;
        if (screenAudioSink.isStarted()) {
            supplier = new AudioRecordDataSupplier(this);
            Logger2.debug(MEDIA_TAG, "startSendScreenMirrorAudio");
        }
        WebRtcAudioRecord.a(supplier);
    }

    static void stopSendExternalAudio() {
        Logger2.debug(MEDIA_TAG, "stopSendExternalAudio");
        WebRtcAudioRecord.a((WebRtcAudioRecord.b) null);
    }

    /**
     * Implemented by the error handlers passed to createCameraCapturer, such as
     * CaptureErrorRecovery and CaptureErrorReporter.
     */
    interface CapturerErrorListener
    {
        void onCapturerError();
    }

    /**
     * Synchronized, so a target change cannot interleave with a frame being delivered; frames that
     * arrive with no target are dropped.
     */
    private final static class ProxyVideoSink implements VideoSink
    {
        private VideoSink target;

        @Override
        public final synchronized void onFrame(VideoFrame frame)
        {
            if(this.target == null)
            {
                Logger2.debug(MEDIA_TAG, "Dropping frame in proxy because target is null.");
            }
            else
            {
                this.target.onFrame(frame);
            }
        }

        final synchronized void setTarget(VideoSink target)
        {
            this.target = target;
            Logger2.debug(MEDIA_TAG, "ProxyVideoSink:" + target);
        }
    }
}
