// Stand-in for org.webrtc.cs, the obfuscated name of ThreadUtils in the vendor's WebRTC build: cs.b is
// ThreadChecker (a() checkIsOnValidThread, b() detachThread); static a(thread, ms) joins a thread
// without giving up on interrupts and tells whether it ended in time.
package org.webrtc;

public final class cs {
    private cs() {}

    public static class b {
        private Thread thread = Thread.currentThread();

        public synchronized void a() {
            if (thread == null) thread = Thread.currentThread();
            if (Thread.currentThread() != thread) throw new IllegalStateException("Wrong thread");
        }

        public synchronized void b() {
            thread = null;
        }
    }

    public static boolean a(Thread thread, long timeoutMs) {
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
