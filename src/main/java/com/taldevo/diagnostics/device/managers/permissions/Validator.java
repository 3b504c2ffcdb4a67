/*
 * A single check that either returns normally or throws DeviceException.
 */
package com.taldevo.diagnostics.device.managers.permissions;

import com.taldevo.diagnostics.device.DeviceException;

public interface Validator {
  void validate() throws DeviceException;
}
