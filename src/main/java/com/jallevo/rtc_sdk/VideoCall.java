package com.jallevo.rtc_sdk;

import java.util.List;

import org.webrtc.AudioSink;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;

interface VideoCall
{
    /**
     * Settings for a call. clone() is shallow, so a copy shares the sinks list and every sink,
     * capturer and processor reference with the original.
     */
    final class CallOptions implements Cloneable
    {
        boolean audioEnabled = true;
        boolean videoEnabled = true;
        int width;
        int height;
        boolean echoCancellation = true;    //echoCancellation for audio
        boolean noiseSuppression = true;    //noiseSuppression for audio
        int fps;
        int bitrate;
        int maxBitrate;
        boolean useHardwareEncoder = false;
        boolean useHardwareDecoder = false;
        String codec = "H264";
        VideoSink localSink = null;
        VideoCapturer localCapturer = null;
        AudioSink audioSink = null;
        VideoProcessor videoProcessor = null;

        VideoSink remoteSink = null;
        VideoCapturer remoteCapturer = null;
        List<VideoSink> sinks;

        CallOptions() {
        }

        @Override
        public final Object clone()
        {
            CallOptions o = null;
            try{
                o = (CallOptions)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }
    void start();
    void stop();
    void release();

    void applyOptions(final CallOptions options);
    void updateOptions(CallOptions options);
    void setBitrate(double bitrate);

    void setMicEnabled(boolean enable);
    void setCameraName(String cameraName);
    void setCameraNameWithOptions(String cameraName, CallOptions options);
    void setVideoEnabled(boolean enable);
    void setScreenShareEnabled(boolean enable);
    void setVideoProcessor(VideoProcessor processor);

    void setCameraFacing(boolean front);
    void startLocalVideo(VideoSink local, VideoCapturer capturer, boolean startPreview);
    String getVideoCodec();
    void setSpeakerphoneOn(boolean on);

    String getCameraName();
}
