/*
 * Gets fresh OAuth tokens when a signaling listener is set and passes the result to that listener.
 * setListener creates an AuthorizationService and asks AuthStateManager to run a callback with
 * fresh tokens. That callback goes through notifyTokenResult and then disposes the service. On
 * success the listener gets a JSON object with the access token under "authToken". On failure it
 * gets onReady instead.
 */
package app.auth.token;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webrtc.controller.SignalingController;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenAuthenticator implements SignalingController {

    private static final String TAG = "AccessTokenAuthentication";
    private Context context;

    public AccessTokenAuthenticator(Context context) {
        // Only the application context is kept, so this object holds no reference to a
        // shorter-lived context the caller passed in.
        this.context = context.getApplicationContext();
    }

    private static void notifyTokenResult(SignalingListener callback, String accessToken, String idToken, AuthorizationException e) {
        if(e != null) {
            Logger.d(TAG,"failed to get fresh tokens for signaling socket", e);
            callback.onReady();
        } else {
            JSONObject wrapper = new JSONObject();
            try {
                wrapper.put("authToken", accessToken);
            } catch (JSONException e2) {
                throw new RuntimeException(e2);
            }
            callback.onJsonMessage(wrapper);
        }
    }

    @Override
    public void setListener(SignalingListener callback){
            AuthorizationService service = new AuthorizationService(context);
            AuthStateManager.getInstance(context).performActionWithFreshTokens(service,
                    (accessToken,idToken,e)->{
                        try {
                            AccessTokenAuthenticator.notifyTokenResult(callback,accessToken,idToken,e);
                        } finally {
                            // Disposal is in finally, so the service is released even if the
                            // listener throws.
                            service.dispose();
                        }
                    });
    }
}
