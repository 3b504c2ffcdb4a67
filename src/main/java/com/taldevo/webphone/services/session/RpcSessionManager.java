/*
 * Runs one RPC session's lifecycle on a single Handler thread: start, stop, shutdown and init only
 * post work to that handler. A session begins by registering a handshake service on the main
 * server. When a compatible remote version arrives, it may allocate an elevated plugin, then
 * builds primary and secondary session services, registers them on the two servers, waits for each
 * to report started, and answers the handshake with the local version, an out-of-band key and
 * capabilities. Each session gets a fresh token object in stateToken, and every asynchronous
 * callback compares its captured token against it, so results arriving after a stop are dropped.
 */
package com.taldevo.webphone.services.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.google.protobuf.Service;
import com.hp.quickdrop.R;
import com.taldevo.common.services.cipher.AndroidKeyStoreKeyProvider;
import com.taldevo.common.services.cipher.CipherKeyProvider;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.proto.rpc.IRpcServiceQos;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.servicemanager.ServiceManager;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.permissions.PermissionManagerGlue;
import com.taldevo.webphone.permissions.factory.PermissionListProvider;
import com.taldevo.webphone.services.HandshakeServer;
import com.taldevo.webphone.services.session.capability.CapabilityProvider;
import com.taldevo.webphone.services.session.capability.CapabilityProvider2;
import com.taldevo.webphone.renriTro.data.CounterHolder;
import com.taldevo.webphone.utils.DeviceUtils;
import com.taldevo.webphone.utils.ServiceStateHolder;
import com.taldevo.webphone.utils.elevation.AllocationCallback;
import com.taldevo.webphone.utils.elevation.ElevatedPlugin;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;
import mirroring.MirroringApi;
import app.errorreporting.ErrorReporter;
import app.permissions.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RpcSessionManager {

    private final static String TAG = "RpcSessionManager";
    /**
     * Created on the looper passed to the constructor; the public lifecycle methods post their
     * work here, so session state changes run on that looper in posting order.
     */
    private final Handler handler;
    private final Context context;

    private ServiceStateHolder serviceStateHolder;
    /**
     * Built once in the constructor as major 2, minor 6, with the flavor read from string
     * resources, and sent in every handshake response.
     */
    private ProtocolVersion localVersion;
    private CompatibilityErrorListener compatibilityErrorListener;

    private AbsRpcServer mainServer;
    private AbsRpcServer secondaryServer;
    /**
     * Identity token of the current session, compared by reference; it is null after stopSession,
     * so any token captured earlier no longer matches.
     */
    private Object stateToken;
    /**
     * Held only while a session is active; stopSession destroys it and clears the reference.
     */
    private ElevatedPlugin plugin;
    private HandshakeServer handshakeServer;
    private PermissionListProvider permissionsFactory;
    private FeatureFlags applicationFeatures;
    /**
     * Taken from the most recent handshake request and read later in sendHandshakeResponse to
     * decide whether to create a key when none exists.
     */
    private boolean oobEncryptionRequested;
    /**
     * Union of the primary and secondary services keyed by class; it is replaced with a new map
     * rather than cleared, so a later class key overwrites an earlier one.
     */
    private HashMap<Class, SessionService> services = new HashMap<>();
    private CapabilityProvider2 capabilityProvider;

    public enum IncompatibilityReason {
        LocalVersionOutdated,
        RemoteVersionOutdated,
        FlavorMismatch,
    }

    public interface CompatibilityErrorListener {
        /**
         * invoked when the local and remote versions are incompatible.
         * @param reason incompatibility reason
         * @param localVersion our version
         * @param remoteVersion remote version
         */
        void onIncompatibleVersion(IncompatibilityReason reason,
                                   ProtocolVersion localVersion,
                                   ProtocolVersion remoteVersion);
    }

    public RpcSessionManager(Context context, PermissionListProvider permissionsFactory, Looper looper, CompatibilityErrorListener compatibilityErrorListener) {
        this.context = context;
        handler = new Handler(looper);
        this.compatibilityErrorListener = compatibilityErrorListener;
        localVersion = ProtocolVersion.newBuilder()
                .setMajor(2)
                .setMinor(6)
                .setFlavor(context.getString(R.string.flavor_identifier))
                .build();

        serviceStateHolder = new ServiceStateHolder();
        this.permissionsFactory = permissionsFactory;
        applicationFeatures = FeatureFlagsAccessor.get(context);
        capabilityProvider = new CapabilityProvider(applicationFeatures);
    }

    /**
     * Clears the token first, so plugin, handshake and service-start callbacks still in flight see
     * a mismatch and discard their results. It then destroys the plugin, stops each service, and
     * replaces the map. It also resets shared service state, stops the registered permission
     * manager if any, and unregisters HandshakeInfo. SessionVersions stays registered until
     * finishSession.
     */
    private void stopSession() {
        Logger.info(TAG, "stop");
        stateToken = null;
        if (plugin != null) {
            plugin.destroy();
            plugin = null;
        }
        for(SessionService sessionService : services.values()) {
            sessionService.stop();
        }
        services = new HashMap<>();
        serviceStateHolder.reset();

        PermissionManager permissionManager = ServiceManager.getInstance().get(PermissionManager.class);
        if (permissionManager != null) {
            permissionManager.stop();
        }

        ServiceManager.getInstance().unregister(HandshakeInfo.class);
    }

    /**
     * Each session service is cast to a protobuf Service for registration. A service that is not
     * one fails with ClassCastException. Services implementing QosConfigurable receive the QoS
     * handle the server returned for them.
     */
    private static void registerServices(HashMap<Class, SessionService> services, AbsRpcServer server) {
        for (SessionService service : services.values()) {
            IRpcServiceQos serviceQos = server.registerService((Service) service);
            if (service instanceof QosConfigurable) {
                QosConfigurable qosConfigurable = (QosConfigurable) service;
                qosConfigurable.setQos(serviceQos);
            }
        }
    }

    /**
     * With no services the completion callback is posted at once. Otherwise a counter starts at
     * the map size and every service gets the same listener, so the callback fires once the last
     * one reports. For three services the counter goes 3, 2, 1, 0 and posts on the third report.
     */
    private void startRpcServices(HashMap<Class, SessionService> services, Runnable onServicesStarted) {
        if (services.size() == 0) {
            handler.post(onServicesStarted);
            return;
        }

        AtomicInteger servicesLeft = new AtomicInteger(services.size());
        SessionService.SessionListener listener = () -> onServiceStarted(servicesLeft, onServicesStarted);

        Logger.info(TAG, "startRpcServices() starting rpc services..");

        for(SessionService service : services.values()) {
            service.addSessionListener(listener);
        }
    }

    /**
     * Only the major number and flavor are compared; minor versions never block a session. Local
     * 2.6 against remote 3.0 reports LocalVersionOutdated, against 1.9 RemoteVersionOutdated, and
     * against 2.1 with the same flavor is compatible. The listener is notified before false is
     * returned.
     */
    private boolean isCompatible(ProtocolVersion localVersion, ProtocolVersion remoteVersion) {
        if (localVersion.getMajor() > remoteVersion.getMajor()) {
            compatibilityErrorListener.onIncompatibleVersion(IncompatibilityReason.RemoteVersionOutdated, localVersion, remoteVersion);
            return false;
        } else if (localVersion.getMajor() < remoteVersion.getMajor()) {
            compatibilityErrorListener.onIncompatibleVersion(IncompatibilityReason.LocalVersionOutdated, localVersion, remoteVersion);
            return false;
        } else if (!localVersion.getFlavor().equals(remoteVersion.getFlavor())) {
            compatibilityErrorListener.onIncompatibleVersion(IncompatibilityReason.FlavorMismatch, localVersion, remoteVersion);
            return false;
        }

        return true;
    }

    private void startWithPlugin(MirroringApi mirroringProvider, HandshakeServer.HandshakeCallback callback) {
        // Captured before allocation starts so both outcomes can tell whether the session was
        // stopped or restarted in the meantime.
        Object token = stateToken;
        ElevationPluginManager.getInstance(context).allocate(new AllocationCallback() {
            @Override
            public void onSuccess(ElevatedPlugin plugin) {
                // Both allocation outcomes are posted back to the handler so the session fields
                // are touched on its thread.
                handler.post(() -> onPluginStarted(plugin, token, mirroringProvider, callback));
            }

            @Override
            public void onFailure() {
                handler.post(() -> startWithoutPlugin(mirroringProvider, callback));
            }

            private void startWithoutPlugin(MirroringApi mirroringProvider, HandshakeServer.HandshakeCallback callback) {
                if (token != stateToken) {
                    Logger.warn(TAG, "plugin allocation failed, but we are stopped..");
                    return;
                }
                Logger.info(TAG, "failed to start plugin, starting without it.");
                createAndStartServices(mirroringProvider, callback);
            }

            private void onPluginStarted(ElevatedPlugin plugin, Object token, MirroringApi mirroringProvider, HandshakeServer.HandshakeCallback callback) {
                Logger.info(TAG, "got plugin: " + plugin);
                // A plugin that arrives for a stale session is destroyed here rather than stored,
                // so it is not held by a session that has already ended.
                if (token != stateToken) {
                    plugin.destroy();
                    return;
                }

                RpcSessionManager.this.plugin = plugin;
                createAndStartServices(mirroringProvider, callback);
            }
        });
    }

    /**
     * Builds services from a new factory each time. It registers primary services on the main
     * server and secondary services on the secondary server, then records them all and starts
     * them. The handshake response is sent only after every service has started.
     */
    private void createAndStartServices(MirroringApi mirroringProvider, HandshakeServer.HandshakeCallback callback) {
        // create rpc services.
        SessionServiceFactory serviceFactory = new SessionServiceFactory(context, serviceStateHolder, mirroringProvider);
        SessionServiceFactory.ProcedureServiceMap servicesByProcedure = serviceFactory.createServicesByProcedure();

        // get primary and secondary procedures services.
        HashMap<Class, SessionService> primaryServices = servicesByProcedure.get(SessionServiceFactory.ProcedureType.Primary);
        HashMap<Class, SessionService> secondaryServices = servicesByProcedure.get(SessionServiceFactory.ProcedureType.Secondary);
        // Both procedure maps are required; if either is missing, the session cannot register its
        // services and throws.
        if (primaryServices == null || secondaryServices == null) {
            throw new RuntimeException("invalid state, didn't get primary and secondary services.");
        }

        // register rpc services.
        registerServices(primaryServices, mainServer);
        registerServices(secondaryServices, secondaryServer);

        this.services = new HashMap<>();
        this.services.putAll(primaryServices);
        this.services.putAll(secondaryServices);

        // Captured now so a response from a session that ended while services were starting is
        // suppressed in sendHandshakeResponse.
        Object token = stateToken;
        startRpcServices(this.services, () -> sendHandshakeResponse(token, callback));
    }

    /**
     * Lists the features whose permissions are registered. BtPairing is included only when
     * Bluetooth discovery is enabled in the feature flags at the time of the call.
     */
    private List<Feature> getFeatures() {
        List<Feature> features = new ArrayList<>();
        features.add(Feature.Diagnostics);
        features.add(Feature.Mirroring);
        features.add(Feature.Rotation);
        features.add(Feature.Phonebook);
        features.add(Feature.Sms);
        features.add(Feature.Notifications);
        features.add(Feature.NotificationsAction);
        features.add(Feature.MissedCalls);
        features.add(Feature.Storage);
        if (FeatureFlagsAccessor.get(context).isBluetoothDiscoveryEnabled()) {
            features.add(Feature.BtPairing);
        }
        features.add(Feature.General);
        return features;
    }

    private void handleHandshake(MirroringApi mirroringProvider, HandshakeRequest handshakeRequest, HandshakeServer.HandshakeCallback callback) {
        // Newlines in the protobuf text form are turned into commas so each version fits on one
        // log line.
        Logger.info(TAG, "Handshake callback, remoteVersion='" + handshakeRequest.getVersion().toString().replaceAll("\n", ",") + "' localVersion=" + localVersion.toString().replaceAll("\n", ","));

        // Stored before the compatibility check, so it reflects the latest request even when the
        // session is rejected.
        oobEncryptionRequested = handshakeRequest.getRequestOobEncryptionKey();
        if (!isCompatible(localVersion, handshakeRequest.getVersion())) {
            ErrorReporter.getInstance().captureMessage("Unable to connect due to incompatible version");
            Logger.warn(TAG, "validateCompatibility, versions are incompatible.");
            // A rejected handshake still gets an answer, carrying only the local version, with no
            // key or capabilities.
            callback.onResponse(HandshakeResponse.newBuilder().setVersion(localVersion).build());
            return;
        }

        // Both registrations happen only after a compatible handshake, so other components can
        // read the negotiated versions and request details.
        ServiceManager.getInstance().register(SessionVersions.class, new SessionVersions(localVersion, handshakeRequest.getVersion()));
        ServiceManager.getInstance().register(HandshakeInfo.class, new HandshakeInfo(handshakeRequest));

        if (DeviceUtils.isElevationSupported()) {
            startWithPlugin(mirroringProvider, callback);
        } else {
            createAndStartServices(mirroringProvider, callback);
        }
    }

    /**
     * Drops the response if the session token changed while services were starting.
     */
    private void sendHandshakeResponse(Object token, HandshakeServer.HandshakeCallback callback) {
        if (token != stateToken) {
            Logger.warn(TAG, "start rpc services returned, but we are stopped..");
            return;
        }

        Logger.info(TAG, "calling handshake callback");

        HandshakeResponse.Builder responseBuilder = HandshakeResponse.newBuilder().setVersion(localVersion).setOsName("Android");

        final CipherKeyProvider cipherKeyProvider = new AndroidKeyStoreKeyProvider();
        // An existing key is always sent, whether or not the request asked for one. A new key is
        // created only when none exists and the remote requested out-of-band encryption; otherwise
        // the response carries no key.
        byte[] oobEncryptionKeyBytes = cipherKeyProvider.get().getEncoded();
        if (oobEncryptionKeyBytes != null) {
            responseBuilder.setOobEncryptionKey(ByteString.copyFrom(oobEncryptionKeyBytes));
        } else if (oobEncryptionRequested) {
            oobEncryptionKeyBytes = cipherKeyProvider.createKey().getEncoded();
            responseBuilder.setOobEncryptionKey(ByteString.copyFrom(oobEncryptionKeyBytes));
        }

        if (applicationFeatures.isCapabilitiesEnabled()) {
            responseBuilder.addAllCapabilities(capabilityProvider.getCapabilities());
        }

        callback.onResponse(responseBuilder.build());

        // The first-connection event is tracked once; the persisted preference stops it from being
        // reported again.
        if (!AppPreferences.isFirstConnReported(context)) {
            Analytics.getInstance(context).trackEvent("first connection");
            AppPreferences.setFirstConnReported(context);
        }
    }

    /**
     * stop() only posts stopSession, so it runs after this method returns. The permission manager
     * glue is stopped first, synchronously. onThreadsStopped is posted afterwards on the same
     * handler, so it runs after stopSession.
     */
    private void finishSession(Runnable onThreadsStopped) {
        Logger.info(TAG, "fini");
        ServiceManager.getInstance().unregister(SessionVersions.class);
        stop();
        PermissionManagerGlue.stopPermissionManager();
        handler.post(onThreadsStopped);
    }

    /**
     * Registers, under each feature's enum name, the permissions the factory resolves for that
     * feature on the given looper.
     */
    private void registerPermissionFeatures(PermissionManager permissionManager, Looper looper) {
        for(Feature feature : getFeatures()) {
            permissionManager.registerPermissions(feature.name(), permissionsFactory.resolvePermissions(feature, looper));
        }
    }

    /**
     * Starts the permission manager and, once it supplies its instance and looper, registers
     * permissions for every feature from getFeatures.
     */
    private void initSession() {
        Logger.info(TAG, "init");
        PermissionManagerGlue.startPermissionManager((permissionManager, looper) -> registerPermissionFeatures(permissionManager, looper), context);
    }

    /**
     * Ignores handshakes addressed to a session that has since been stopped or replaced.
     */
    private void onHandshakeRequest(Object token, MirroringApi mirroringProvider, HandshakeRequest request, HandshakeServer.HandshakeCallback callback) {
        if (token != stateToken) {
            Logger.warn(TAG, "handshake callback arrived after we are already stopped.");
            return;
        }

        handleHandshake(mirroringProvider, request, callback);
    }

    /**
     * Resets the secondary counter and shared service state, stores both servers, and creates a
     * new session token. It then registers a handshake server on the main server, using this
     * handler's looper. onStarted runs synchronously on the handler thread once registration is
     * done.
     */
    private void startSession(AbsRpcServer mainServer, AbsRpcServer secondaryServer, MirroringApi mirroringProvider, Runnable onStarted) {
        Logger.info(TAG, "start");

        CounterHolder.getInstance(this.context).getSecondaryCounter().reset();
        this.mainServer = mainServer;
        this.secondaryServer = secondaryServer;
        serviceStateHolder.reset();

        // The new token is both stored and copied to a local, so the handshake lambda keeps the
        // value of this particular session.
        Object token = stateToken = new Object();
        handshakeServer = new HandshakeServer((request, callback) -> onHandshakeRequest(token, mirroringProvider, request, callback), handler.getLooper());
        this.mainServer.registerService(handshakeServer);

        onStarted.run();
    }

    /**
     * Posts the completion callback only when the count reaches exactly zero; any extra reports
     * drive it negative and post nothing.
     */
    private void onServiceStarted(AtomicInteger servicesLeft, Runnable onServicesStarted) {
        int remaining = servicesLeft.decrementAndGet();
        if (remaining == 0) {
            Logger.info(TAG, "startRpcServices() done starting rpc services.");
            handler.post(onServicesStarted);
        }
    }

    public void start(AbsRpcServer mainServer, AbsRpcServer secondaryServer, MirroringApi mirroringProvider, Runnable onStarted) {
        handler.post(() -> startSession(mainServer, secondaryServer, mirroringProvider, onStarted));
    }

    public void stop() {
        handler.post(() -> stopSession());
    }

    public void shutdown(Runnable onThreadsStopped) {
        handler.post(() -> finishSession(onThreadsStopped));
    }

    /**
     * Reads the service map directly, without posting to the handler. It returns null when no
     * service of that class is in the current session, and casts without checking.
     */
    public <T> T getService(Class<T> cls) {
        return (T)services.get(cls);
    }

    public void init() {
        handler.post(() -> initSession());
    }
}
