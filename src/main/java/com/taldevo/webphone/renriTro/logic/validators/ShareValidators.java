/*
 * Factory for the validator chains used on share items and storage requests. Each chain is wrapped
 * in a CompositeValidator, so the first failing check decides the result.
 */
package com.taldevo.webphone.renriTro.logic.validators;

import android.content.Context;

import com.taldevo.webphone.app.feature.storage.directory.DirectoryProvider;
import com.taldevo.webphone.session.SessionManagerFactory;
import com.taldevo.webphone.renriTro.logic.RenriTroConfig;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.utils.DeviceUtils;

public class ShareValidators {
    /**
     * Size limits that the transport validator compares against file sizes in megabytes.
     */
    public static final int LIMIT_LOW = 50;
    public static final int LIMIT_HIGH = 300;

    /**
     * A one-step chain: a storage validator backed by the directory checker for the given context.
     */
    public static Validator<StorageRequest> createStorageValidator(Context context) {
        CompositeValidator<StorageRequest> validators = new CompositeValidator<>();
        validators.addValidator(new StorageValidator(new DirectoryStorageChecker(DirectoryProvider.INSTANCE.provide(context))));
        return validators;
    }

    public static Validator<ShareItem> createValidators(Context context, RenriTroConfig transport) {
        CompositeValidator<ShareItem> validators = new CompositeValidator<>();

        // Order matters here: when device validation is on, its error takes precedence over
        // transport and extension errors, because the chain stops at the first failure.
        if (DeviceUtils.isDeviceValidationEnabled()) {
            validators.addValidator(createDeviceValidator(context));
        }
        validators.addValidator(createTransportValidator(context, transport));
        validators.addValidator(new FileExtensionValidator());

        return validators;
    }


    private static FileSizeValidator createDeviceValidator(Context context) {
        return new FileSizeValidator(SessionManagerFactory.getInstance(), getSizeLimitFor(context));
    }

    public static int getDefaultSizeLimit() {
        return DeviceUtils.isLargeFileSupported() ? LIMIT_HIGH : LIMIT_LOW;
    }

    /**
     * The context is not consulted, so every caller gets the same value as getDefaultSizeLimit.
     */
    public static int getSizeLimitFor(Context context) {
        return getDefaultSizeLimit();
    }

    private static TransportFileSizeValidator createTransportValidator(Context context, RenriTroConfig transport) {
        return new TransportFileSizeValidator(transport, getSizeLimitFor(context));
    }
}
