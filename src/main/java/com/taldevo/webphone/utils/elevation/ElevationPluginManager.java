package com.taldevo.webphone.utils.elevation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.taldevo.log.Logger;

import java.util.HashSet;

/**
 * Reference-counted binding to the signature plugin service.
 * <p>
 * Every allocation increments the reference count; once the count drops to zero
 * the handles are told to unbind from the plugin service.
 */
public class ElevationPluginManager {
    private static final ComponentName PLUGIN_COMPONENT = new ComponentName("com.taldevo.signatureplugin", "com.taldevo.signatureplugin.PluginService");
    private static final String TAG = "ElevationPlugin";
    private static ElevationPluginManager instance = null;
    private final HashSet<AllocationCallback> callbacks = new HashSet<>();
    /**
     * Each call drops one reference. It returns true only when the count reaches zero and the
     * state has been reset.
     */
    private final UnbindCondition unbindCondition = this::releaseReference;
    private final Context context;
    private final Handler handler;
    private int refCount = 0;
    private ElevatedPlugin plugin = null;
    private final AllocationCallback bindCallback = new AllocationCallback() {
        @Override
        public void onSuccess(ElevatedPlugin bound) {
            // Bind results are moved onto the main handler, so the plugin and the pending
            // callbacks change on the same thread as allocation requests.
            handler.post(() -> handleSuccess(bound));
        }

        @Override
        public void onFailure() {
            handler.post(this::handleFailure);
        }

        private void handleSuccess(ElevatedPlugin plugin) {
            Logger.debug(TAG, "onSuccess binding: " + plugin);
            handleBindSuccess(plugin);
            // Once this is set, later allocations are answered from it without binding again.
            ElevationPluginManager.this.plugin = plugin;
        }

        private void handleFailure() {
            Logger.debug(TAG, "onFailure");
            handleBindFailure();
        }
    };

    private ElevationPluginManager(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(this.context.getMainLooper());
    }

    private void bindAndAllocate(AllocationCallback callback) {
        synchronized (this) {
            // Every new pending request counts a reference before its outcome is known, even one
            // answered at once. A callback already pending gets one handle, so it counts once.
            if (!callbacks.add(callback)) {
                return;
            }
            refCount++;
            // Already bound: the success is posted and no new bind starts.
            if (plugin != null) {
                notifySuccess(plugin);
                return;
            }

            // A bind is already in flight. This callback waits in the set until that bind reports.
            if (refCount > 1) {
                return;
            }

            // Only the first reference starts a bind. BIND_AUTO_CREATE starts the service if it is
            // not running.
            if (!context.bindService(new Intent().setComponent(PLUGIN_COMPONENT),
                    new PluginServiceConnection(context, handler, bindCallback, unbindCondition),
                    Context.BIND_AUTO_CREATE)) {
                // no callback will be triggered
                Logger.debug(TAG, "failed to bind plugin, callback: " + callback);
                // A false return means no connection callback will follow, so pending callbacks
                // are failed here instead.
                notifyFailure();
            }
        }
    }

    /**
     * The instance keeps only the application context, so the first caller's context is not
     * retained.
     */
    public static synchronized ElevationPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new ElevationPluginManager(context);
        }
        return instance;
    }

    private void notifyFailure() {
        handler.post(this::failAllocations);
    }

    private void notifySuccess(ElevatedPlugin plugin) {
        handler.post(() -> succeedAllocations(plugin));
    }

    private void requestAllocation(AllocationCallback callback) {
        bindAndAllocate(callback);
    }

    private void failAllocations() {
        synchronized (this) {
            // The callbacks set is only touched from handler-posted work, so iterating it outside
            // the lock stays on the main thread.
            resetState();
        }
        for (AllocationCallback callback : callbacks) {
            callback.onFailure();
        }
        callbacks.clear();
    }

    private void succeedAllocations(ElevatedPlugin plugin) {
        // each pending callback gets its own reference-counted handle
        for (AllocationCallback callback : callbacks) {
            callback.onSuccess(new RefCountedPlugin(plugin));
        }
        callbacks.clear();
    }

    private boolean releaseReference() {
        synchronized (this) {
            refCount--;
            // Using <= rather than == also treats extra releases as reaching zero.
            if (refCount <= 0) {
                Logger.debug(TAG, "reference count is zero - instructing to unbind");
                resetState();
                return true; // successfully triggered unbind
            }
        }
        return false;
    }

    private void resetState() {
        refCount = 0;
        plugin = null;
    }

    /**
     * Allocation is posted to the main handler.
     *
     * @param callback - callback for allocation success/failure, will be invoked in main thread.
     */
    public void allocate(AllocationCallback callback) {
        Logger.debug(TAG, "allocate, callback: " + callback);
        handler.post(() -> requestAllocation(callback));
    }

    public boolean isBound() {
        synchronized (this) {
            return plugin != null;
        }
    }

    /**
     * Counts as installed only when exactly one service matches the component.
     */
    public boolean isPluginInstalled() {
        return context.getPackageManager().queryIntentServices(new Intent().setComponent(PLUGIN_COMPONENT), 0).size() == 1;
    }

    /**
     * Returns null when not bound. Otherwise it counts a reference and returns a handle directly,
     * with no callback.
     */
    public ElevatedPlugin tryAllocate() { // allocate from current worker (or any other thread)
        Logger.debug(TAG, "tryAllocate");
        synchronized (this) {
            if (plugin == null) {
                return null;
            }
            refCount++;
            // no need to callback, allocation already succeeded
            return new RefCountedPlugin(plugin);
        }
    }

    private void handleBindSuccess(ElevatedPlugin plugin) {
        notifySuccess(plugin);
    }

    private void handleBindFailure() {
        notifyFailure();
    }

}
