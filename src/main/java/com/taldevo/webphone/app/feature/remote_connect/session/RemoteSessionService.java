/*
 * Android service that hosts the remote session. onCreate builds a SessionBinder and registers it
 * in ServiceManager, which is how RemoteSessionProvider and other code reach the session
 * controller and RPC manager. onDestroy unregisters it. onStartCommand handles two actions:
 * CONNECT clears cached share data and starts a session for the given room, and DISCONNECT ends
 * the session through the base class.
 */
package com.taldevo.webphone.app.feature.remote_connect.session;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.taldevo.log.Logger;
import com.taldevo.servicemanager.ServiceManager;
import com.taldevo.webphone.app.remote_connect.RemoteConfig;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.permissions.factory.PermissionListProvider;
import com.taldevo.webphone.permissions.factory.UserFeaturePermissionsFactory;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;
import com.taldevo.webphone.permissions.user.UserPermissions;
import com.taldevo.webphone.services.session.RpcSessionManager;
import com.taldevo.webphone.session.WebRTCSessionService;
import com.taldevo.webphone.setup.SetupPermissions;
import com.taldevo.webphone.renriTro.RenriTroFactory;
import com.taldevo.webphone.utils.ActivityHelper;
import com.taldevo.webrtc.WebRtcSessionController;

/**
 * Service maintaining the remote session services.
 */
public class RemoteSessionService extends WebRTCSessionService {
    private static final String TAG = RemoteSessionService.class.getSimpleName();

    /**
     * connect action to start a session
     */
    public static final String ACTION_CONNECT = "com.taldevo.webphone.remote_connect.action.CONNECT";
    /**
     * Intent extra key whose string value is passed to connectSession as the room id.
     */
    public static final String EXTRA_ROOM_ID = "roomId";
    /**
     * disconnect action to end the session
     */
    public static final String ACTION_DISCONNECT = "com.taldevo.webphone.remote_connect.action.DISCONNECT";
    private SessionBinder binder;
    private UserPermissions userPermissions;

    /**
     * Creates a new instance of a RPC SessionManager.
     *
     * @return the RpcSessionManager
     */
    @Override
    protected RpcSessionManager createRpcSessionManager() {
        // The RPC manager runs on the base class's sessionThread looper, and compatibility errors
        // are routed to onRpcCompatibilityError.
        return new RpcSessionManager(this, createPermissionsFactory(), sessionThread.getLooper(), this::onRpcCompatibilityError);
    }

    private PermissionListProvider createPermissionsFactory() {
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(getApplicationContext());
        SetupPermissions setupPermissions = new SetupPermissions(getApplicationContext(), featureFlags);
        // Builds the permission list from the shared UserPermissions.INSTANCE, application
        // context, feature flags and setup permissions.
        return new UserFeaturePermissionsFactory(
                UserPermissions.INSTANCE,
                getApplicationContext(),
                featureFlags,
                setupPermissions,
                new PermissionRequestFactory(getApplicationContext())
        );
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder created in onCreate; it is null after onDestroy.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHelper.applyLocale(this);
        ActivityHelper.applyTheme(this);

        Logger.debug(TAG, "onCreate");
        binder = new SessionBinder();
        userPermissions = UserPermissions.INSTANCE;
        // Registering here is what makes the binder findable through ServiceManager.getService and
        // signals listeners that SessionBinder was added.
        ServiceManager.getInstance().register(SessionBinder.class, binder);
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");

        // The binder is dropped and unregistered before the base class tears down, and the shared
        // permissions are released.
        binder = null;
        ServiceManager.getInstance().unregister(SessionBinder.class);
        userPermissions.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand() action = " + intent.getAction());

        // Feed data and cached share items are cleared before connecting, so content from a
        // previous session does not appear in the new one. The room id is null if the extra is
        // missing.
        if (intent.getAction() != null && intent.getAction().equals(ACTION_CONNECT)) {
            String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
            RenriTroFactory.INSTANCE.createFeedData().clearAll();
            RemoteConfig.INSTANCE.setCachedShareItems(null);
            Logger.debug(TAG, "onStartCommand() room id = " + roomId);
            connectSession(roomId, null);
            // With START_NOT_STICKY, Android does not recreate the service with a null intent
            // after killing it.
            return START_NOT_STICKY;
        }

        // Actions other than CONNECT and DISCONNECT are ignored.
        if (intent.getAction() != null && intent.getAction().equals(ACTION_DISCONNECT)) {
            disconnectFromNotification();
        }

        return START_NOT_STICKY;
    }

    /**
     * binder class that allows other entities to access the remote session controller
     */
    public class SessionBinder extends Binder {
        /**
         * As an inner class, the binder exposes the enclosing service's current RPC manager and
         * controller on each call.
         */
        public RpcSessionManager getSessionService() {
            return getRpcSessionManager();
        }

        public WebRtcSessionController getWebRtc() {
            return getSessionController();
        }
    }
}
