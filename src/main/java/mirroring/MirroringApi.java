package mirroring;

import androidx.annotation.Nullable;

/**
 * Screen mirroring of a session: the capture permission, start and stop, and the display size the
 * peer asks for.
 */
public interface MirroringApi {
    @FunctionalInterface
    interface ResultCallback {
        void onResult(boolean success, @Nullable String reason);
    }

    @FunctionalInterface
    interface Action {
        void onAction();
    }

    /**
     * Exactly one of the three actions runs when a capture permission request is next made.
     */
    void checkPermissions(Action requiredCallback, Action maybeRequiredCallback, Action rejectedCallback);

    void setDisplaySize(int width, int height, int density);

    boolean isMirroring();

    void startMirroring(int width, int height, int quality, @Nullable ResultCallback callback);

    void sendInput(int dx, int dy);

    void cancelRequest();

    void stopMirroring(@Nullable ResultCallback callback);
}
