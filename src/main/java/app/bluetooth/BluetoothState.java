package app.bluetooth;

/**
 * A contract of the application call to BluetoothAdapter
 */
public interface BluetoothState {
    /**
     * Check if Bluetooth is enabled
     *
     * @return boolean value indicates if Bluetooth is enabled
     */
    boolean isEnabled();

    /**
     * Check if Bluetooth is discoverable
     *
     * @return boolean value indicates if Bluetooth is discoverable
     */
    boolean isDiscoverable();
}
