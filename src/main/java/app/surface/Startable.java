package app.surface;

/**
 * Shared base interface of ListenerSource, ViewProvider and FinishNotifier.
 */
public interface Startable {

    void start();

    void stop();
}
