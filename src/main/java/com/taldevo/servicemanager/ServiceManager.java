package com.taldevo.servicemanager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide registry of live service objects, keyed by class. Listeners are told on the
 * registering thread when a class gets or loses its instance.
 */
public class ServiceManager {
    public interface ServiceListener {
        void onServiceAdded(Class<?> service);

        void onServiceRemoved(Class<?> service);
    }

    /**
     * A listener added through addObserver.
     */
    public interface ServiceObserver extends ServiceListener {
    }

    private static final ServiceManager instance = new ServiceManager();

    private final Map<Class<?>, Object> services = new HashMap<>();
    private final CopyOnWriteArrayList<ServiceListener> listeners = new CopyOnWriteArrayList<>();

    public static ServiceManager getInstance() {
        return instance;
    }

    /**
     * Registering null removes the class, as unregister does.
     */
    public <T> void register(Class<T> serviceClass, T service) {
        if (service == null) {
            unregister(serviceClass);
            return;
        }
        synchronized (services) {
            services.put(serviceClass, service);
        }
        for (ServiceListener listener : listeners) {
            listener.onServiceAdded(serviceClass);
        }
    }

    public void unregister(Class<?> serviceClass) {
        Object removed;
        synchronized (services) {
            removed = services.remove(serviceClass);
        }
        if (removed == null) {
            return;
        }
        for (ServiceListener listener : listeners) {
            listener.onServiceRemoved(serviceClass);
        }
    }

    public <T> T getService(Class<T> serviceClass) {
        synchronized (services) {
            return serviceClass.cast(services.get(serviceClass));
        }
    }

    public <T> T get(Class<T> serviceClass) {
        return getService(serviceClass);
    }

    public void addListener(ServiceListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(ServiceListener listener) {
        listeners.remove(listener);
    }

    public void addObserver(ServiceObserver observer) {
        addListener(observer);
    }

    public void removeObserver(ServiceObserver observer) {
        removeListener(observer);
    }
}
