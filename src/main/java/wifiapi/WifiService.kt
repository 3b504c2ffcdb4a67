package wifiapi

/**
 * A [wifi.WifiService] reached while a session may come and go: the callback fires when the
 * session's service appears or disappears, and isStarted tells which.
 */
interface WifiService : wifi.WifiService {
    fun setCallback(callback: () -> Unit)
    val isStarted: Boolean
    fun start()
    fun stop()
}
