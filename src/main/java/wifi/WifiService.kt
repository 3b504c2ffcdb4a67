package wifi

/**
 * Asks the session peer for Wi-Fi access point lists. Each get* call sends one request id; the
 * answer, or an error, arrives at the receiver registered for that list kind.
 */
interface WifiService {
    fun registerSavedApsReceiver(receiver: (error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit)
    fun registerDiscoveredApsReceiver(receiver: (error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit)
    fun registerConnectedApsReceiver(receiver: (error: String?, requestId: Long?, accessPoints: List<String>?) -> Unit)
    fun getDiscoveredAccessPoints(requestId: Long)
    fun getConnectedAccessPoints(requestId: Long)
    fun getSavedAccessPoints(requestId: Long)
}
