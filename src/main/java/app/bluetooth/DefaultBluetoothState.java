/*
 * Answers Bluetooth state queries by reading the default BluetoothAdapter on each call, and
 * returns false when the device has no adapter.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * An implementation of BluetoothState that calls BluetoothAdapter
 */
public class DefaultBluetoothState implements BluetoothState {
    @Override
    public boolean isDiscoverable() {
        // Only the connectable-and-discoverable scan mode counts; connectable-only or no scan
        // gives false.
        return (BluetoothAdapter.getDefaultAdapter() != null)
                && (BluetoothAdapter.getDefaultAdapter().getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
    }

    @Override
    public boolean isEnabled() {
        return (BluetoothAdapter.getDefaultAdapter() != null)
                && BluetoothAdapter.getDefaultAdapter().isEnabled();
    }
}
