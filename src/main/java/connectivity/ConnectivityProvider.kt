package connectivity

/** Whether the device has a usable network connection now. */
interface ConnectivityProvider {
    fun isConnected(): Boolean
}
