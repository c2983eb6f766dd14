/*
 * The output loop of AdapterVideoEncoder. While running is true, it takes the oldest queued
 * builder, reads one encoded frame from the VideoDevice and marks it key or delta. It then copies
 * the frame into a direct buffer and passes the finished EncodedImage to the WebRTC callback.
 * Builders and device frames are matched one to one in arrival order, and the callback runs on
 * this thread.
 */
package com.jallevo.rtc_sdk.capture;

import android.util.Log;

import com.jallevo.rtc_sdk.Logger2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.webrtc.EncodedImage;
import org.webrtc.VideoEncoder;

final class EncoderOutputThread extends Thread {
    final AdapterVideoEncoder encoder;

    EncoderOutputThread(AdapterVideoEncoder adapterVideoEncoder) {
        this.encoder = adapterVideoEncoder;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        while (this.encoder.running) {
            this.encoder.outputLock.checkIsOnValidThread();
            try {
                // The 50 ms timeout lets the loop recheck running at least that often, so release
                // can end it without an interrupt.
                EncodedImage.Builder builder = this.encoder.outputBuilders.poll(50L, TimeUnit.MILLISECONDS);
                if (builder == null) {
                    Log.v("AdapterVideoEncoder", "deliverEncodedImage: outputBuilders.poll return null.");
                } else {
                    byte[] frame = this.encoder.engine.readFrame();
                    if (frame == null) {
                        try {
                            Thread.sleep(5L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Log.e("AdapterVideoEncoder", "Thread.sleep fail");
                        }
                        // With no frame ready, the builder goes back to the front so that it pairs
                        // with the next frame and the builders stay in order. The 5 ms sleep keeps
                        // this retry from spinning.
                        this.encoder.outputBuilders.offerFirst(builder);
                    } else {
                        // Key frame: start code followed by an SPS header, or an IDR/SPS/PPS NAL unit type
                        boolean isKeyFrame = frame != null && frame.length >= 5 && ((frame[0] == 0 && frame[1] == 0 && frame[2] == 0 && frame[3] == 1 && (frame[4] & 255) == 103) || ((frame[4] & 255) & 31) == 5 || ((frame[4] & 255) & 31) == 7 || ((frame[4] & 255) & 31) == 8);
                        // For example, byte 4 of 0x65 gives 0x65 & 31 = 5, a key frame, while 0x41
                        // gives 1, a delta frame. Frames shorter than 5 bytes are always delta.
                        if (isKeyFrame) {
                            Log.d("AdapterVideoEncoder", "deliverEncodedImage: isKeyFrame:true");
                        }
                        ByteBuffer buffer = ByteBuffer.allocateDirect(frame.length);
                        buffer.put(frame);
                        ((Buffer) buffer).rewind();
                        builder.setBuffer(buffer, null).setFrameType(isKeyFrame ? EncodedImage.FrameType.VideoFrameKey : EncodedImage.FrameType.VideoFrameDelta);
                        this.encoder.callback.onEncodedFrame(builder.createEncodedImage(), new VideoEncoder.CodecSpecificInfo());
                        try {
                            // The 20 ms pause after each delivery paces output to at most about 50
                            // frames per second.
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Log.e("AdapterVideoEncoder", "Thread.sleep fail");
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("AdapterVideoEncoder", "deliverEncodedImage poll fail:" + e.toString());
            }
        }
        // This runs on the output thread after the loop exits, which release waits for through the
        // join.
        this.encoder.outputLock.checkIsOnValidThread();
        Logger2.debug("AdapterVideoEncoder", "Releasing MediaCodec on output thread");
        this.encoder.encodeBuffer = null;
        Logger2.debug("AdapterVideoEncoder", "Release on output thread done");
    }
}
