/*
 * A Validator that compares the running Android SDK level with a minimum fixed at construction,
 * and throws UnsupportedSdkException when the device is older.
 */
package com.taldevo.diagnostics.device.managers.permissions;

import android.os.Build;

import com.taldevo.diagnostics.device.DeviceException;
import com.taldevo.diagnostics.device.UnsupportedSdkException;

public final class SdkVersionValidator implements Validator {

  private final int minSdkVersion;

  public SdkVersionValidator(int minSdkVersion) {
    this.minSdkVersion = minSdkVersion;
  }

  @Override
  public void validate() throws DeviceException {
    int sdkInt = Build.VERSION.SDK_INT;
    // Equal levels pass. A minimum of 26 on SDK 25 throws with the message "Supported on SDK>=26.
    // Used on 25".
    if (sdkInt < minSdkVersion) {
      throw new UnsupportedSdkException(
          "Supported on SDK>=" + minSdkVersion + ". Used on " + sdkInt);
    }
  }
}
