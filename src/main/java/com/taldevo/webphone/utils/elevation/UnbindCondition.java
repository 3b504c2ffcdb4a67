package com.taldevo.webphone.utils.elevation;

/**
 * Asked when a bound handle is destroyed; true when the last reference is gone and the service
 * connection is to be unbound.
 */
interface UnbindCondition {
    boolean shouldUnbind();
}
