/*
 * Wraps the generated signaling client in static helpers that each start one asynchronous request
 * and report its outcome through an ApiCallback. Every helper builds a fresh client whose base
 * path is the configured signaling URL plus a "v1" segment. Most requests first get fresh OAuth
 * tokens from AuthStateManager, then call the client method with an "Authorization" value of
 * "Bearer " plus the access token. publishInvite instead copies session cookies onto the client,
 * and sendSingleEmail sends no credentials. A token failure reaches the callback as a
 * SignalException with status 0, so no HTTP exchange took place.
 */
package com.taldevo.webphone.backend;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.taldevo.signal.ApiCallback;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.AccountInfo;
import com.taldevo.signal.model.AccountRequest;
import com.taldevo.signal.model.AcknowledgePushRequest;
import com.taldevo.signal.model.AcknowledgePushResponse;
import com.taldevo.signal.model.DeviceRegistrationResponse;
import com.taldevo.signal.model.DeviceRenameRequest;
import com.taldevo.signal.model.DeviceVerificationResponse;
import com.taldevo.signal.model.ImageUploadResponse;
import com.taldevo.signal.model.InviteRequest;
import com.taldevo.signal.model.PairingRequest;
import com.taldevo.signal.model.PublishNotificationInvalidationRequest;
import com.taldevo.signal.model.PublishNotificationRemovalRequest;
import com.taldevo.signal.model.QueryTrustedClientsResponse;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.SendEmailRequest;
import com.taldevo.signal.model.SendSingleEmailRequest;
import com.taldevo.signal.model.TokenRegisterRequest;
import com.taldevo.signal.model.TokenUpdateRequest;
import com.taldevo.utils.IoUtils;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.backend.url.UrlProviderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

public class SignalApi {
    private static final String TAG = "q";

    private static final String BASE_URI_KEY = "taldevo_signal_baseUri";

    /**
     * Only each cookie's name and value are copied, so attributes such as domain, path or expiry
     * are dropped. An empty iterable gives a plain client, and a null one throws from the for-each
     * before any request starts.
     */
    private static com.taldevo.signal.api.SignalApi createClientWithCookies(final Context context, final Iterable<HttpCookie> cookies) {
        com.taldevo.signal.api.SignalApi signalApi = createClient(context);
        for (final HttpCookie cookie : cookies) {
            signalApi.getApiClient().addCookie(cookie.getName(), cookie.getValue());
        }
        return signalApi;
    }

    private static com.taldevo.signal.api.SignalApi createClient(final Context context) {
        com.taldevo.signal.api.SignalApi signalApi = new com.taldevo.signal.api.SignalApi();
        // appendPath adds "v1" as a new path segment, so a signaling URL whose path ends in "api"
        // gives a base path ending in "api/v1".
        signalApi.getApiClient().setBasePath(getBaseUri(context).buildUpon().appendPath("v1").build().toString());
        return signalApi;
    }

    /**
     * A new provider is built on every call, so each client picks up the signaling URL as it is
     * configured at that moment.
     */
    public static Uri getBaseUri(final Context context) {
        final String url = new UrlProviderFactory().createUrlProvider(
                context
        ).getSignalingUrl();

        return Uri.parse(url);
    }

    public static void acknowledgePush(
            final Context context,
            final AcknowledgePushRequest payload,
            final ApiCallback<AcknowledgePushResponse> callback
    ) {
        performAuthorizedBodyCall(
                context,
                payload,
                createClient(context)::acknowledgePushAsync,
                callback
        );
    }

    /**
     * Each call gets its own AuthorizationService, which handleCallResult disposes once the
     * request has been started or has failed. It is therefore never shared between requests.
     */
    private static <TResponse> void performAuthorizedCall(
            final Context context,
            final AuthorizedCall<TResponse> httpCall,
            final ApiCallback<TResponse> callback) {
        AuthStateManager authStateManager = AuthStateManager.getInstance(context);
        AuthorizationService authService = new AuthorizationService(context);

        // The lambda runs when tokens are available or refreshing them failed, and either way it
        // hands control to handleCallResult.
        authStateManager.performActionWithFreshTokens(authService, (accessToken, idToken, ex) -> handleCallResult(callback, httpCall, authService, accessToken, idToken, ex));
    }

    private static <TBody, TResponse> void performAuthorizedBodyCall(
            final Context context,
            final TBody requestBody,
            final AuthorizedBodyCall<TBody, TResponse> httpCall,
            final ApiCallback<TResponse> callback) {
        AuthStateManager authStateManager = AuthStateManager.getInstance(context);
        AuthorizationService authService = new AuthorizationService(context);

        authStateManager.performActionWithFreshTokens(authService, (accessToken, idToken, ex) -> handleBodyCallResult(callback, httpCall, requestBody, authService, accessToken, idToken, ex));
    }

    public static void getAccountInfo(
            final Context context,
            final ApiCallback<AccountInfo> callback
    ) {
        performAuthorizedBodyCall(
                context,
                new AccountRequest().withInfo(true), // only info is set
                createClient(context)::clearTrustedClientsAsync,
                callback
        );
    }

    /**
     * The callback is raw-typed, so the client method and the failure paths can pass it on without
     * casts. In each branch the callback is either given to the client or invoked once here.
     */
    private static<TBody, TResponse> void handleBodyCallResult(
            final ApiCallback callback,
            final AuthorizedBodyCall<TBody, TResponse> httpCall,
            final TBody requestBody,
            final AuthorizationService authService,
            final String accessToken,
            final String idToken,
            final AuthorizationException ex) {
        try {
            if (ex == null) {
                // authorization completed
                httpCall.call("Bearer " + accessToken, requestBody, callback);
            } else {
                // authorization failed, check ex for more details
                Log.e(TAG, "Failed to get fresh tokens " + ex);
                // Status 0 and null headers mean no server response exists for this failure.
                callback.onFailure(
                        new SignalException(ex),
                        0,
                        null
                );
            }
        } catch (SignalException e) {
            // A SignalException thrown while starting the request is passed to the callback with
            // whatever status and headers it carries, instead of escaping into the token-refresh
            // machinery.
            Log.e(TAG, "Failed to make http call " + e);
            callback.onFailure(e, e.getStatusCode(), e.getResponseHeaders());
        } finally {
            authService.dispose();
        }
    }

    /**
     * Same contract as handleBodyCallResult but with no request body: on token failure, status 0
     * and null headers; SignalExceptions thrown when starting the call are logged and passed to
     * callback.
     */
    private static<TResponse> void handleCallResult(
            final ApiCallback callback,
            final AuthorizedCall<TResponse> httpCall,
            final AuthorizationService authService,
            final String accessToken,
            final String idToken,
            final AuthorizationException ex) {
        try {
            if (ex == null) {
                // authorization completed
                httpCall.call("Bearer " + accessToken, callback);
            } else {
                // authorization failed, check ex for more details
                Log.e(TAG, "Failed to get fresh tokens " + ex);
                callback.onFailure(
                        new SignalException(ex),
                        0,
                        null
                );
            }
        } catch (SignalException e) {
            Log.e(TAG, "Failed to make http call " + e);
            callback.onFailure(e, e.getStatusCode(), e.getResponseHeaders());
        } finally {
            authService.dispose();
        }
    }

    /**
     * Authenticates with the caller's cookies instead of a bearer token, and sends pairToken as
     * the invite id. Unlike the other helpers, a SignalException thrown while starting the request
     * propagates to the caller rather than reaching the callback.
     */
    public static void publishInvite(
            final Context context,
            final Iterable<HttpCookie> cookies,
            final String pairToken,
            final ApiCallback<Void> callback) throws SignalException {
        createClientWithCookies(context, cookies).publishInviteNotificationAsync(new InviteRequest().withInviteId(pairToken), callback);
    }

    /**
     * Sends the pairing request as-is under bearer authorization and relays the server's empty
     * response.
     */
    public static void pair(
            final Context context,
            final PairingRequest pairingRequest,
            final ApiCallback<Void> callback
    ) {
        performAuthorizedBodyCall(
                context,
                pairingRequest,
                createClient(context)::publishNotificationAsync,
                callback
        );
    }

    /**
     * The invalidation request is forwarded unchanged; the callback receives only status and
     * headers.
     */
    public static void invalidateNotifications(
            final Context context,
            final PublishNotificationInvalidationRequest publishNotificationInvalidationRequest,
            final ApiCallback<Void> callback
    ) {
        performAuthorizedBodyCall(
                context,
                publishNotificationInvalidationRequest,
                createClient(context)::publishNotificationInvalidationAsync,
                callback
        );
    }

    /**
     * The removal request is forwarded unchanged; the callback receives only status and headers.
     */
    public static void removeNotification(
            final Context context,
            final PublishNotificationRemovalRequest publishNotificationRemovalRequest,
            final ApiCallback<Void> callback
    ) {
        performAuthorizedBodyCall(
                context,
                publishNotificationRemovalRequest,
                createClient(context)::publishNotificationRemovalAsync,
                callback
        );
    }

    /**
     * No request body, so the bodiless path is used and only the bearer header is sent.
     */
    public static void getTrustedClients(final Context context, final ApiCallback<QueryTrustedClientsResponse> callback) {
        performAuthorizedCall(context, createClient(context)::queryTrustedClientsAsync, callback);
    }

    public static void registerDevice(final Context context, final RegisterDeviceRequest request, final ApiCallback<DeviceRegistrationResponse> callback) {
        performAuthorizedBodyCall(context, request, createClient(context)::registerDeviceAsync, callback);
    }

    public static void sendEmail(final Context context, final SendEmailRequest request, final ApiCallback<Void> callback) {
        performAuthorizedBodyCall(context, request, createClient(context)::sendEmailAsync, callback);
    }

    /**
     * Sends no authorization. As on the authorized paths, a SignalException thrown while starting
     * the call goes to callback with its own status code and headers.
     */
    public static void sendSingleEmail(final Context context, final SendSingleEmailRequest request, final ApiCallback<Void> callback) {
        try {
            createClient(context).sendSingleEmailAsync(request, callback);
        } catch (SignalException e) {
            callback.onFailure(
                    e,
                    e.getStatusCode(),
                    e.getResponseHeaders()
            );
        }
    }

    /**
     * No body is sent; the server identifies the device from the bearer token alone.
     */
    public static void unregisterDevice(final Context context, final ApiCallback<Void> callback) {
        performAuthorizedCall(context, createClient(context)::unregisterDeviceAsync, callback);
    }

    /**
     * The new name is wrapped in a rename request; a null name is passed through as-is.
     */
    public static void updateDeviceName(final Context context, final String newName, final ApiCallback<Void> callback) {
        performAuthorizedBodyCall(
                context,
                new DeviceRenameRequest().withName(newName),
                createClient(context)::updateDeviceNameAsync,
                callback
        );
    }

    /**
     * The FCM token is wrapped in an update request, while the Pushy variant below uses a register
     * request model.
     */
    public static void updateFcmToken(final Context context, final String newToken, final ApiCallback<Void> callback) {
        performAuthorizedBodyCall(
                context,
                new TokenUpdateRequest().withToken(newToken),
                createClient(context)::updateFcmTokenAsync,
                callback
        );
    }

    public static void updatePushyToken(final Context context, final String newToken, final ApiCallback<Void> callback) {
        performAuthorizedBodyCall(
                context,
                new TokenRegisterRequest().withToken(newToken),
                createClient(context)::updatePushyTokenAsync,
                callback
        );
    }

    /**
     * The client uploads a File, so the bytes are first written to a cache-directory temp file
     * named "icon-…png". If that write fails, the callback gets status 0 and an empty header map
     * (not null), and no token fetch or request happens.
     */
    public static void uploadImage(final Context context, final byte[] image, final ApiCallback<ImageUploadResponse> callback) {
        final File tempFile;
        FileOutputStream fos = null;
        try {
            tempFile = File.createTempFile(
                    "icon-",
                    ".png",
                    context.getCacheDir()
            );
            // Fallback cleanup for the case where neither callback below ever runs before the
            // process ends.
            tempFile.deleteOnExit();

            fos = new FileOutputStream(tempFile);

            fos.write(image);
            // Closing before the upload ensures every byte is flushed to disk before the client
            // reads the file. Setting fos to null afterwards keeps the finally block from closing
            // it a second time.
            fos.close();
            fos = null;
        } catch (IOException e) {
            callback.onFailure(
                    new SignalException(e),
                    0,
                    Collections.<String, List<String>>emptyMap()
            );
            return;
        } finally {
            IoUtils.close(fos);
        }

        // the temp file is removed once the upload finished, successfully or not
        performAuthorizedBodyCall(
                context,
                tempFile,
                createClient(context)::uploadImageAsync,
                new ApiCallback<ImageUploadResponse>() {
                    @Override
                    public void onFailure(SignalException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        // This path also runs when the token fetch fails, so the temp file is
                        // removed even if no request was sent.
                        tempFile.delete();
                        callback.onFailure(e, statusCode, responseHeaders);
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                        // Progress events are forwarded unchanged; only the terminal callbacks
                        // delete the file.
                        callback.onDownloadProgress(bytesRead, contentLength, done);
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                        callback.onUploadProgress(bytesWritten, contentLength, done);
                    }

                    @Override
                    public void onSuccess(ImageUploadResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                        tempFile.delete();
                        callback.onSuccess(result, statusCode, responseHeaders);
                    }
                }
        );
    }

    /**
     * No body is sent; the callback receives the server's verification response for the device
     * behind the token.
     */
    public static void verifyDevice(final Context context, final ApiCallback<DeviceVerificationResponse> callback) {
        performAuthorizedCall(context, createClient(context)::verifyDeviceAsync, callback);
    }

    /**
     * Matches the shape of the client's async methods that take a body, so they can be passed as
     * bound method references. The authorization argument is the full header value, "Bearer "
     * included.
     */
    interface AuthorizedBodyCall<TBody, TResponse> {
        void call(final String authorization, final TBody body, final ApiCallback<TResponse> callback) throws SignalException;
    }

    /**
     * Same as AuthorizedBodyCall for client methods that send no request body.
     */
    interface AuthorizedCall<TResponse> {
        void call(final String authorization, final ApiCallback<TResponse> callback) throws SignalException;
    }
}
