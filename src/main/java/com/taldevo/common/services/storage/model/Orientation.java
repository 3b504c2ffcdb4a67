/*
 * Two fixed orientation values, PORTRAIT and LANDSCAPE, with no attached data.
 */
package com.taldevo.common.services.storage.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE;
}
