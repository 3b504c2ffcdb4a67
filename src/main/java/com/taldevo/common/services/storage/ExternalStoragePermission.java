/*
 * Reports whether the app holds READ_EXTERNAL_STORAGE by asking ContextCompat for the permission
 * state and comparing it with PERMISSION_GRANTED; no other permission is checked.
 */
package com.taldevo.common.services.storage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class ExternalStoragePermission implements PermissionChecker {

	@Override
	public boolean hasStoragePermission(Context context) {
		int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

}
