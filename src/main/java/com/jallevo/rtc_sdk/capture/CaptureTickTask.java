/*
 * Runs on AdapterVideoCapture's timer and does one step of its pipeline per tick. It fetches
 * encoded data from the adapter's capture source, delivers a frame to WebRTC, queues the data for
 * getData and decodes it for the local preview. When data is present or the waiting flag is set,
 * exactly one frame is delivered per tick.
 */
package com.jallevo.rtc_sdk.capture;

import com.jallevo.rtc_sdk.Logger2;

import java.util.TimerTask;

import org.webrtc.VideoCodecStatus;

final class CaptureTickTask extends TimerTask {
    final AdapterVideoCapture adapter;

    CaptureTickTask(AdapterVideoCapture adapterVideoCapture) {
        this.adapter = adapterVideoCapture;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        byte[] data = this.adapter.captureSource.getData();
        // While waiting, a frame goes out even when getData returned null. With data on a waiting
        // tick, the check below stops a second delivery.
        if (this.adapter.waitingForKeyFrame) {
            this.adapter.deliverFrame(0L);
        }
        if (data != null) {
            if (!this.adapter.waitingForKeyFrame) {
                this.adapter.deliverFrame(0L);
            }
            // A backlog seen by getData sets waiting again, so the next ticks deliver frames even
            // without new data.
            this.adapter.waitingForKeyFrame = false;
            if (this.adapter.queueOverflow) {
                this.adapter.waitingForKeyFrame = true;
                this.adapter.queueOverflow = false;
            }
            // Data is queued only while capturing. It is dropped with a verbose log when 5 entries
            // are already waiting.
            if (this.adapter.capturing && !AdapterVideoCapture.frameQueue.offer(data)) {
                Logger2.verbose("AdapterVideoCapture", "putH264Frame failed, queue full.");
            }
            MediaCodecH264Decoder decoder = this.adapter.decoder;
            if (decoder == null) {
                Logger2.verbose("AdapterVideoCapture", "tick decoder is null, return.");
                return;
            }
            VideoCodecStatus status = decoder.decode2(data);
            if (status != VideoCodecStatus.OK) {
                Logger2.debug("AdapterVideoCapture", "tick.decode ret:" + status);
                if (status == VideoCodecStatus.NO_OUTPUT) {
                    Logger2.debug("AdapterVideoCapture", "decode no output, request one key frame.");
                    // On NO_OUTPUT the capture source's release is called. Other non-OK results
                    // are only logged.
                    this.adapter.captureSource.release();
                }
            }
        }
    }
}
