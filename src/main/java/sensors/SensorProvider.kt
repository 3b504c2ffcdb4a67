package sensors

/** The sensors the device has. */
interface SensorProvider {
    fun getSensorReading(): SensorReading
}

data class SensorDescription(val name: String, val vendor: String, val type: Int, val maximumRange: Float)

data class SensorReading(val sensors: List<SensorDescription>)
