package com.taldevo.webphone.permissions.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger

/**
 * Granted while the phone's Bluetooth is discoverable. Requesting asks the system to make it
 * discoverable; scan-mode changes are watched.
 */
class BluetoothDiscoveryPermission(
    private val context: Context,
    private val permissionId: String,
    private val permissionPriority: PermissionManager.Priority,
    looper: Looper
) : PermissionManager.FeaturePermission {
    companion object {
        private const val TAG = "BluetoothDiscoveryPermission"
    }

    private val handler = Handler(looper)
    private var receiver: BroadcastReceiver? = null

    override fun requestPermission(done: PermissionManager.PermissionCallback) {
        handler.post {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            done.call()
        }
    }

    @Suppress("MissingPermission")
    override fun checkState(): PermissionManager.PermissionStatus {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val discoverable = try {
            adapter?.scanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE
        } catch (e: SecurityException) {
            Logger.warn(TAG, "scan mode not readable", e)
            false
        }
        return if (discoverable) PermissionManager.PermissionStatus.Granted else PermissionManager.PermissionStatus.NotGranted
    }

    override fun startWatching(changed: PermissionManager.PermissionCallback) {
        stopWatching()
        val scanModeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                changed.call()
            }
        }
        receiver = scanModeReceiver
        context.registerReceiver(
            scanModeReceiver, IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED), null, handler
        )
    }

    override fun stopWatching() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    override val id: String
        get() = permissionId
    override val priority: PermissionManager.Priority
        get() = permissionPriority
    override val refreshable: Boolean
        get() = false
}
