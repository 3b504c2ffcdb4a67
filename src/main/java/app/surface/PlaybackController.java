/*
 * Contract for starting, pausing and releasing playback and for asking whether it is active.
 */
package app.surface;

public interface PlaybackController {

    void start();
    boolean isActive();
    void pause();
    void release();
}
