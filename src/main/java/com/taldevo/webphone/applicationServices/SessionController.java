/*
 * Starts, stops and monitors the app's session services; callers depend on this interface, while
 * ServiceSessionController does the work through service intents.
 */
package com.taldevo.webphone.applicationServices;

public interface SessionController {
    void connectCall(String roomId, String sessionCookie);
    void connectAuxSession(String roomId, String mode);
    void connectSession(String roomId);
    void connectRemote(String roomId);
    void disconnectRemote();
    void connectWithNotification(String roomId, String instanceId);
    void monitorNotificationAccess(String sessionActivityName);
    void connectInstance(String roomId, String instanceId);
}
