/*
 * Tracks how many bytes are charged as pending for one service and tells registered listeners
 * after every change, so a service can pause while isSendingAdvised is false. The count is an
 * atomic and listeners live in a concurrent set, so charges, releases and registrations may come
 * from any thread.
 */
package com.taldevo.proto.rpc;

import com.taldevo.log.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * We count the amount of pending data received by the service(server side), we do it by calling
 * increasePendingDataSize and decreasePendingDataSize.
 * After a certain value we advice the service implementation to stop sending data because the other
 * side is not processing the old data fast enough.
 */
public class RpcServiceQos implements IRpcServiceQos {
    private final long mMaximumDataAllowed;
    private final AtomicLong mPendingAmount;

    private final String TAG = "RpcServiceQos";

    private final Set<IRpcServiceQosChangeListener> mListeners;

    /**
     * Iterates over a copy, so a listener may register or unregister from inside its own callback.
     * Every change notifies, even when the count did not move.
     */
    private void notifyAmount() {
        Logger.debug(TAG, "notifyAmount: " + mListeners.size());
        final Set<IRpcServiceQosChangeListener> listeners = new HashSet<>(mListeners);
        for (IRpcServiceQosChangeListener listener : listeners) {
            listener.onPendingDataChanged();
        }
    }

    public RpcServiceQos(long maximumDataAllowed) {
        mMaximumDataAllowed = maximumDataAllowed;
        mPendingAmount = new AtomicLong(0);
        mListeners = Collections.newSetFromMap(new ConcurrentHashMap<IRpcServiceQosChangeListener, Boolean>());
    }

    @Override
    public void registerListener(IRpcServiceQosChangeListener listener) {
        Logger.debug(TAG, "registerListener");
        mListeners.add(listener);
    }

    @Override
    public void unregisterListener(IRpcServiceQosChangeListener listener) {
        Logger.debug(TAG, "registerListener");
        mListeners.remove(listener);
    }

    /**
     * The compare-and-set loop clamps at zero, so releasing more than was charged leaves 0 rather
     * than a negative count; e.g. pending 50, release 80 gives 0.
     */
    public void decreasePendingDataSize(long count) {
        Logger.debug(TAG, "decreasePendingDataSize amount:" + count);
        long current;
        long amount;
        do {
            current = mPendingAmount.get();
            amount = Math.max(0, current - count);
        } while (!mPendingAmount.compareAndSet(current, amount));

        notifyAmount();
    }

    public long getPendingData() {
        return mPendingAmount.get();
    }

    public void increasePendingDataSize(long count) {
        Logger.debug(TAG, "increasePendingDataSize amount:" + count);
        mPendingAmount.addAndGet(count);
        notifyAmount();
    }

    @Override
    public boolean isSendingAdvised() {
        // The comparison is strict: with the 3,145,728-byte limit, a pending count of exactly
        // 3,145,728 already advises against sending.
        return mMaximumDataAllowed > mPendingAmount.get();
    }
}
