/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.taldevo.webphone.app.feature.remote_connect.request;

public final class RemoteConnectRequests {
}
