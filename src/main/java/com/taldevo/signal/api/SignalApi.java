/*
 * Wraps the push, device and client endpoints of a remote HTTP service behind one client class,
 * with five cooperating methods per endpoint. A blocking call goes from the plain method to its
 * WithHttpInfo variant, then through a private validated method that throws SignalException for a
 * missing required argument, and on to the public Call builder. The builder fills the header map
 * and passes path, verb, body and form fields to ApiClient.invokeAPI. The Async variant reuses the
 * same validation and builder, then queues the Call with the caller's callback. The only shared
 * state is the ApiClient field, which every builder and executor reads when it runs.
 */
package com.taldevo.signal.api;

import com.google.gson.reflect.TypeToken;
import com.taldevo.signal.ApiCallback;
import com.taldevo.signal.ApiClient;
import com.taldevo.signal.ApiResponse;
import com.taldevo.signal.Configuration2;
import com.taldevo.signal.Owner;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.AccountInfo;
import com.taldevo.signal.model.AccountRequest;
import com.taldevo.signal.model.AcknowledgePushRequest;
import com.taldevo.signal.model.AcknowledgePushResponse;
import com.taldevo.signal.model.ClientRegistrationRequest;
import com.taldevo.signal.model.ClientUnregisterResponse;
import com.taldevo.signal.model.ClientVerifyResponse;
import com.taldevo.signal.model.CreateInviteTokenRequest;
import com.taldevo.signal.model.CreateInviteTokenResponse;
import com.taldevo.signal.model.DeviceQueryRequest;
import com.taldevo.signal.model.DeviceRegistrationResponse;
import com.taldevo.signal.model.DeviceRenameRequest;
import com.taldevo.signal.model.DeviceStatus;
import com.taldevo.signal.model.DeviceVerificationResponse;
import com.taldevo.signal.model.DismissRequest;
import com.taldevo.signal.model.GenericResponse;
import com.taldevo.signal.model.HealthcheckResponse;
import com.taldevo.signal.model.ImageUploadResponse;
import com.taldevo.signal.model.InviteRequest;
import com.taldevo.signal.model.LastSyncIdRequest;
import com.taldevo.signal.model.LastSyncIdResponse;
import com.taldevo.signal.model.MuteRequest;
import com.taldevo.signal.model.PageRequest;
import com.taldevo.signal.model.PairingRequest;
import com.taldevo.signal.model.PublishNotificationInvalidationRequest;
import com.taldevo.signal.model.PublishNotificationRemovalRequest;
import com.taldevo.signal.model.PushStatusResponse;
import com.taldevo.signal.model.QueryDevicesResponse;
import com.taldevo.signal.model.QueryPushRequest;
import com.taldevo.signal.model.QueryTrustedClientsResponse;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.RegisterTrustedClientResponse;
import com.taldevo.signal.model.RemoveDeviceRequest;
import com.taldevo.signal.model.ReplyRequest;
import com.taldevo.signal.model.SendEmailRequest;
import com.taldevo.signal.model.SendMessageRequest;
import com.taldevo.signal.model.SendSingleEmailRequest;
import com.taldevo.signal.model.ServiceSendInviteRequest;
import com.taldevo.signal.model.ServiceSendReminderRequest;
import com.taldevo.signal.model.SubscribeRequest;
import com.taldevo.signal.model.TokenRegisterRequest;
import com.taldevo.signal.model.TokenUpdateRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds no request data between calls: each builder creates fresh lists and maps, so concurrent
 * requests share only the ApiClient. Every builder passes an empty authNames array, so credentials
 * reach the server only through an Authorization header built from an explicit authorization
 * argument.
 */
public class SignalApi {
    /**
     * Read on every request rather than captured per endpoint, so a client swapped in through
     * setApiClient is used by every request built after the swap.
     */
    private ApiClient apiClient;

    /**
     * Uses whatever client Configuration2.getDefaultApiClient returns at construction time; if the
     * default is later replaced with another object, this instance keeps the reference it got here
     * until setApiClient is called.
     */
    public SignalApi() {
        this(Configuration2.getDefaultApiClient());
    }

    /**
     * Expects a non-null client: the value is stored without checks and is first dereferenced when
     * a request is built.
     */
    public SignalApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Blocking form that throws away the ApiResponse wrapper, so callers see neither status nor
     * headers; call subscribeWithHttpInfo when those are needed.
     */
    public void subscribe(SubscribeRequest body) throws SignalException {
        subscribeWithHttpInfo(body);
    }

    /**
     * Validation runs before anything is queued, so a null body throws synchronously from this
     * method instead of reaching the callback. The returned OkHttp Call is the one handed to the
     * executor, so the caller can keep it, for example to cancel it.
     */
    public Call subscribeAsync(SubscribeRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedSubscribe(body, callback);
        // executeAsyncVoid is chosen because this endpoint has no response model; no Type is
        // passed for decoding.
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Public builder that creates the OkHttp Call without sending it and without validating: a
     * null body is not rejected here. Query, collection-query, cookie and form collections stay
     * empty because this endpoint carries only a JSON body.
     */
    public Call subscribeCall(SubscribeRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        // An empty list is offered to selectHeaderAccept, and the Accept header is put only when
        // that returns a non-null value, so the map never holds a null Accept entry.
        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        // The request body is declared as JSON. Unlike Accept, Content-Type is put without a null
        // check, so whatever selectHeaderContentType returns, null included, lands in the map.
        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        // No named auth schemes are applied by invokeAPI, and this endpoint has no authorization
        // argument, so no Authorization header is added here.
        String[] authNames = new String[]{};
        // Example: subscribe(req) ends up here as POST /push/sub with req as the body, empty query
        // and cookie collections, and a null callback.
        return apiClient.invokeAPI("/push/sub", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Single gate shared by the blocking and async paths, so the required-argument rule for this
     * endpoint lives in one place and applies to both.
     */
    private Call validatedSubscribe(SubscribeRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling subsrcibe(Async)");
        }
        return subscribeCall(body, callback);
    }

    /**
     * Passes a null callback because the request runs on the calling thread; execute gets no
     * return Type, matching the Void type parameter of the result.
     */
    public ApiResponse<Void> subscribeWithHttpInfo(SubscribeRequest body) throws SignalException {
        Call call = validatedSubscribe(body, null);
        return apiClient.execute(call);
    }

    /**
     * Same shape as subscribe, but the body is typed Object, so the compiler accepts any value;
     * only null is refused by validation.
     */
    public void unsubscribe(Object body) throws SignalException {
        unsubscribeWithHttpInfo(body);
    }

    /**
     * A null body throws from this method before anything is queued; otherwise the Call built for
     * /push/unsub is queued and returned.
     */
    public Call unsubscribeAsync(Object body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedUnsubscribe(body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builds POST /push/unsub; apart from the path and the Object body type it matches
     * subscribeCall, including the empty accept list and JSON content type.
     */
    public Call unsubscribeCall(Object body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/unsub", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Example: unsubscribe(null) throws SignalException here, so no Call is created and nothing is
     * queued or sent.
     */
    private Call validatedUnsubscribe(Object body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling unsubsrcibe(Async)");
        }
        return unsubscribeCall(body, callback);
    }

    /**
     * No return Type is given to execute, so the result carries only what the ApiClient reports
     * for a Void response.
     */
    public ApiResponse<Void> unsubscribeWithHttpInfo(Object body) throws SignalException {
        Call call = validatedUnsubscribe(body, null);
        return apiClient.execute(call);
    }

    /**
     * Typed blocking form: returns getData of the ApiResponse and drops status and headers; use
     * acknowledgePushWithHttpInfo to see them.
     */
    public AcknowledgePushResponse acknowledgePush(String authorization, AcknowledgePushRequest body) throws SignalException {
        return acknowledgePushWithHttpInfo(authorization, body).getData();
    }

    /**
     * Both required arguments are checked before the TypeToken is built, so a missing token or
     * body throws here rather than being reported through the callback.
     */
    public Call acknowledgePushAsync(String authorization, AcknowledgePushRequest body, ApiCallback<AcknowledgePushResponse> callback) throws SignalException {
        Call call = validatedAcknowledgePush(authorization, body, callback);
        // The anonymous TypeToken subclass keeps the generic type at runtime, giving the ApiClient
        // the AcknowledgePushResponse type to decode the JSON response into.
        TypeToken<AcknowledgePushResponse> typeToken = new TypeToken<AcknowledgePushResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /push/ack with a JSON body and a JSON Accept header; when called directly
     * it performs none of the validated method's checks.
     */
    public Call acknowledgePushCall(String authorization, AcknowledgePushRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        // authHeaderValue turns the raw token into the header value; the null guard matters only
        // for direct callers of this builder, because the validated path has already rejected a
        // null token.
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        // JSON is requested here because this endpoint's response is decoded into a model, unlike
        // the void endpoints that pass an empty accept list.
        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/ack", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * The token is checked before the body, so when both are null the message names
     * 'authorization'. Example: acknowledgePush(null, null) fails on the first check and never
     * looks at the body.
     */
    private Call validatedAcknowledgePush(String authorization, AcknowledgePushRequest body, ApiCallback callback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling acknowledgePush(Async)");
        }
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling acknowledgePush(Async)");
        }
        return acknowledgePushCall(authorization, body, callback);
    }

    /**
     * A new TypeToken is made per call; its Type tells executeWithType which model to decode the
     * response into.
     */
    public ApiResponse<AcknowledgePushResponse> acknowledgePushWithHttpInfo(String authorization, AcknowledgePushRequest body) throws SignalException {
        Call call = validatedAcknowledgePush(authorization, body, null);
        TypeToken<AcknowledgePushResponse> typeToken = new TypeToken<AcknowledgePushResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Sends the removal request and ignores the response; there is no authorization parameter, so
     * no Authorization header is added.
     */
    public void removeDevice(RemoveDeviceRequest body) throws SignalException {
        removeDeviceWithHttpInfo(body);
    }

    /**
     * A null body throws here synchronously; otherwise the Call is queued with executeAsyncVoid
     * and returned.
     */
    public Call removeDeviceAsync(RemoveDeviceRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedRemoveDevice(body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builds POST /client/removeDevice with the RemoveDeviceRequest as the JSON body; no query,
     * cookie or form values are added.
     */
    public Call removeDeviceCall(RemoveDeviceRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/client/removeDevice", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the body is required for this endpoint.
     */
    private Call validatedRemoveDevice(RemoveDeviceRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling removeDevice(Async)");
        }
        return removeDeviceCall(body, callback);
    }

    /**
     * Runs the request on the calling thread and returns the Void-typed wrapper without decoding a
     * body model.
     */
    public ApiResponse<Void> removeDeviceWithHttpInfo(RemoveDeviceRequest body) throws SignalException {
        Call call = validatedRemoveDevice(body, null);
        return apiClient.execute(call);
    }

    /**
     * Returns the decoded DeviceRegistrationResponse. The token may be null, because validation
     * for this endpoint checks only the body.
     */
    public DeviceRegistrationResponse registerDevice(String authorization, RegisterDeviceRequest body) throws SignalException {
        return registerDeviceWithHttpInfo(authorization, body).getData();
    }

    /**
     * Only a null body throws here; a null token is accepted and the Call is queued without an
     * Authorization header.
     */
    public Call registerDeviceAsync(String authorization, RegisterDeviceRequest body, ApiCallback<DeviceRegistrationResponse> callback) throws SignalException {
        Call call = validatedRegisterDevice(authorization, body, callback);
        TypeToken<DeviceRegistrationResponse> typeToken = new TypeToken<DeviceRegistrationResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /device/register; the Authorization header is optional for this endpoint.
     */
    public Call registerDeviceCall(String authorization, RegisterDeviceRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        // Example: registerDevice(null, req) passes validation and reaches this guard, so the
        // request goes out with no Authorization header; with a token, authHeaderValue produces
        // the header text.
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/register", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Unlike acknowledgePush, the token is not checked, so a null token passes through to the
     * builder.
     */
    private Call validatedRegisterDevice(String authorization, RegisterDeviceRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling registerDevice(Async)");
        }
        return registerDeviceCall(authorization, body, callback);
    }

    /**
     * Decodes the response into DeviceRegistrationResponse using the Type captured by the
     * TypeToken.
     */
    public ApiResponse<DeviceRegistrationResponse> registerDeviceWithHttpInfo(String authorization, RegisterDeviceRequest body) throws SignalException {
        Call call = validatedRegisterDevice(authorization, body, null);
        TypeToken<DeviceRegistrationResponse> typeToken = new TypeToken<DeviceRegistrationResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Returns the DeviceStatus decoded from the response; needs only a non-null body and never
     * sends an Authorization header.
     */
    public DeviceStatus queryDevice(DeviceQueryRequest body) throws SignalException {
        return queryDeviceWithHttpInfo(body).getData();
    }

    public Call queryDeviceAsync(DeviceQueryRequest body, ApiCallback<DeviceStatus> callback) throws SignalException {
        Call call = validatedQueryDevice(body, callback);
        TypeToken<DeviceStatus> typeToken = new TypeToken<DeviceStatus>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /client/queryDevice with a JSON request body and a JSON Accept header for
     * the DeviceStatus response.
     */
    public Call queryDeviceCall(DeviceQueryRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/client/queryDevice", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * A null DeviceQueryRequest is the only input this method rejects.
     */
    private Call validatedQueryDevice(DeviceQueryRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling queryDevice(Async)");
        }
        return queryDeviceCall(body, callback);
    }

    /**
     * Runs synchronously and decodes into DeviceStatus; the callback argument to the validated
     * method is null because nothing is queued.
     */
    public ApiResponse<DeviceStatus> queryDeviceWithHttpInfo(DeviceQueryRequest body) throws SignalException {
        Call call = validatedQueryDevice(body, null);
        TypeToken<DeviceStatus> typeToken = new TypeToken<DeviceStatus>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Takes no arguments, so nothing can fail validation; any SignalException comes from building
     * or executing the request.
     */
    public QueryDevicesResponse queryDevices() throws SignalException {
        return queryDevicesWithHttpInfo().getData();
    }

    /**
     * With nothing to validate, the Call is built and queued straight away, and its result is
     * decoded into QueryDevicesResponse for the callback.
     */
    public Call queryDevicesAsync(ApiCallback<QueryDevicesResponse> callback) throws SignalException {
        Call call = validatedQueryDevices(callback);
        TypeToken<QueryDevicesResponse> typeToken = new TypeToken<QueryDevicesResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builds a POST that carries no body: invokeAPI receives null as the body argument.
     */
    public Call queryDevicesCall(ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        // The content-type list is empty because no body is sent; the result of
        // selectHeaderContentType is still put into the header map, null included.
        String[] contentTypes = {};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        // The verb is POST even though the body is null; it is fixed per endpoint, not derived
        // from whether a body exists.
        return apiClient.invokeAPI("/client/queryDevices", "POST", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Performs no checks and only builds the Call, so this endpoint takes the same
     * validated-then-build route as the others.
     */
    private Call validatedQueryDevices(ApiCallback callback) throws SignalException {
        return queryDevicesCall(callback);
    }

    /**
     * Decodes the response into QueryDevicesResponse using the TypeToken's Type.
     */
    public ApiResponse<QueryDevicesResponse> queryDevicesWithHttpInfo() throws SignalException {
        Call call = validatedQueryDevices(null);
        TypeToken<QueryDevicesResponse> typeToken = new TypeToken<QueryDevicesResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * The token is optional: a null authorization still sends POST /device/unregister, only
     * without the Authorization header.
     */
    public void unregisterDevice(String authorization) throws SignalException {
        unregisterDeviceWithHttpInfo(authorization);
    }

    /**
     * No argument is checked, so this method throws only if building the Call does; the Call is
     * then queued without a response Type.
     */
    public Call unregisterDeviceAsync(String authorization, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedUnregisterDevice(authorization, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for a request with neither body nor response model, which is why both the accept and
     * content-type lists below are empty.
     */
    public Call unregisterDeviceCall(String authorization, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        // Empty accept list, as for the other endpoints with no response model.
        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        // Empty content-type list because invokeAPI receives a null body for this endpoint.
        String[] contentTypes = {};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/unregister", "POST", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * No required arguments, so the Call is built directly.
     */
    private Call validatedUnregisterDevice(String authorization, ApiCallback callback) throws SignalException {
        return unregisterDeviceCall(authorization, callback);
    }

    /**
     * Executes synchronously and returns the Void-typed wrapper.
     */
    public ApiResponse<Void> unregisterDeviceWithHttpInfo(String authorization) throws SignalException {
        Call call = validatedUnregisterDevice(authorization, null);
        return apiClient.execute(call);
    }

    /**
     * Posts a PageRequest to /push/page and discards the response; this endpoint has no
     * authorization parameter.
     */
    public void page(PageRequest body) throws SignalException {
        pageWithHttpInfo(body);
    }

    /**
     * A null body throws here before any Call exists; otherwise the Call is queued and returned.
     */
    public Call pageAsync(PageRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedPage(body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /push/page with a JSON body, no response model and no Authorization header.
     */
    public Call pageCall(PageRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/page", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the body is required.
     */
    private Call validatedPage(PageRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling page(Async)");
        }
        return pageCall(body, callback);
    }

    /**
     * Runs synchronously; the Void type parameter means there is no response model to read from
     * the result.
     */
    public ApiResponse<Void> pageWithHttpInfo(PageRequest body) throws SignalException {
        Call call = validatedPage(body, null);
        return apiClient.execute(call);
    }

    /**
     * The token is optional; only a null body is rejected.
     */
    public void updateDeviceName(String authorization, DeviceRenameRequest body) throws SignalException {
        updateDeviceNameWithHttpInfo(authorization, body);
    }

    /**
     * Same validation as the blocking form, so a null body throws synchronously instead of
     * reaching the callback.
     */
    public Call updateDeviceNameAsync(String authorization, DeviceRenameRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedUpdateDeviceName(authorization, body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /device/updateDeviceName; the rename request is the JSON body and the
     * Authorization header is added only for a non-null token.
     */
    public Call updateDeviceNameCall(String authorization, DeviceRenameRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/updateDeviceName", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * The token is passed through unchecked; only the body is required.
     */
    private Call validatedUpdateDeviceName(String authorization, DeviceRenameRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling updateDeviceName(Async)");
        }
        return updateDeviceNameCall(authorization, body, callback);
    }

    /**
     * Executes synchronously with no response Type, matching the Void result.
     */
    public ApiResponse<Void> updateDeviceNameWithHttpInfo(String authorization, DeviceRenameRequest body) throws SignalException {
        Call call = validatedUpdateDeviceName(authorization, body, null);
        return apiClient.execute(call);
    }

    /**
     * Sends a TokenRegisterRequest to /device/updatePushyToken and returns nothing; a null token
     * is accepted.
     */
    public void updatePushyToken(String authorization, TokenRegisterRequest body) throws SignalException {
        updatePushyTokenWithHttpInfo(authorization, body);
    }

    /**
     * Validation throws synchronously for a null body; the returned Call is the queued one.
     */
    public Call updatePushyTokenAsync(String authorization, TokenRegisterRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedUpdatePushyToken(authorization, body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /device/updatePushyToken; like updateFcmTokenCall, it adds the
     * Authorization header only when a token is given.
     */
    public Call updatePushyTokenCall(String authorization, TokenRegisterRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/updatePushyToken", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the TokenRegisterRequest is required here.
     */
    private Call validatedUpdatePushyToken(String authorization, TokenRegisterRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling updatePushyToken(Async)");
        }
        return updatePushyTokenCall(authorization, body, callback);
    }

    /**
     * Runs on the calling thread and returns the Void-typed wrapper.
     */
    public ApiResponse<Void> updatePushyTokenWithHttpInfo(String authorization, TokenRegisterRequest body) throws SignalException {
        Call call = validatedUpdatePushyToken(authorization, body, null);
        return apiClient.execute(call);
    }

    /**
     * Decodes the response into QueryTrustedClientsResponse; no body is sent, so the token is the
     * only input.
     */
    public QueryTrustedClientsResponse queryTrustedClients(String authorization) throws SignalException {
        return queryTrustedClientsWithHttpInfo(authorization).getData();
    }

    /**
     * Nothing is validated for this endpoint, so a null token still yields a queued Call.
     */
    public Call queryTrustedClientsAsync(String authorization, ApiCallback<QueryTrustedClientsResponse> callback) throws SignalException {
        Call call = validatedQueryTrustedClients(authorization, callback);
        TypeToken<QueryTrustedClientsResponse> typeToken = new TypeToken<QueryTrustedClientsResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for a POST with no body but a JSON Accept header: invokeAPI gets a null body and the
     * content-type list is empty.
     */
    public Call queryTrustedClientsCall(String authorization, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        // Example: queryTrustedClients(null) is not rejected, so the request is sent with no
        // Authorization header at all.
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/queryTrustedClients", "POST", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Performs no checks, not even on the token.
     */
    private Call validatedQueryTrustedClients(String authorization, ApiCallback callback) throws SignalException {
        return queryTrustedClientsCall(authorization, callback);
    }

    /**
     * Decodes into QueryTrustedClientsResponse using the TypeToken's Type.
     */
    public ApiResponse<QueryTrustedClientsResponse> queryTrustedClientsWithHttpInfo(String authorization) throws SignalException {
        Call call = validatedQueryTrustedClients(authorization, null);
        TypeToken<QueryTrustedClientsResponse> typeToken = new TypeToken<QueryTrustedClientsResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Sends a SendEmailRequest to /device/sendEmail; the token is optional and the response is
     * discarded.
     */
    public void sendEmail(String authorization, SendEmailRequest body) throws SignalException {
        sendEmailWithHttpInfo(authorization, body);
    }

    /**
     * A null body throws synchronously; otherwise the Call is queued without a response Type.
     */
    public Call sendEmailAsync(String authorization, SendEmailRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedSendEmail(authorization, body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /device/sendEmail; sendSingleEmailCall posts to /device/sendSingleEmail
     * instead and never adds an Authorization header.
     */
    public Call sendEmailCall(String authorization, SendEmailRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/sendEmail", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the body is required; the token passes through unchecked.
     */
    private Call validatedSendEmail(String authorization, SendEmailRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling sendEmail(Async)");
        }
        return sendEmailCall(authorization, body, callback);
    }

    /**
     * Executes synchronously and returns the Void-typed wrapper.
     */
    public ApiResponse<Void> sendEmailWithHttpInfo(String authorization, SendEmailRequest body) throws SignalException {
        Call call = validatedSendEmail(authorization, body, null);
        return apiClient.execute(call);
    }

    /**
     * Returns the AccountInfo decoded from the response; the token is optional, the body required.
     */
    public AccountInfo clearTrustedClients(String authorization, AccountRequest body) throws SignalException {
        return clearTrustedClientsWithHttpInfo(authorization, body).getData();
    }

    /**
     * A null body throws before the TypeToken is built; the queued Call decodes into AccountInfo
     * for the callback.
     */
    public Call clearTrustedClientsAsync(String authorization, AccountRequest body, ApiCallback<AccountInfo> callback) throws SignalException {
        Call call = validatedClearTrustedClients(authorization, body, callback);
        TypeToken<AccountInfo> typeToken = new TypeToken<AccountInfo>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /device/clearTrustedClients with an AccountRequest JSON body, a JSON Accept
     * header and an optional Authorization header.
     */
    public Call clearTrustedClientsCall(String authorization, AccountRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/clearTrustedClients", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the AccountRequest is checked; a null token yields a request without an Authorization
     * header.
     */
    private Call validatedClearTrustedClients(String authorization, AccountRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling clearTrustedClients(Async)");
        }
        return clearTrustedClientsCall(authorization, body, callback);
    }

    /**
     * Decodes into AccountInfo using the TypeToken's Type.
     */
    public ApiResponse<AccountInfo> clearTrustedClientsWithHttpInfo(String authorization, AccountRequest body) throws SignalException {
        Call call = validatedClearTrustedClients(authorization, body, null);
        TypeToken<AccountInfo> typeToken = new TypeToken<AccountInfo>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Needs only a body; with no authorization parameter, no Authorization header is added.
     */
    public void sendSingleEmail(SendSingleEmailRequest body) throws SignalException {
        sendSingleEmailWithHttpInfo(body);
    }

    /**
     * Validation throws synchronously for a null body; otherwise the Call is queued and returned.
     */
    public Call sendSingleEmailAsync(SendSingleEmailRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedSendSingleEmail(body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /device/sendSingleEmail with a JSON body and no response model.
     */
    public Call sendSingleEmailCall(SendSingleEmailRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/sendSingleEmail", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the body is required.
     */
    private Call validatedSendSingleEmail(SendSingleEmailRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling sendSingleEmail(Async)");
        }
        return sendSingleEmailCall(body, callback);
    }

    /**
     * Runs synchronously and returns the Void-typed wrapper.
     */
    public ApiResponse<Void> sendSingleEmailWithHttpInfo(SendSingleEmailRequest body) throws SignalException {
        Call call = validatedSendSingleEmail(body, null);
        return apiClient.execute(call);
    }

    /**
     * Returns the decoded DeviceVerificationResponse for the given token; no request body is
     * involved.
     */
    public DeviceVerificationResponse verifyDevice(String authorization) throws SignalException {
        return verifyDeviceWithHttpInfo(authorization).getData();
    }

    /**
     * Nothing is validated, so even a null token yields a queued Call whose result is decoded into
     * DeviceVerificationResponse.
     */
    public Call verifyDeviceAsync(String authorization, ApiCallback<DeviceVerificationResponse> callback) throws SignalException {
        Call call = validatedVerifyDevice(authorization, callback);
        TypeToken<DeviceVerificationResponse> typeToken = new TypeToken<DeviceVerificationResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for a bodyless POST to /device/verify: the token, when present, is the only
     * request-specific input.
     */
    public Call verifyDeviceCall(String authorization, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        // Empty content-type list because the body passed to invokeAPI is null.
        String[] contentTypes = {};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/verify", "POST", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Performs no checks; a null token simply omits the Authorization header.
     */
    private Call validatedVerifyDevice(String authorization, ApiCallback callback) throws SignalException {
        return verifyDeviceCall(authorization, callback);
    }

    /**
     * Decodes the response into DeviceVerificationResponse.
     */
    public ApiResponse<DeviceVerificationResponse> verifyDeviceWithHttpInfo(String authorization) throws SignalException {
        Call call = validatedVerifyDevice(authorization, null);
        TypeToken<DeviceVerificationResponse> typeToken = new TypeToken<DeviceVerificationResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Takes a TokenUpdateRequest, not the TokenRegisterRequest used by updatePushyToken; only a
     * null body is rejected.
     */
    public void updateFcmToken(String authorization, TokenUpdateRequest body) throws SignalException {
        updateFcmTokenWithHttpInfo(authorization, body);
    }

    /**
     * A null body throws synchronously; the returned Call is the one queued with executeAsyncVoid.
     */
    public Call updateFcmTokenAsync(String authorization, TokenUpdateRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedUpdateFcmToken(authorization, body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /device/updateFcmToken; the Authorization header is added only for a
     * non-null token.
     */
    public Call updateFcmTokenCall(String authorization, TokenUpdateRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/device/updateFcmToken", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the body is required here.
     */
    private Call validatedUpdateFcmToken(String authorization, TokenUpdateRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling updateFcmToken(Async)");
        }
        return updateFcmTokenCall(authorization, body, callback);
    }

    /**
     * Executes synchronously with no response Type.
     */
    public ApiResponse<Void> updateFcmTokenWithHttpInfo(String authorization, TokenUpdateRequest body) throws SignalException {
        Call call = validatedUpdateFcmToken(authorization, body, null);
        return apiClient.execute(call);
    }

    /**
     * Returns GenericResponse, the same model that reply, sendMessage and dismiss decode into.
     */
    public GenericResponse mute(MuteRequest body) throws SignalException {
        return muteWithHttpInfo(body).getData();
    }

    /**
     * A null body throws here before the TypeToken is created; otherwise the Call is queued with
     * the GenericResponse type.
     */
    public Call muteAsync(MuteRequest body, ApiCallback<GenericResponse> callback) throws SignalException {
        Call call = validatedMute(body, callback);
        TypeToken<GenericResponse> typeToken = new TypeToken<GenericResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /push/mute with JSON body and JSON Accept; no Authorization header is added
     * because this method has no token argument.
     */
    public Call muteCall(MuteRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/mute", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the MuteRequest is required.
     */
    private Call validatedMute(MuteRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling mute(Async)");
        }
        return muteCall(body, callback);
    }

    /**
     * Decodes the response into GenericResponse using the TypeToken's Type.
     */
    public ApiResponse<GenericResponse> muteWithHttpInfo(MuteRequest body) throws SignalException {
        Call call = validatedMute(body, null);
        TypeToken<GenericResponse> typeToken = new TypeToken<GenericResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Posts an InviteRequest to /push/invite and ignores the response; no token is involved.
     */
    public void publishInviteNotification(InviteRequest body) throws SignalException {
        publishInviteNotificationWithHttpInfo(body);
    }

    /**
     * Validation throws synchronously for a null body; otherwise the Call is queued without a
     * response Type.
     */
    public Call publishInviteNotificationAsync(InviteRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedPublishInviteNotification(body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /push/invite; only the Content-Type header and, if selectHeaderAccept
     * returns one, an Accept header are set.
     */
    public Call publishInviteNotificationCall(InviteRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/invite", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the body is required.
     */
    private Call validatedPublishInviteNotification(InviteRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling publishInviteNotification(Async)");
        }
        return publishInviteNotificationCall(body, callback);
    }

    /**
     * Runs synchronously and returns the Void-typed wrapper.
     */
    public ApiResponse<Void> publishInviteNotificationWithHttpInfo(InviteRequest body) throws SignalException {
        Call call = validatedPublishInviteNotification(body, null);
        return apiClient.execute(call);
    }

    /**
     * Requires both a token and a PairingRequest; either being null throws SignalException before
     * any request exists.
     */
    public void publishNotification(String authorization, PairingRequest body) throws SignalException {
        publishNotificationWithHttpInfo(authorization, body);
    }

    /**
     * Both checks run before queuing, so neither a missing token nor a missing body ever reaches
     * the callback.
     */
    public Call publishNotificationAsync(String authorization, PairingRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedPublishNotification(authorization, body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /push/pub with a JSON body and no response model.
     */
    public Call publishNotificationCall(String authorization, PairingRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        // Redundant on the validated path, but a direct caller passing null gets no Authorization
        // header instead of a null going into authHeaderValue.
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/pub", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Checks run in order, token then body. Example: publishNotification(token, null) passes the
     * first check and fails the second with a message naming 'body'.
     */
    private Call validatedPublishNotification(String authorization, PairingRequest body, ApiCallback callback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling publishNotification(Async)");
        }
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling publishNotification(Async)");
        }
        return publishNotificationCall(authorization, body, callback);
    }

    /**
     * Executes synchronously with no response Type.
     */
    public ApiResponse<Void> publishNotificationWithHttpInfo(String authorization, PairingRequest body) throws SignalException {
        Call call = validatedPublishNotification(authorization, body, null);
        return apiClient.execute(call);
    }

    /**
     * Takes no arguments and has no token, so this class adds no Authorization header to the
     * request.
     */
    public ClientUnregisterResponse unregisterTrustedClient() throws SignalException {
        return unregisterTrustedClientWithHttpInfo().getData();
    }

    /**
     * Nothing can fail validation; the Call is built, queued with the ClientUnregisterResponse
     * type and returned.
     */
    public Call unregisterTrustedClientAsync(ApiCallback<ClientUnregisterResponse> callback) throws SignalException {
        Call call = validatedUnregisterTrustedClient(callback);
        TypeToken<ClientUnregisterResponse> typeToken = new TypeToken<ClientUnregisterResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for a bodyless POST to /client/unregisterTrustedClient with a JSON Accept header.
     */
    public Call unregisterTrustedClientCall(ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        // Empty content-type list because invokeAPI receives a null body.
        String[] contentTypes = {};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/client/unregisterTrustedClient", "POST", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Performs no checks and only builds the Call.
     */
    private Call validatedUnregisterTrustedClient(ApiCallback callback) throws SignalException {
        return unregisterTrustedClientCall(callback);
    }

    /**
     * Decodes the response into ClientUnregisterResponse.
     */
    public ApiResponse<ClientUnregisterResponse> unregisterTrustedClientWithHttpInfo() throws SignalException {
        Call call = validatedUnregisterTrustedClient(null);
        TypeToken<ClientUnregisterResponse> typeToken = new TypeToken<ClientUnregisterResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Like unregisterTrustedClient it has no inputs; the result is decoded into
     * ClientVerifyResponse.
     */
    public ClientVerifyResponse verifyClient() throws SignalException {
        return verifyClientWithHttpInfo().getData();
    }

    /**
     * With nothing to validate, the Call is built and queued at once.
     */
    public Call verifyClientAsync(ApiCallback<ClientVerifyResponse> callback) throws SignalException {
        Call call = validatedVerifyClient(callback);
        TypeToken<ClientVerifyResponse> typeToken = new TypeToken<ClientVerifyResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for a bodyless POST to /client/verify that expects a JSON response.
     */
    public Call verifyClientCall(ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/client/verify", "POST", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Performs no checks and only builds the Call.
     */
    private Call validatedVerifyClient(ApiCallback callback) throws SignalException {
        return verifyClientCall(callback);
    }

    /**
     * Decodes into ClientVerifyResponse using the TypeToken's Type.
     */
    public ApiResponse<ClientVerifyResponse> verifyClientWithHttpInfo() throws SignalException {
        Call call = validatedVerifyClient(null);
        TypeToken<ClientVerifyResponse> typeToken = new TypeToken<ClientVerifyResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Returns the RegisterTrustedClientResponse decoded from the response; no token is sent.
     */
    public RegisterTrustedClientResponse clientRegister(ClientRegistrationRequest body) throws SignalException {
        return clientRegisterWithHttpInfo(body).getData();
    }

    /**
     * The validated method checks nothing here, so the Call is queued even for a null body.
     */
    public Call clientRegisterAsync(ClientRegistrationRequest body, ApiCallback<RegisterTrustedClientResponse> callback) throws SignalException {
        Call call = validatedClientRegister(body, callback);
        TypeToken<RegisterTrustedClientResponse> typeToken = new TypeToken<RegisterTrustedClientResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /client/register with both Accept and Content-Type set to JSON.
     */
    public Call clientRegisterCall(ClientRegistrationRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/client/register", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Performs no checks, unlike the other endpoints that take a body: a null
     * ClientRegistrationRequest reaches invokeAPI as the request body.
     */
    private Call validatedClientRegister(ClientRegistrationRequest body, ApiCallback callback) throws SignalException {
        return clientRegisterCall(body, callback);
    }

    /**
     * Decodes into RegisterTrustedClientResponse.
     */
    public ApiResponse<RegisterTrustedClientResponse> clientRegisterWithHttpInfo(ClientRegistrationRequest body) throws SignalException {
        Call call = validatedClientRegister(body, null);
        TypeToken<RegisterTrustedClientResponse> typeToken = new TypeToken<RegisterTrustedClientResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Returns the GenericResponse decoded from /push/reply; needs only a non-null body.
     */
    public GenericResponse reply(ReplyRequest body) throws SignalException {
        return replyWithHttpInfo(body).getData();
    }

    /**
     * A null body throws synchronously before the Call is built or queued.
     */
    public Call replyAsync(ReplyRequest body, ApiCallback<GenericResponse> callback) throws SignalException {
        Call call = validatedReply(body, callback);
        TypeToken<GenericResponse> typeToken = new TypeToken<GenericResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /push/reply with a JSON body, JSON Accept and no Authorization header.
     */
    public Call replyCall(ReplyRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/reply", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the ReplyRequest is required.
     */
    private Call validatedReply(ReplyRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling reply(Async)");
        }
        return replyCall(body, callback);
    }

    /**
     * Decodes the response into GenericResponse.
     */
    public ApiResponse<GenericResponse> replyWithHttpInfo(ReplyRequest body) throws SignalException {
        Call call = validatedReply(body, null);
        TypeToken<GenericResponse> typeToken = new TypeToken<GenericResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Requires both token and body, like publishNotification, but posts to /push/invalidate and
     * discards the response.
     */
    public void publishNotificationInvalidation(String authorization, PublishNotificationInvalidationRequest body) throws SignalException {
        publishNotificationInvalidationWithHttpInfo(authorization, body);
    }

    /**
     * Both checks run before queuing; the returned Call is the queued one.
     */
    public Call publishNotificationInvalidationAsync(String authorization, PublishNotificationInvalidationRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedPublishNotificationInvalidation(authorization, body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /push/invalidate with a JSON body and an Authorization header when a token
     * is given.
     */
    public Call publishNotificationInvalidationCall(String authorization, PublishNotificationInvalidationRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/invalidate", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Token is checked before body, so a call with both null reports the token.
     */
    private Call validatedPublishNotificationInvalidation(String authorization, PublishNotificationInvalidationRequest body, ApiCallback callback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling publishNotificationInvalidation(Async)");
        }
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling publishNotificationInvalidation(Async)");
        }
        return publishNotificationInvalidationCall(authorization, body, callback);
    }

    /**
     * Executes synchronously with no response Type.
     */
    public ApiResponse<Void> publishNotificationInvalidationWithHttpInfo(String authorization, PublishNotificationInvalidationRequest body) throws SignalException {
        Call call = validatedPublishNotificationInvalidation(authorization, body, null);
        return apiClient.execute(call);
    }

    /**
     * Requires both token and body; posts to /push/removal and discards the response.
     */
    public void publishNotificationRemoval(String authorization, PublishNotificationRemovalRequest body) throws SignalException {
        publishNotificationRemovalWithHttpInfo(authorization, body);
    }

    /**
     * Validation throws synchronously for either missing argument; otherwise the Call is queued
     * without a response Type.
     */
    public Call publishNotificationRemovalAsync(String authorization, PublishNotificationRemovalRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedPublishNotificationRemoval(authorization, body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /push/removal; apart from the path and body type it matches
     * publishNotificationInvalidationCall.
     */
    public Call publishNotificationRemovalCall(String authorization, PublishNotificationRemovalRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/removal", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Token first, then body, each failing with its own message.
     */
    private Call validatedPublishNotificationRemoval(String authorization, PublishNotificationRemovalRequest body, ApiCallback callback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling publishNotificationRemoval(Async)");
        }
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling publishNotificationRemoval(Async)");
        }
        return publishNotificationRemovalCall(authorization, body, callback);
    }

    /**
     * Runs on the calling thread and returns the Void-typed wrapper.
     */
    public ApiResponse<Void> publishNotificationRemovalWithHttpInfo(String authorization, PublishNotificationRemovalRequest body) throws SignalException {
        Call call = validatedPublishNotificationRemoval(authorization, body, null);
        return apiClient.execute(call);
    }

    /**
     * Uploads a local file and returns the decoded ImageUploadResponse; both the token and the
     * file are required.
     */
    public ImageUploadResponse uploadImage(String authorization, File image) throws SignalException {
        return uploadImageWithHttpInfo(authorization, image).getData();
    }

    /**
     * Both arguments are checked before queuing, so a missing file throws here rather than
     * reaching the callback.
     */
    public Call uploadImageAsync(String authorization, File image, ApiCallback<ImageUploadResponse> callback) throws SignalException {
        Call call = validatedUploadImage(authorization, image, callback);
        TypeToken<ImageUploadResponse> typeToken = new TypeToken<ImageUploadResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * The only multipart builder: the file travels as the form field 'image' while the body
     * argument to invokeAPI is null.
     */
    public Call uploadImageCall(String authorization, File image, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        // Declared as Map rather than HashMap like the other builders; this form map is the only
        // one in the class that gets an entry.
        Map<String, Object> formParams = new HashMap();
        // Redundant after validation, but when this builder is called directly a null file is left
        // out of the form instead of being stored.
        if (image != null) {
            formParams.put("image", image);
        }

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        // Declares the request as multipart form data, the encoding used to carry a file field.
        String[] contentTypes = {"multipart/form-data"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/uploadImage", "POST", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Checks the token before the file; the file is only checked for null, not for existence or
     * readability.
     */
    private Call validatedUploadImage(String authorization, File image, ApiCallback callback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling uploadImage(Async)");
        }
        if (image == null) {
            throw new SignalException("Missing the required parameter 'image' when calling uploadImage(Async)");
        }
        return uploadImageCall(authorization, image, callback);
    }

    /**
     * Decodes the upload response into ImageUploadResponse.
     */
    public ApiResponse<ImageUploadResponse> uploadImageWithHttpInfo(String authorization, File image) throws SignalException {
        Call call = validatedUploadImage(authorization, image, null);
        TypeToken<ImageUploadResponse> typeToken = new TypeToken<ImageUploadResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Returns the GenericResponse decoded from /push/sendMessage; no token is sent.
     */
    public GenericResponse sendMessage(SendMessageRequest body) throws SignalException {
        return sendMessageWithHttpInfo(body).getData();
    }

    /**
     * A null body throws synchronously; otherwise the Call is queued with the GenericResponse
     * type.
     */
    public Call sendMessageAsync(SendMessageRequest body, ApiCallback<GenericResponse> callback) throws SignalException {
        Call call = validatedSendMessage(body, callback);
        TypeToken<GenericResponse> typeToken = new TypeToken<GenericResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /push/sendMessage with JSON in both directions.
     */
    public Call sendMessageCall(SendMessageRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/sendMessage", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the SendMessageRequest is required.
     */
    private Call validatedSendMessage(SendMessageRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling sendMessage(Async)");
        }
        return sendMessageCall(body, callback);
    }

    /**
     * Decodes into GenericResponse using the TypeToken's Type.
     */
    public ApiResponse<GenericResponse> sendMessageWithHttpInfo(SendMessageRequest body) throws SignalException {
        Call call = validatedSendMessage(body, null);
        TypeToken<GenericResponse> typeToken = new TypeToken<GenericResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Returns the LastSyncIdResponse decoded from /push/queryLastSyncId; needs only a non-null
     * body.
     */
    public LastSyncIdResponse queryLastSyncId(LastSyncIdRequest body) throws SignalException {
        return queryLastSyncIdWithHttpInfo(body).getData();
    }

    /**
     * A null body throws before the TypeToken is built or anything is queued.
     */
    public Call queryLastSyncIdAsync(LastSyncIdRequest body, ApiCallback<LastSyncIdResponse> callback) throws SignalException {
        Call call = validatedQueryLastSyncId(body, callback);
        TypeToken<LastSyncIdResponse> typeToken = new TypeToken<LastSyncIdResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /push/queryLastSyncId with a JSON body and JSON Accept header.
     */
    public Call queryLastSyncIdCall(LastSyncIdRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/queryLastSyncId", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the LastSyncIdRequest is required.
     */
    private Call validatedQueryLastSyncId(LastSyncIdRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling queryLastSyncId(Async)");
        }
        return queryLastSyncIdCall(body, callback);
    }

    /**
     * Decodes the response into LastSyncIdResponse.
     */
    public ApiResponse<LastSyncIdResponse> queryLastSyncIdWithHttpInfo(LastSyncIdRequest body) throws SignalException {
        Call call = validatedQueryLastSyncId(body, null);
        TypeToken<LastSyncIdResponse> typeToken = new TypeToken<LastSyncIdResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Returns the GenericResponse decoded from /push/dismiss; no token is sent.
     */
    public GenericResponse dismiss(DismissRequest body) throws SignalException {
        return dismissWithHttpInfo(body).getData();
    }

    /**
     * Validation throws synchronously for a null body; the returned Call is the queued one.
     */
    public Call dismissAsync(DismissRequest body, ApiCallback<GenericResponse> callback) throws SignalException {
        Call call = validatedDismiss(body, callback);
        TypeToken<GenericResponse> typeToken = new TypeToken<GenericResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /push/dismiss with JSON in both directions.
     */
    public Call dismissCall(DismissRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/dismiss", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the DismissRequest is required.
     */
    private Call validatedDismiss(DismissRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling dismiss(Async)");
        }
        return dismissCall(body, callback);
    }

    /**
     * Decodes into GenericResponse.
     */
    public ApiResponse<GenericResponse> dismissWithHttpInfo(DismissRequest body) throws SignalException {
        Call call = validatedDismiss(body, null);
        TypeToken<GenericResponse> typeToken = new TypeToken<GenericResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Requires both token and body; posts to /push/serviceSendInvite and discards the response.
     */
    public void serviceSendInvite(String authorization, ServiceSendInviteRequest body) throws SignalException {
        serviceSendInviteWithHttpInfo(authorization, body);
    }

    /**
     * Either missing argument throws here, before anything is queued.
     */
    public Call serviceSendInviteAsync(String authorization, ServiceSendInviteRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedServiceSendInvite(authorization, body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /push/serviceSendInvite with a JSON body and no response model.
     */
    public Call serviceSendInviteCall(String authorization, ServiceSendInviteRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/serviceSendInvite", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Token is checked before body, so both-null input reports the token.
     */
    private Call validatedServiceSendInvite(String authorization, ServiceSendInviteRequest body, ApiCallback callback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling serviceSendInvite(Async)");
        }
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling serviceSendInvite(Async)");
        }
        return serviceSendInviteCall(authorization, body, callback);
    }

    /**
     * Executes synchronously with no response Type.
     */
    public ApiResponse<Void> serviceSendInviteWithHttpInfo(String authorization, ServiceSendInviteRequest body) throws SignalException {
        Call call = validatedServiceSendInvite(authorization, body, null);
        return apiClient.execute(call);
    }

    /**
     * Same contract as serviceSendInvite but posts a ServiceSendReminderRequest to
     * /push/serviceSendReminder.
     */
    public void serviceSendReminder(String authorization, ServiceSendReminderRequest body) throws SignalException {
        serviceSendReminderWithHttpInfo(authorization, body);
    }

    /**
     * Validation throws synchronously for either missing argument; otherwise the Call is queued
     * without a response Type.
     */
    public Call serviceSendReminderAsync(String authorization, ServiceSendReminderRequest body, ApiCallback<Void> callback) throws SignalException {
        Call call = validatedServiceSendReminder(authorization, body, callback);
        apiClient.executeAsyncVoid(call, callback);
        return call;
    }

    /**
     * Builder for POST /push/serviceSendReminder; the Authorization header is added from the
     * validated token.
     */
    public Call serviceSendReminderCall(String authorization, ServiceSendReminderRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/serviceSendReminder", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Token first, then body, each with its own message.
     */
    private Call validatedServiceSendReminder(String authorization, ServiceSendReminderRequest body, ApiCallback callback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling serviceSendReminder(Async)");
        }
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling serviceSendReminder(Async)");
        }
        return serviceSendReminderCall(authorization, body, callback);
    }

    /**
     * Runs synchronously and returns the Void-typed wrapper.
     */
    public ApiResponse<Void> serviceSendReminderWithHttpInfo(String authorization, ServiceSendReminderRequest body) throws SignalException {
        Call call = validatedServiceSendReminder(authorization, body, null);
        return apiClient.execute(call);
    }

    /**
     * Returns the PushStatusResponse decoded from /push/query; needs only a non-null body.
     */
    public PushStatusResponse queryPushStatus(QueryPushRequest body) throws SignalException {
        return queryPushStatusWithHttpInfo(body).getData();
    }

    /**
     * A null body throws synchronously before the Call is built or queued.
     */
    public Call queryPushStatusAsync(QueryPushRequest body, ApiCallback<PushStatusResponse> callback) throws SignalException {
        Call call = validatedQueryPushStatus(body, callback);
        TypeToken<PushStatusResponse> typeToken = new TypeToken<PushStatusResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /push/query with JSON in both directions and no Authorization header.
     */
    public Call queryPushStatusCall(QueryPushRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/push/query", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Only the QueryPushRequest is required.
     */
    private Call validatedQueryPushStatus(QueryPushRequest body, ApiCallback callback) throws SignalException {
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling queryPushStatus(Async)");
        }
        return queryPushStatusCall(body, callback);
    }

    /**
     * Decodes into PushStatusResponse using the TypeToken's Type.
     */
    public ApiResponse<PushStatusResponse> queryPushStatusWithHttpInfo(QueryPushRequest body) throws SignalException {
        Call call = validatedQueryPushStatus(body, null);
        TypeToken<PushStatusResponse> typeToken = new TypeToken<PushStatusResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Requires both token and body and returns the decoded CreateInviteTokenResponse; the only
     * endpoint under /serviceAdmin.
     */
    public CreateInviteTokenResponse createInviteToken(String authorization, CreateInviteTokenRequest body) throws SignalException {
        return createInviteTokenWithHttpInfo(authorization, body).getData();
    }

    /**
     * Both checks run before the TypeToken is built, so neither missing argument reaches the
     * callback.
     */
    public Call createInviteTokenAsync(String authorization, CreateInviteTokenRequest body, ApiCallback<CreateInviteTokenResponse> callback) throws SignalException {
        Call call = validatedCreateInviteToken(authorization, body, callback);
        TypeToken<CreateInviteTokenResponse> typeToken = new TypeToken<CreateInviteTokenResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for POST /serviceAdmin/createInviteToken with a JSON body, JSON Accept and an
     * Authorization header.
     */
    public Call createInviteTokenCall(String authorization, CreateInviteTokenRequest body, ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        if (authorization != null) {
            headerParams.put("Authorization", apiClient.authHeaderValue(authorization));
        }
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        String[] contentTypes = {"application/json"};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/serviceAdmin/createInviteToken", "POST", queryParams, collectionQueryParams, body, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Token is checked before body; a null for either throws SignalException.
     */
    private Call validatedCreateInviteToken(String authorization, CreateInviteTokenRequest body, ApiCallback callback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling createInviteToken(Async)");
        }
        if (body == null) {
            throw new SignalException("Missing the required parameter 'body' when calling createInviteToken(Async)");
        }
        return createInviteTokenCall(authorization, body, callback);
    }

    /**
     * Decodes the response into CreateInviteTokenResponse.
     */
    public ApiResponse<CreateInviteTokenResponse> createInviteTokenWithHttpInfo(String authorization, CreateInviteTokenRequest body) throws SignalException {
        Call call = validatedCreateInviteToken(authorization, body, null);
        TypeToken<CreateInviteTokenResponse> typeToken = new TypeToken<CreateInviteTokenResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Returns the decoded HealthcheckResponse; needs no arguments and sends no token.
     */
    public HealthcheckResponse healthcheck() throws SignalException {
        return healthcheckWithHttpInfo().getData();
    }

    /**
     * With nothing to validate, the Call is built and queued at once.
     */
    public Call healthcheckAsync(ApiCallback<HealthcheckResponse> callback) throws SignalException {
        Call call = validatedHealthcheck(callback);
        TypeToken<HealthcheckResponse> typeToken = new TypeToken<HealthcheckResponse>(){};
        Type returnType = typeToken.getType();
        apiClient.executeAsyncWithType(call, returnType, callback);
        return call;
    }

    /**
     * Builder for the only GET request in this class: /health takes no body, no token and no
     * parameters.
     */
    public Call healthcheckCall(ApiCallback callback) throws SignalException {

        ArrayList<Owner> queryParams = new ArrayList();
        ArrayList<Owner> collectionQueryParams = new ArrayList();
        Map<String, String> headerParams = new HashMap();
        HashMap<String, String> cookieParams = new HashMap();
        HashMap<String, Object> formParams = new HashMap();

        String[] accepts = {"application/json"};
        String accept = apiClient.selectHeaderAccept(accepts);
        if (accept != null) {
            headerParams.put("Accept", accept);
        }

        // Empty content-type list because the GET sends no body; the returned value is still put
        // into the header map.
        String[] contentTypes = {};
        String contentType = apiClient.selectHeaderContentType(contentTypes);
        headerParams.put("Content-Type", contentType);
        String[] authNames = new String[]{};
        return apiClient.invokeAPI("/health", "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, authNames, callback);
    }

    /**
     * Performs no checks and only builds the Call.
     */
    private Call validatedHealthcheck(ApiCallback callback) throws SignalException {
        return healthcheckCall(callback);
    }

    /**
     * Decodes into HealthcheckResponse using the TypeToken's Type.
     */
    public ApiResponse<HealthcheckResponse> healthcheckWithHttpInfo() throws SignalException {
        Call call = validatedHealthcheck(null);
        TypeToken<HealthcheckResponse> typeToken = new TypeToken<HealthcheckResponse>(){};
        Type returnType = typeToken.getType();
        return apiClient.executeWithType(call, returnType);
    }

    /**
     * Returns the same client object the builders use, not a copy.
     */
    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Replaces the client used by every request built after this point; no null check is made, so
     * a null here first shows up when the next request is built.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
