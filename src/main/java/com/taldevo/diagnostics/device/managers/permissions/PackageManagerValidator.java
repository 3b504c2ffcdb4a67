/*
 * A Validator that throws ValidationException when the PackageManager it was built with is null. A
 * non-null manager passes silently, and nothing else about it is checked, so callers can run this
 * check before using the manager.
 */
package com.taldevo.diagnostics.device.managers.permissions;

import android.content.pm.PackageManager;

import com.taldevo.diagnostics.device.ValidationException;

import org.jetbrains.annotations.Nullable;

public final class PackageManagerValidator implements Validator {

  @Nullable private final PackageManager packageManager;

  public PackageManagerValidator(@Nullable PackageManager packageManager) {
    this.packageManager = packageManager;
  }

  @Override
  public void validate() throws ValidationException {
    if (packageManager == null) {
      throw new ValidationException("PackageManager is not accessible");
    }
  }
}
