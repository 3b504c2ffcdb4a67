/*
 * Declares how a screen finishes with a result code and optional error map, or shows a
 * confirmation code, plus a static helper that applies a defaulted errors argument.
 */
package com.taldevo.webphone.boarding.logic;

import java.util.Map;

public interface ResultNavigator {
    void finishWithResult(int actionWithResult, Map<String, String> errors);
    void showConfirmation(String code);

    final class DefaultImpls {
        public static void finishWithResult(ResultNavigator navigator, int actionWithResult, Map errors, int flag, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: finishWithResult");
            } else {
                // Bit 2 of flag means errors was not supplied, so it becomes null before
                // delegating; a non-null obj is rejected with an exception.
                if ((flag & 2) != 0) {
                    errors = null;
                }
                navigator.finishWithResult(actionWithResult, errors);
            }
        }
    }
}
