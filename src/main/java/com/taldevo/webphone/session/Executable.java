/*
 * Declares one operation, execute, which returns a boolean result.
 */
package com.taldevo.webphone.session;

public interface Executable {
    boolean execute();
}
