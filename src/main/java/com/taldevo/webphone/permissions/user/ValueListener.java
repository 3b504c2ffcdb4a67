package com.taldevo.webphone.permissions.user;

/**
 * Generic callback that is handed one selected value of type T.
 */
public interface ValueListener<T> {
    void onSelected(T value);
}
