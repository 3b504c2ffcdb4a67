package com.taldevo.webphone.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.KeyCharacterMap
import android.view.KeyEvent
import com.taldevo.webphone.BuildConfig

/**
 * Build-variant and device checks. The variant comes from the flavor in BuildConfig: the
 * "paris" region is the stage-based boarding app, "london" the step-onboarding app.
 */
object DeviceUtils {

    private const val REGION_PARIS = "paris"
    private const val REGION_LONDON = "london"
    private const val REGION_FEATURE = "feature"

    @JvmStatic fun isBoardingApp(): Boolean = BuildConfig.FLAVOR_REGION == REGION_PARIS

    @JvmStatic fun isLondonVariant(): Boolean = BuildConfig.FLAVOR_REGION == REGION_LONDON

    @JvmStatic fun isFeatureApp(): Boolean = BuildConfig.FLAVOR_REGION == REGION_FEATURE

    /** The step-onboarding flow. */
    @JvmStatic val isFlow: Boolean get() = isLondonVariant()

    @JvmStatic fun isTestFlavor(): Boolean = BuildConfig.FLAVOR_ENVIRONMENT != "production"

    /** The boarding app reports usage only after its welcome stage is accepted. */
    @JvmStatic fun shouldWaitForWelcome(): Boolean = isBoardingApp()

    @JvmStatic fun shouldUseBoardingDialog(): Boolean = isBoardingApp()

    @JvmStatic fun isPermissionSubtitleVariant(): Boolean = isBoardingApp()

    @JvmStatic fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    /** Files received in the boarding app go to its share feed; the other variants use media or both. */
    @JvmStatic fun isFeedTransferMode(): Boolean = isBoardingApp()

    @JvmStatic fun isMediaTransferMode(): Boolean = isLondonVariant()

    @JvmStatic fun isCombinedTransferMode(): Boolean = isFeatureApp()

    /** The privileged elevation plugin is used by the feature app only. */
    @JvmStatic fun isElevationSupported(): Boolean = isFeatureApp()

    @JvmStatic fun shouldHideAppIcon(): Boolean = isFeatureApp()

    @JvmStatic fun isFallbackHidden(): Boolean = isFeatureApp()

    /** Legal links open the backend's redirect pages instead of the fixed links. */
    @JvmStatic fun isRedirectEnabled(): Boolean = false

    @JvmStatic fun isDeviceValidationEnabled(): Boolean = true

    @JvmStatic fun isLargeFileSupported(): Boolean = true

    /** From Android 10 on, received files go to the shared media collections. */
    @JvmStatic fun useMediaDirectories(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic fun isKnoxSupported(): Boolean = try {
        Class.forName("com.samsung.android.knox.EnterpriseDeviceManager")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    @JvmStatic fun hasPhysicalNavigation(context: Context): Boolean =
        KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
}
