/*
 * Two possible outcomes that an IntentValidator returns for a launch intent.
 */
package com.taldevo.webphone.app.launch.validate;

public enum ValidateResult {
    SCAN, NO_REDIRECTION
}
