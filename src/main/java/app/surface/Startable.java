package app.surface;

/**
 * Shared base interface of ListenerSource, ViewProvider, FinishNotifier and ReadyNotifier.
 */
public interface Startable {

    void start();

    void stop();
}
