/*
 * Declares the call operations that MediaManager returns: start, reconnect, muting, content
 * sharing and remote description handling. Also declares CallOptions, which bundles the media
 * flags, encoding limits, and sinks and capturers for a call.
 */
package com.jallevo.rtc_sdk;

import java.util.List;

import org.webrtc.AudioSink;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;

interface VideoCall
{
    /**
     * Defaults send and receive both audio and video, use H264, and leave size, rate and bandwidth
     * at 0.
     */
    final class CallOptions implements Cloneable
    {
        boolean sendVideo = true;
        boolean sendAudio = true;
        int width;
        int height;
        boolean receiveVideo = true;
        boolean receiveAudio = true;
        int fps;
        int bitrate;
        int bandwidth;
        boolean softwareAudioProcess = false;
        boolean addPresentationStream = false;
        String codec = "H264";
        VideoSink localSink = null;
        VideoCapturer localCapturer = null;
        AudioSink mirrorSink = null;
        VideoProcessor videoProcessor = null;

        VideoSink contentSink = null;
        VideoCapturer contentCapturer = null;
        List<VideoSink> remoteSinks;

        CallOptions() {
        }

        /**
         * Shallow copy: the clone shares the sinks, capturers, processor and remoteSinks list with
         * the original; the catch branch would return null.
         */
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
    void release();
    void stop();
    void startCamera();

    void start(final CallOptions options);
    void reconnect(CallOptions options);
    void setVolume(double volume);

    void setUseAdapter(boolean enable);
    void setRemoteDescription(String sdp);
    void start(String remoteSdp, CallOptions options);
    void muteMicrophone(boolean mute);
    void muteSpeaker(boolean mute);
    void setVideoProcessor(VideoProcessor processor);

    void muteCamera(boolean mute);
    void updateContent(VideoSink sink, VideoCapturer capturer, boolean send);
    String getVideoCodec();
    void stopContent(boolean sending);

    String getRemoteVideoTrackId();
    void handleCaptureError();
    int getVideoWidth();
    int getVideoHeight();
}
