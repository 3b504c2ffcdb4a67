/*
 * Read-only accessors for device information: manufacturer, model, name and OS version, each as a
 * string and as raw bytes, plus a theme given both as ThemeType and as its int value.
 */
package com.taldevo.proto.rpc.services.info;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface DeviceInfomationOrBuilder extends
        MessageOrBuilder {

    String getManufacturer();

    ByteString
    getManufacturerBytes();

    String getModel();

    ByteString
    getModelBytes();

    String getName();

    ByteString
    getNameBytes();

    String getOsVersion();

    ByteString
    getOsVersionBytes();

    int getThemeValue();

    ThemeType getTheme();
}
