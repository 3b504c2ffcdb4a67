package com.taldevo.phone.api;

import com.google.gson.reflect.TypeToken;
import com.taldevo.phone.ApiCallback;
import com.taldevo.phone.ApiClient;
import com.taldevo.phone.ApiException;
import com.taldevo.phone.model.PhoneInfo;
import com.taldevo.phone.model.ReplyToSessionRequest;
import com.taldevo.phone.model.RetrieveSessionStatusRequest;
import com.taldevo.phone.model.SendSmsVerificationPhoneRequest;
import com.taldevo.phone.model.SessionList;
import com.taldevo.phone.model.SmsVerificationResponse;
import com.taldevo.phone.model.VerifySmsCodePhoneRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the phone service HTTP API: SMS verification of the phone number and the remote
 * sessions offered to it. Every endpoint is a POST that carries the given Authorization value.
 * Argument errors are thrown before anything is queued; request outcomes go to the callback.
 */
public class PhoneApi {
    private ApiClient apiClient;

    public PhoneApi() {
        this(new ApiClient());
    }

    public PhoneApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Answers the session invite sessionId with body.status. No response body.
     */
    public Call replyToSessionAsync(String authorization, ReplyToSessionRequest body, ApiCallback<Void> callback) throws ApiException {
        require(authorization, "authorization", "replyToSession");
        require(body, "body", "replyToSession");
        return queue("/session/reply", authorization, body, null, callback);
    }

    /**
     * Lists the sessions currently offered to this phone.
     */
    public Call retrieveSessionsAsync(String authorization, ApiCallback<SessionList> callback) throws ApiException {
        require(authorization, "authorization", "retrieveSessions");
        return queue("/session/list", authorization, null, new TypeToken<SessionList>(){}.getType(), callback);
    }

    public Call retrieveSessionStatusAsync(RetrieveSessionStatusRequest body, String authorization, ApiCallback<PhoneInfo> callback) throws ApiException {
        require(body, "body", "retrieveSessionStatus");
        require(authorization, "authorization", "retrieveSessionStatus");
        return queue("/session/status", authorization, body, new TypeToken<PhoneInfo>(){}.getType(), callback);
    }

    /**
     * Asks the service to text a code to body.phoneNumber; the answer says whether the number is
     * already verified.
     */
    public Call sendSmsVerificationAsync(SendSmsVerificationPhoneRequest body, String authorization, ApiCallback<SmsVerificationResponse> callback) throws ApiException {
        require(body, "body", "sendSmsVerification");
        require(authorization, "authorization", "sendSmsVerification");
        return queue("/sms/send", authorization, body, new TypeToken<SmsVerificationResponse>(){}.getType(), callback);
    }

    /**
     * Checks the texted code. Success is 204 with no body.
     */
    public Call verifySmsCodeAsync(VerifySmsCodePhoneRequest body, String authorization, ApiCallback<Void> callback) throws ApiException {
        require(body, "body", "verifySmsCode");
        require(authorization, "authorization", "verifySmsCode");
        return queue("/sms/verify", authorization, body, null, callback);
    }

    private <T> Call queue(String path, String authorization, Object body, Type returnType, ApiCallback<T> callback) throws ApiException {
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Authorization", authorization);
        Call call = apiClient.buildCall(path, "POST", body, headerParams);
        apiClient.executeAsync(call, returnType, callback);
        return call;
    }

    private static void require(Object value, String name, String operation) throws ApiException {
        if (value == null) {
            throw new ApiException("Missing the required parameter '" + name + "' when calling " + operation + "(Async)");
        }
    }
}
