/*
 * Gathers the device diagnostics interfaces behind one object: DeviceManager implements the
 * battery, system info, sensor, storage, CPU, permission, network, permission-app and connectivity
 * interfaces, and passes each call unchanged to a matching implementation. Each implementation is
 * built by a lazy delegate on first use, so a manager that is never called is never created. Every
 * implementation is handed the same PermissionChecker, the object that enableFeature and
 * hasFeature act on. Instances come only from obtain in the companion, which keeps the first one
 * it creates.
 */
package com.taldevo.diagnostics.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.RemoteException
import androidx.annotation.RequiresApi
import com.taldevo.diagnostics.device.managers.app.AppInfo
import com.taldevo.diagnostics.device.managers.app.AppManager
import com.taldevo.diagnostics.device.managers.app.AppManagerImpl
import com.taldevo.diagnostics.device.managers.battery.BatteryInfo
import com.taldevo.diagnostics.device.managers.battery.BatteryListener
import com.taldevo.diagnostics.device.managers.battery.BatteryManager
import com.taldevo.diagnostics.device.managers.battery.BatteryManagerImpl
import com.taldevo.diagnostics.device.managers.cpu.CpuInfo
import com.taldevo.diagnostics.device.managers.cpu.CpuManager
import com.taldevo.diagnostics.device.managers.cpu.CpuManagerImpl
import com.taldevo.diagnostics.device.managers.network.NetworkManager
import com.taldevo.diagnostics.device.managers.network.NetworkManagerImpl
import com.taldevo.diagnostics.device.managers.network.NetworkUsageInfo
import com.taldevo.diagnostics.device.managers.permissions.PermissionAppsProvider
import com.taldevo.diagnostics.device.managers.permissions.PermissionAppsProviderImpl
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.permissions.PermissionCheckerImpl
import com.taldevo.diagnostics.device.managers.storage.FolderInfo
import com.taldevo.diagnostics.device.managers.storage.FolderInfoProvider
import com.taldevo.diagnostics.device.managers.storage.FolderInfoProviderImpl
import com.taldevo.diagnostics.device.managers.storage.FolderSortOrder
import com.taldevo.diagnostics.device.managers.storage.SortDirection
import com.taldevo.diagnostics.device.managers.storage.StorageFoldersProvider
import com.taldevo.diagnostics.device.managers.storage.StorageFoldersProviderImpl
import com.taldevo.diagnostics.device.managers.storage.StorageLocation
import com.taldevo.diagnostics.device.managers.storage.StorageStats
import connectivity.ConnectivityProvider
import connectivity.ConnectivityProviderImpl
import java.io.IOException
import sensors.SensorProvider
import sensors.SensorProviderImpl
import sensors.SensorReading
import systeminfo.SystemInfo
import systeminfo.SystemInfoProvider
import systeminfo.SystemInfoProviderImpl

/**
 * Single entry point to the device diagnostics managers (battery, system info, sensors, storage,
 * CPU, permissions, network and connectivity). Each call is delegated to a lazily created manager.
 *
 * @constructor Creates an instance of the DeviceManager with the provided context.
 * @param context The context handed to the underlying managers.
 */
class DeviceManager private constructor(private val context: Context) :
    BatteryManager,
    SystemInfoProvider,
    SensorProvider,
    StorageFoldersProvider,
    CpuManager,
    PermissionChecker,
    NetworkManager,
    PermissionAppsProvider,
    ConnectivityProvider {

    /**
     * Kotlin's lazy is synchronized by default, so two threads calling battery methods at once
     * still get one BatteryManagerImpl. Reading featureManager here creates it first if needed,
     * which is why its later declaration order does not matter.
     */
    private val batteryManager: BatteryManager by lazy {
        BatteryManagerImpl(context, featureManager)
    }

    private val systemInfoManager: SystemInfoProvider by lazy {
        SystemInfoProviderImpl(featureManager)
    }

    private val sensorManager: SensorProvider by lazy {
        SensorProviderImpl(context, featureManager)
    }

    /**
     * Takes the same AppManager that installedApps uses, so both share one AppManagerImpl rather
     * than each building its own.
     */
    private val storageManager: StorageFoldersProvider by lazy {
        StorageFoldersProviderImpl(context, featureManager, appManager)
    }

    private val cpuManager: CpuManager by lazy {
        CpuManagerImpl(featureManager)
    }

    /**
     * Never exposed directly; it exists only as a shared dependency of storageManager and
     * installedApps.
     */
    private val appManager: AppManager by lazy {
        AppManagerImpl(context, featureManager)
    }

    private val installedApps: PermissionAppsProvider by lazy {
        PermissionAppsProviderImpl(context, featureManager, appManager)
    }

    private val networkManager: NetworkManager by lazy {
        NetworkManagerImpl(context, featureManager)
    }

    private val connectivityManager: ConnectivityProvider by lazy {
        ConnectivityProviderImpl(context, featureManager)
    }

    @Suppress("unused")
    private val mediaStorage: FolderInfoProvider by lazy {
        FolderInfoProviderImpl(context, featureManager)
    }

    /**
     * Holds the one PermissionChecker instance that each manager receives and that enableFeature
     * and hasFeature use. Because every delegate reads it lazily, it is built by whichever manager
     * is touched first.
     */
    private val featureManager: PermissionChecker by lazy {
        PermissionCheckerImpl(context)
    }

    /**
     * Returns null whenever the battery implementation returns null; nothing is added here.
     */
    override fun getBatteryInfo(): BatteryInfo? {
        return batteryManager.getBatteryInfo()
    }

    @Throws(MissingPermissionException::class)
    override fun getSystemInfo(): SystemInfo {
        return systemInfoManager.getSystemInfo()
    }

    @Throws(MissingPermissionException::class)
    override fun getSensorReading(): SensorReading {
        return sensorManager.getSensorReading()
    }

    override fun addBatteryListener(callback: BatteryListener) {
        batteryManager.addBatteryListener(callback)
    }

    override fun removeBatteryListener(callback: BatteryListener) {
        batteryManager.removeBatteryListener(callback)
    }

    /**
     * Only battery monitoring is started; no other manager is affected by this call.
     */
    override fun startMonitoring() {
        batteryManager.startMonitoring()
    }

    @Throws(MissingPermissionException::class)
    override fun listStorageFiles(
        storageType: StorageLocation,
        sortType: FolderSortOrder,
        sortOrder: SortDirection
    ): List<FolderInfo> {
        return storageManager.listStorageFiles(storageType, sortType, sortOrder)
    }

    @Throws(MissingPermissionException::class)
    override fun getCpuInfo(): CpuInfo {
        return cpuManager.getCpuInfo()
    }
    /**
     * Callers must check that Build.VERSION.SDK_INT is at least 26 before calling; the annotation
     * only triggers lint and does not guard at runtime.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @Throws(
        PackageManager.NameNotFoundException::class,
        MissingPermissionException::class,
        AppManagerException::class,
        StorageStatsException::class,
        IOException::class
    )
    /**
     * Needs API 26 and may throw any of the five listed exception types, more than getStorageStats
     * below.
     */
    override fun getStorageStatsDetailed(): StorageStats {
        return storageManager.getStorageStatsDetailed()
    }
    @RequiresApi(Build.VERSION_CODES.O)
    @Throws(MissingPermissionException::class, IOException::class)
    override fun getStorageStats(): StorageStats {
        return storageManager.getStorageStats()
    }

    /**
     * The string is passed to the storage implementation unchanged; no parsing or validation
     * happens here.
     */
    @Throws(MissingPermissionException::class)
    override fun isPathAvailable(uri: String): Boolean {
        return storageManager.isPathAvailable(uri)
    }

    @Throws(MissingPermissionException::class)
    override fun enableFeature(feature: DeviceOperation) {
        featureManager.enableFeature(feature)
    }

    override fun hasFeature(feature: DeviceOperation): Boolean {
        return featureManager.hasFeature(feature)
    }
    @Throws(MissingPermissionException::class)
    override fun isConnected(): Boolean {
        return connectivityManager.isConnected()
    }

    @Throws(RemoteException::class, MissingPermissionException::class)
    override fun getNetworkUsageInfo(startTime: Long, endTime: Long): NetworkUsageInfo {
        return networkManager.getNetworkUsageInfo(startTime, endTime)
    }

    @Throws(
        PackageManager.NameNotFoundException::class,
        MissingPermissionException::class,
        AppManagerException::class
    )
    /**
     * Goes through installedApps, which wraps the shared appManager, so calling it also creates
     * AppManagerImpl if storage has not already done so.
     */
    override fun getPermissionApps(): List<AppInfo> {
        return installedApps.getPermissionApps()
    }
    companion object {
        /**
         * Set once by obtain and then never cleared.
         */
        private var instance: DeviceManager? = null

        /**
         * Returns a singleton instance of [DeviceManager], ensuring that a single instance is used
         * throughout the application.
         *
         * @param context The context used when the instance is first created.
         * @return The singleton instance of [DeviceManager].
         */
        fun obtain(context: Context): DeviceManager {
            // The first read skips the lock once an instance exists, so the lock is only taken
            // while the instance is still null.
            return instance ?: synchronized(this) {
                // The second null check inside the lock stops a thread that waited for the lock
                // from building a second instance. Only the context from the first call is kept;
                // contexts passed on later calls are ignored.
                instance ?: DeviceManager(context).also { instance = it }
            }
        }


    }
}
