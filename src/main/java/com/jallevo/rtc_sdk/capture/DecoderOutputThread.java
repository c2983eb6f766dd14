/*
 * Runs the decoder's output loop on its own thread: it creates the thread checker there, calls
 * deliverDecodedFrame while running is true, then releases the codec on this same thread.
 */
package com.jallevo.rtc_sdk.capture;

import org.webrtc.ThreadUtils;

final class DecoderOutputThread extends Thread {
    final MediaCodecH264Decoder decoder;

    DecoderOutputThread(MediaCodecH264Decoder decoder, String threadName) {
        super(threadName);
        this.decoder = decoder;
    }

    @Override
    public void run() {
        this.decoder.outputLock = new ThreadUtils.ThreadChecker();
        while (this.decoder.running) {
            this.decoder.deliverDecodedFrame();
        }
        this.decoder.releaseOnOutputThread();
    }
}
