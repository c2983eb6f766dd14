// Stand-in for org.webrtc.EglBase of the vendor's WebRTC build (not available here). There is no GL
// here: a context is a plain token shared by renderers.
package org.webrtc;

public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        return new EglBase() {
            private final Context context = new Context() {};
            private boolean released;

            @Override public Context getEglBaseContext() { return context; }
            @Override public void release() { released = true; }
            @Override public String toString() { return "EglBase" + (released ? "(released)" : ""); }
        };
    }

    Context getEglBaseContext();

    void release();
}
