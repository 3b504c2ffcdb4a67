/*
 * Requests a support user code, hands it to a listener, then polls the support service on a
 * background thread until the invite expires or succeeds. requestSupport starts a listener
 * request. On success it stores values from the response body and headers and starts a poll
 * thread; on failure it retries through the handler after RETRY_DELAY_MS while polling stays true.
 * The polling flag and pollThread are shared between the caller's thread and the poll thread, and
 * a loop runs only while polling is true and it is the latest thread started.
 */
package com.taldevo.webphone.app.support;

import android.content.Context;
import android.os.Handler;

import com.taldevo.log.Logger;
import com.taldevo.support.ApiCallback;
import com.taldevo.support.ApiException;
import com.taldevo.support.ApiResponse;
import com.taldevo.support.model.ListenerStartResponse;
import com.taldevo.support.model.PollResponse;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.setup.SupportRequester;

import java.util.List;
import java.util.Map;

import app.commands.CommandSink;

public class DiscoverySupportManager {
    private static final String TAG = "DiscoverySupport";
    private static final String SESSION_COOKIE = "support_sess";
    private static final String AUTH_COOKIE = "at_v2";
    private static final String SET_COOKIE_HEADER = "set-cookie";
    private static final int POLL_DELAY_MS = 2 * 1000;
    public static final int RETRY_DELAY_MS = 2 * 1000;

    private Context context;
    private Handler handler;
    /**
     * Written from the caller's thread and read from the poll thread, hence volatile; it also
     * gates retries in requestSupport.
     */
    private volatile boolean polling;
    /**
     * Only the thread stored here keeps polling; starting another replaces it, so earlier loops
     * exit at their next check.
     */
    private volatile Thread pollThread;
    private String sessionCookie;
    private String userCode;
    private CommandSink pairAnalytics;
    private SupportFinishedCallback finishedCallback;
    private SupportRequester requester;

    public interface SupportCodeListener {
        /**
         * Called with the user code received from support.
         *
         * @param userCode - user code.
         */
        void onUserCode(String userCode);
    }

    public interface SupportFinishedCallback {
        /**
         * Support session expired.
         */
        void onExpired();
    }

    public DiscoverySupportManager(Context context, SupportRequester supportRequester, CommandSink pairAnalytics) {
        this.context = context;
        this.requester = supportRequester;
        this.pairAnalytics = pairAnalytics;
        // The no-argument Handler binds to the Looper of the constructing thread, so the
        // constructor must run on a thread that has one, and retries posted later run there.
        handler = new Handler();
    }

    /**
     * Returns the last Set-Cookie entry starting with SESSION_COOKIE with "support_sess=" removed,
     * or an empty string when none is present; attributes stay, so "support_sess=abc; Path=/"
     * yields "abc; Path=/".
     */
    private String parseSessionCookie(Map<String, List<String>> headers) {
        List<String> cookies = headers.get(SET_COOKIE_HEADER);
        String result = "";
        if (cookies != null) {
            for (String cookie : cookies) {
                if (cookie.startsWith(SESSION_COOKIE)) {
                    result = cookie.replace(SESSION_COOKIE + "=", "");
                }
            }
        }
        return result;
    }

    /**
     * Performs one blocking poll and returns true only when the status contains neither "expired"
     * nor "success", which tells pollLoop to keep going. The whole last Set-Cookie value starting
     * with AUTH_COOKIE, name included, is what connectCall receives.
     */
    private boolean pollOnce(String sessionCookie, String code) {
        ApiResponse<PollResponse> response = requester.pollInvite(SESSION_COOKIE, sessionCookie, code);
        PollResponse poll = response.getData();
        List<String> cookies = response.getHeaders().get(SET_COOKIE_HEADER);
        String accessTokenCookie = "";
        if (cookies != null) {
            for (String cookie : cookies) {
                if (cookie.startsWith(AUTH_COOKIE)) {
                    accessTokenCookie = cookie;
                }
            }
        }
        // On expiry the finished callback fires at most once, since it is cleared right after.
        if (poll.getStatus().getValue().contains("expired")) {
            this.sessionCookie = null;
            pairAnalytics.onStatus(code);
            if (finishedCallback != null) {
                finishedCallback.onExpired();
            }
            finishedCallback = null;
            return false;
        } else if (poll.getStatus().getValue().contains("success")) {
            this.sessionCookie = null;
            // Rechecked after the blocking request, so a stop or a newer poll thread started
            // meanwhile prevents connecting the call.
            if (!polling || Thread.currentThread() != pollThread) {
                return false;
            }
            if (poll.getSession() != null) {
                ServiceSessionController connector = new ServiceSessionController(context);
                connector.connectCall(poll.getSession().getId(), accessTokenCookie);
            }
            return false;
        }
        return true;
    }

    /**
     * An interrupted sleep is only printed and the loop carries on to the next poll.
     */
    private void pollLoop(String sessionCookie, String code) {
        while (polling && Thread.currentThread() == pollThread) {
            boolean shouldContinue = pollOnce(sessionCookie, code);
            if (shouldContinue) {
                try {
                    Thread.sleep(POLL_DELAY_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // A superseded thread leaves the flag alone so it cannot switch off a newer loop.
                if (Thread.currentThread() == pollThread) {
                    polling = false;
                }
                break;
            }
        }
    }

    private void startPolling(String sessionCookie, String code) {
        Thread thread = new Thread(() -> pollLoop(sessionCookie, code));
        // Assigned before start so the new thread passes its own identity check on its first loop
        // test.
        pollThread = thread;
        thread.start();
    }

    public String getSessionCookie() {
        return sessionCookie;
    }

    /**
     * True from a successful listener start until a poll reports expired or success.
     */
    public boolean hasSession() {
        return sessionCookie != null;
    }

    public boolean isPolling() {
        return polling;
    }

    /**
     * Restarts polling with the stored fields only when no loop is marked running, without
     * requesting a new user code.
     */
    public void resumePolling() {
        if (!polling) {
            polling = true;
            startPolling(userCode, sessionCookie);
        }
    }

    public void requestSupport(SupportCodeListener listener, SupportFinishedCallback finishedCallback) {
        // Set before the request so a failed attempt keeps retrying until stop clears it.
        polling = true;
        this.finishedCallback = finishedCallback;
        requester.startListener(new ApiCallback<ListenerStartResponse>() {
            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                Logger.log(TAG, "onFailure");
                // Wait a bit before retry
                handler.postDelayed(() -> retryRequest(listener, finishedCallback), RETRY_DELAY_MS);
            }

            private void retryRequest(SupportCodeListener listener, SupportFinishedCallback finishedCallback) {
                if (polling) {
                    // Retry the request
                    requestSupport(listener, finishedCallback);
                }
            }

            @Override
            public void onSuccess(ListenerStartResponse body, int statusCode, Map<String, List<String>> responseHeaders) {
                Logger.log(TAG, "onSuccess");
                // The body's user code is stored in sessionCookie and given to the listener, while
                // the parsed cookie goes to userCode. startPolling then receives userCode as its
                // session cookie and sessionCookie as its code.
                DiscoverySupportManager.this.sessionCookie = body.getUserCode();
                pairAnalytics.onInfo(DiscoverySupportManager.this.sessionCookie);
                listener.onUserCode(DiscoverySupportManager.this.sessionCookie);

                DiscoverySupportManager.this.userCode = parseSessionCookie(responseHeaders);

                startPolling(DiscoverySupportManager.this.userCode, sessionCookie);
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                Logger.log(TAG, "onDownloadProgress");
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                Logger.log(TAG, "onUploadProgress");
            }
        });
    }

    /**
     * Drops every pending retry on the handler and clears the flag; a running poll loop is not
     * interrupted and exits after its current request or sleep.
     */
    public void stop() {
        this.handler.removeCallbacksAndMessages(null);
        polling = false;
    }

}
