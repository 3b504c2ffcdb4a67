package wifiapi

/** SSID lists of the access points the session peer sees, is connected to and has saved. */
interface WifiInfoProvider {
    suspend fun getDiscoveredApSsids(): List<String>
    suspend fun getConnectedApSsids(): List<String>
    suspend fun getSavedApSsids(): List<String>
    fun start()
    fun stop()
}
