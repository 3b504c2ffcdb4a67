/*
 * Application entry point that, on process start, publishes itself for static access, loads
 * sounds, reports a first launch and registers the activity helper. Depending on onboarding and
 * sign-in state, it then starts activity tracking, passes the signed-in user and session to
 * reporting, and clears the upload cache. It also supplies a default WorkManager configuration.
 * The order in onCreate matters: instance is set before any other step, and an early return when
 * not signed in skips both the reporting login and the cache clear.
 */
package com.taldevo.webphone

import android.app.Application
import android.util.Log
import androidx.work.Configuration
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper
import com.taldevo.webphone.boarding.logic.BoardingStageStore
import com.taldevo.webphone.reporting.ReportingManager
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.transfer.UploadCacheFactory
import com.taldevo.webphone.setup.FirstLaunchReporter
import com.taldevo.webphone.utils.ActivityHelper
import com.taldevo.webphone.utils.DeviceUtils
import com.taldevo.webphone.utils.player.SoundPlayer

class WebPhoneApplication : Application(), Configuration.Provider {

    companion object {
        private const val logTag = "WebPhoneApplication"
        const val fileProviderAuthority = "com.example.app.fileprovider"

        /**
         * Assigned in onCreate; reading it before the Application has been created throws
         * UninitializedPropertyAccessException, as with any unset lateinit.
         */
        lateinit var instance: WebPhoneApplication
            private set
    }

    private var setupController: FirstLaunchReporter? = null

    /**
     * WorkManager (the feed's pending reminder) takes its configuration from the app when the
     * startup provider has not initialised it.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private fun clearCache() {
        Log.d(logTag, "clearCache")
        UploadCacheFactory.createUploadCache(this).clear()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Log.d(logTag, "App created")

        // init media player
        SoundPlayer.load(this)

        setupController = FirstLaunchReporter(applicationContext)
        setupController?.reportIfFirstLaunch()

        // register activity holder
        ActivityHelper.register(this)

        // report first usage only once the welcome stage is completed
        if (DeviceUtils.shouldWaitForWelcome()) {
            // When the device must wait for the welcome stage, activity tracking and flavor setup
            // run only if WELCOME is already recorded as completed; otherwise they are skipped on
            // this start, while the else branch runs them at once.
            val isWelcomeDone = BoardingStageStore(applicationContext).isStageCompleted(BoardingStageStore.BoardingStage.WELCOME)
            if (isWelcomeDone) {
                ActivityHelper.start(applicationContext)
                ReportingManager.setParisFlavor(this)
            }
        } else {
            ActivityHelper.start(applicationContext)
            ReportingManager.setParisFlavor(this)
        }

        // report if signed in
        val features = FeatureFlagsAccessor.get(applicationContext)

        val authHelper = AnonymousAuthHelper(this)
        val pairingStore = DefaultPairingStore()
        // Without a signed-in user nothing is reported, and the method returns before clearCache,
        // so the upload cache is left as it is on this start.
        if (!authHelper.isSignedIn()) {
            return
        }

        // With multi-account enabled, user and session are reported only when a pairing exists;
        // with it disabled, being signed in is enough.
        if (features.isMultiAccountEnabled()) {
            if (pairingStore.isPaired()) {
                val userId = authHelper.getUserId()
                ReportingManager.onUserLogin(this, userId)
                val session = authHelper.getAccessToken()
                ReportingManager.setSessionId(this, session)
            }
        } else {
            val userId = authHelper.getUserId()
            ReportingManager.onUserLogin(this, userId)
            val session = authHelper.getAccessToken()
            ReportingManager.setSessionId(this, session)
        }

        // Reached only for signed-in users, whichever branch above ran, even when the
        // multi-account branch reported nothing.
        clearCache()
    }
}
