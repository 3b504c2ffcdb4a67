package com.taldevo.webphone.services.mirroring.controllers;

/**
 * Device-side setup for a mirroring session. initialize comes before configure, and destroy
 * releases whatever the implementation holds.
 */
public interface MirroringController {
    /**
     * Prepares the environment before mirroring.
     */
    void initialize();

    /**
     * Applies the screen state and lock screen configuration.
     *
     * @return true when the configuration completes asynchronously and callback.onConfigured()
     * will be called once it is done, false otherwise.
     */
    boolean configure(boolean turnScreenOn, boolean disableLockScreen, MirroringController.ConfigureCallback callback);

    void toggleRotation();

    /**
     * The rotation value is passed through as-is. Its meaning is defined by the implementation.
     */
    void setRotation(int rotation);

    void restoreRotation();

    void reset();

    /**
     * Releases allocated resources.
     */
    void destroy();

    /**
     * Callback notified once the configuration is done.
     */
    interface ConfigureCallback {
        void onConfigured();
    }
}
