/*
 * Provides a screen for choosing which identity-provider and signaling endpoints the app uses: the
 * default, a fixed staging host, or a typed host. The radio group listeners enable the free-text
 * input only for the "other" choice. Save writes the selected URLs into a UrlProvider obtained
 * from UrlProviderFactory, starts an AuthFlow with it and closes the screen, while Cancel closes
 * the screen without writing anything.
 */
package com.taldevo.webphone.boarding.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hp.quickdrop.R
import com.taldevo.webphone.backend.auth.AuthFlow
import com.taldevo.webphone.backend.url.UrlProvider
import com.taldevo.webphone.backend.url.UrlProviderFactory
import com.taldevo.webphone.databinding.BoardingTestBinding

class BoardingTestActivity : AppCompatActivity() {
    companion object {
        const val STG_IDP_HOST = "idp.stg.example"
        const val STG_QD_HOST = "qd.stg.example"
    }

    private lateinit var binding: BoardingTestBinding
    private lateinit var urlProvider: UrlProvider

    private fun idpConfigUrl(host: String): String {
        return "https://$host/.well-known/openid-configuration"
    }

    private fun signalUrl(host: String): String {
        return "https://$host/api/signal/"
    }

    private fun saveUrls() {
        when (binding.groupIdp.checkedRadioButtonId) {
            // The default choice stores an empty string rather than a URL. If no button in a group
            // is checked, no when branch matches and that field keeps its previous value.
            R.id.rbIdpDefault -> urlProvider.idpUrl = ""
            R.id.rbIdpSecondary -> urlProvider.idpUrl = idpConfigUrl(STG_IDP_HOST)
            R.id.rbIdpOther -> urlProvider.idpUrl = idpConfigUrl(binding.inputOtherIdp.text.toString())
        }

        when (binding.groupSignal.checkedRadioButtonId) {
            R.id.rbSignalDefault -> urlProvider.signalingUrl = ""
            R.id.rbSignalSecondary -> urlProvider.signalingUrl = signalUrl(STG_QD_HOST)
            R.id.rbSignalOther -> urlProvider.signalingUrl = signalUrl(binding.inputOtherSignaling.text.toString())
        }

        // Runs only after both fields are written, so the flow is created with the chosen
        // endpoints.
        AuthFlow.create(applicationContext, urlProvider).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BoardingTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val urlProviderFactory = UrlProviderFactory()
        urlProvider = urlProviderFactory.createUrlProvider(applicationContext)

        binding.rbIdpSecondary.text = STG_IDP_HOST
        binding.rbSignalSecondary.text = STG_QD_HOST

        // These listeners are registered before the default buttons are checked below, so that
        // initial check already disables both free-text inputs.
        binding.groupIdp.setOnCheckedChangeListener { group, checkedId ->
            when (group.checkedRadioButtonId) {
                R.id.rbIdpDefault, R.id.rbIdpSecondary -> binding.inputOtherIdp.isEnabled = false
                R.id.rbIdpOther -> {
                    binding.inputOtherIdp.isEnabled = true
                    binding.inputOtherIdp.requestFocus()
                }
            }
        }

        binding.groupSignal.setOnCheckedChangeListener { group, checkedId ->
            when (group.checkedRadioButtonId) {
                R.id.rbSignalDefault, R.id.rbSignalSecondary -> binding.inputOtherSignaling.isEnabled = false
                R.id.rbSignalOther -> {
                    binding.inputOtherSignaling.isEnabled = true
                    binding.inputOtherSignaling.requestFocus()
                }
            }
        }

        // Select the default endpoints
        binding.groupSignal.check(R.id.rbSignalDefault)
        binding.groupIdp.check(R.id.rbIdpDefault)

        binding.btnCancel.setOnClickListener {
            finish()
        }
        binding.btnSave.setOnClickListener {
            saveUrls()
            finish()
        }
    }
}
