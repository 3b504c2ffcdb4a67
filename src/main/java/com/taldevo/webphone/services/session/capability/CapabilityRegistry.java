/*
 * Holds capability name constants, each written as a lowercase group, a dot and a type name, and a
 * singleton that reports a fixed default subset of them. Callers reach the set through INSTANCE,
 * since getCapabilities is an instance method and the constructor is private.
 */
package com.taldevo.webphone.services.session.capability;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class CapabilityRegistry {

    @NotNull
    public static final String SESSION = "session.Session";

    @NotNull
    public static final String INFO = "info.Info";

    @NotNull
    public static final String PERMISSIONS = "permissions.Permissions";

    @NotNull
    public static final String TRANSFER_SIGNALING = "transfer_signaling.TransferSignaling";

    @NotNull
    public static final String TRANSFER_DATA = "transfer_data.TransferData";

    @NotNull
    public static final String FEEDBACK = "feedback.Feedback";

    @NotNull
    public static final String WIFI = "wifi.Wifi";

    @NotNull
    public static final String PHONEBOOK = "phonebook.Phonebook";

    @NotNull
    public static final String SMS = "sms.Sms";

    @NotNull
    public static final String REPORTING = "reporting.Reporting";

    /**
     * Shares the transfer_signaling group with TRANSFER_SIGNALING but is a separate name, and it
     * is not among the defaults.
     */
    @NotNull
    public static final String TRANSFER_RESUME = "transfer_signaling.TransferResume";

    @NotNull
    public static final String ONBOARDING = "onboarding.Onboarding";

    @NotNull
    public static final String NOTIFICATIONS = "notifications.Notifications";

    @NotNull
    public static final String MIRRORING = "mirroring.Mirroring";

    @NotNull
    public static final String BLUETOOTH = "bluetooth.Bluetooth";

    @NotNull
    public static final String MEDIA_STORAGE_META_DATA = "media.MediaStorageMetaData";

    @NotNull
    public static final String EXTENDED_FEATURES = "extendedfeatures.ExtendedFeatures";

    @NotNull
    public static final String PLUGINS = "plugins.Plugins";

    @NotNull
    public static final String APPS = "apps.Apps";

    @NotNull
    public static final String POLICY = "policy.Policy";

    @NotNull
    public static final CapabilityRegistry INSTANCE = new CapabilityRegistry();

    /**
     * Holds only six of the names declared above. Kotlin's setOf iterates in the listed order and
     * would drop any repeated entry.
     */
    @NotNull
    private static final Set<String> DEFAULT_CAPABILITIES = SetsKt.setOf(new String[]{
            SESSION,
            INFO,
            PERMISSIONS,
            TRANSFER_SIGNALING,
            TRANSFER_DATA,
            FEEDBACK
    });

    private CapabilityRegistry() {}

    @NotNull
    public final Set<String> getCapabilities() {
        // Returns the one set held in DEFAULT_CAPABILITIES on every call rather than building a
        // new one.
        return DEFAULT_CAPABILITIES;
    }
}
