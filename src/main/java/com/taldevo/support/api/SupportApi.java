package com.taldevo.support.api;

import com.google.gson.reflect.TypeToken;
import com.taldevo.support.ApiCallback;
import com.taldevo.support.ApiClient;
import com.taldevo.support.ApiException;
import com.taldevo.support.ApiResponse;
import com.taldevo.support.model.AcceptInviteRequest;
import com.taldevo.support.model.AcceptInviteResponse;
import com.taldevo.support.model.ConsumeInviteRequest;
import com.taldevo.support.model.ConsumeInviteResponse;
import com.taldevo.support.model.ListenerStartResponse;
import com.taldevo.support.model.PollBody;
import com.taldevo.support.model.PollResponse;
import com.taldevo.support.model.RejectInviteRequest;
import com.taldevo.support.model.RejectInviteResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Client for the support service HTTP API: support invites (consume, accept, reject) and the
 * listener that waits for a support agent (start, poll). Every endpoint is a POST; credentials
 * travel only as default headers or cookies set on the ApiClient.
 */
public class SupportApi {
    private ApiClient apiClient;

    public SupportApi() {
        this(new ApiClient());
    }

    public SupportApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public Call acceptInviteAsync(AcceptInviteRequest body, ApiCallback<AcceptInviteResponse> callback) throws ApiException {
        require(body, "acceptInvite");
        return queue("/invite/accept", body, new TypeToken<AcceptInviteResponse>(){}.getType(), callback);
    }

    /**
     * Marks the invite as opened; the answer names the inviter.
     */
    public Call consumeInviteAsync(ConsumeInviteRequest body, ApiCallback<ConsumeInviteResponse> callback) throws ApiException {
        require(body, "consumeInvite");
        return queue("/invite/consume", body, new TypeToken<ConsumeInviteResponse>(){}.getType(), callback);
    }

    public Call rejectInviteAsync(RejectInviteRequest body, ApiCallback<RejectInviteResponse> callback) throws ApiException {
        require(body, "rejectInvite");
        return queue("/invite/reject", body, new TypeToken<RejectInviteResponse>(){}.getType(), callback);
    }

    /**
     * Opens a listener; the answer holds the code the user reads out to the agent.
     */
    public Call listenerStartAsync(ApiCallback<ListenerStartResponse> callback) throws ApiException {
        return queue("/listener/start", null, new TypeToken<ListenerStartResponse>(){}.getType(), callback);
    }

    /**
     * Blocking: asks once whether an agent has picked up the listener.
     */
    public ApiResponse<PollResponse> pollWithHttpInfo(PollBody body) throws ApiException {
        require(body, "poll");
        Call call = apiClient.buildCall("/listener/poll", "POST", body, new HashMap<>());
        return apiClient.execute(call, new TypeToken<PollResponse>(){}.getType());
    }

    private <T> Call queue(String path, Object body, Type returnType, ApiCallback<T> callback) throws ApiException {
        Call call = apiClient.buildCall(path, "POST", body, new HashMap<>());
        apiClient.executeAsync(call, returnType, callback);
        return call;
    }

    private static void require(Object body, String operation) throws ApiException {
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling " + operation);
        }
    }
}
