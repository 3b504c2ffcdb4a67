/*
 * Stand-in for org.webrtc.EglBase of the WebRTC Android library, which has no build that runs on
 * the JVM. No EGL context is made; the object only tracks whether it has been released.
 */
package org.webrtc;

public interface EglBase {
    /** The shared context handed to renderers. */
    interface Context {
    }

    static EglBase create() {
        return new EglBase() {
            private final Context context = new Context() {
            };
            private boolean released;

            @Override
            public Context getEglBaseContext() {
                if (released) {
                    throw new IllegalStateException("EglBase has been released");
                }
                return context;
            }

            @Override
            public void releaseSurface() {
            }

            @Override
            public void release() {
                released = true;
            }
        };
    }

    Context getEglBaseContext();

    void releaseSurface();

    void release();
}
