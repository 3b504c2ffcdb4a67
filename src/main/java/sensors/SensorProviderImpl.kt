package sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.ValidationException
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.permissions.requireFeature

/** Lists every sensor the SensorManager knows. */
class SensorProviderImpl(
    private val context: Context,
    private val permissionChecker: PermissionChecker
) : SensorProvider {

    override fun getSensorReading(): SensorReading {
        permissionChecker.requireFeature(DeviceOperation.GET_DEVICE_INFO)
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            ?: throw ValidationException("SensorManager is not accessible")
        return SensorReading(manager.getSensorList(Sensor.TYPE_ALL).map {
            SensorDescription(it.name, it.vendor, it.type, it.maximumRange)
        })
    }
}
