// Stand-in for org.webrtc.EglBase of the vendor's WebRTC build (not available here); the same type as
// its obfuscated name am. There is no GL here: a context is a plain token shared by renderers.
package org.webrtc;

public interface EglBase extends am {
    interface Context extends am.b {
    }

    static EglBase create() {
        return new EglBase() {
            private final Context context = new Context() {};
            private boolean released;

            @Override public Context c() { return getEglBaseContext(); }
            @Override public Context getEglBaseContext() { return context; }
            @Override public void h() { released = true; }
            @Override public String toString() { return "EglBase" + (released ? "(released)" : ""); }
        };
    }

    Context getEglBaseContext();
}
