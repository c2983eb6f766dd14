// Stand-in for org.webrtc.ThreadUtils of the vendor's WebRTC build (not available here):
// joinUninterruptibly(thread, ms) joins a thread without giving up on interrupts and tells whether it
// ended in time.
package org.webrtc;

public final class ThreadUtils {
    private ThreadUtils() {}

    public static class ThreadChecker {
        private Thread thread = Thread.currentThread();

        public synchronized void checkIsOnValidThread() {
            if (thread == null) thread = Thread.currentThread();
            if (Thread.currentThread() != thread) throw new IllegalStateException("Wrong thread");
        }

        public synchronized void detachThread() {
            thread = null;
        }
    }

    public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        long left = timeoutMs;
        while (left > 0) {
            try {
                thread.join(left);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
                left = deadline - System.currentTimeMillis();
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
        return !thread.isAlive();
    }
}
