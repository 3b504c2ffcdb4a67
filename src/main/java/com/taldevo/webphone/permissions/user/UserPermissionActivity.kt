package com.taldevo.webphone.permissions.user

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import com.hp.quickdrop.R

/**
 * Asks the user whether the PC may use a feature, and records the answer in UserPermissions.
 */
class UserPermissionActivity : Activity() {
    companion object {
        const val EXTRA_FEATURE = "UserPermissionActivity.EXTRA_FEATURE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val feature = intent.getStringExtra(EXTRA_FEATURE)
        if (feature == null) {
            finish()
            return
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(feature)
            .setPositiveButton(R.string.yes) { _, _ -> UserPermissions.setUserGranted(feature, true) }
            .setNegativeButton(R.string.no) { _, _ -> UserPermissions.setUserGranted(feature, false) }
            .setOnDismissListener { finish() }
            .show()
    }
}
