package com.taldevo.webphone.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.BuildConfig
import com.taldevo.webphone.boarding.view.MainActivity
import com.taldevo.webphone.databinding.SettingsScreenBinding
import com.taldevo.webphone.session.DeviceNameProvider
import com.taldevo.webphone.session.SessionTaskFactory

/**
 * Settings screen: device name, sound feedback, clearing the feed, version, legal links and
 * disconnecting from the PC.
 */
class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: SettingsScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val links = LinkRouterFactory.createRouter(this)
        binding.settingsBack.setOnClickListener { finish() }
        binding.settingsDeviceName.text = DeviceNameProvider().name
        binding.settingsVersion.text = BuildConfig.VERSION_NAME

        // The switch shows sound feedback as on when it is not muted.
        binding.soundFeedbackSwitch.isChecked = !AppPreferences.isSoundMute(this)
        binding.soundFeedbackSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.setSoundMute(this, !isChecked)
        }

        binding.settingsClearFeedBtn.setOnClickListener {
            RenriTroResetterFactory.createRenriTroReset(applicationContext).clearFeed()
        }
        binding.settingsPp.setOnClickListener { links.openPrivacyPolicy() }
        binding.settingsEula.setOnClickListener { links.openEula() }
        binding.settingsAbout.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(WebLinks(this).getAboutLink())))
        }
        binding.settingsUnpairBtn.setOnClickListener { disconnect() }
    }

    /**
     * Cancels the feed's transfers, disconnects the PC, unpairs from it (the same step boarding and
     * the pairing check take) and goes back to pairing.
     */
    private fun disconnect() {
        RenriTroResetterFactory.createRenriTroReset(applicationContext).clearAccount()
        DisconnectHandler().confirm(this, object : ConfirmationHandler.ConfirmationCallback {
            override fun onSuccess() {
                SessionTaskFactory.createSessionTask(applicationContext).execute()
                startActivity(
                    Intent(applicationContext, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                finish()
            }
        })
    }
}
