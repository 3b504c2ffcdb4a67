/*
 * Shows the onboarding screen that switches between a connecting look and a connected look based
 * on the session state, and shows the peer's name once connected. Dependencies are built in
 * onCreate, the views are set up in onViewCreated, and listeners for session readiness and peer
 * discovery are attached in onResume and removed in onPause. Listener callbacks go through the
 * companion helpers, which log the event and then post the UI refresh through the host activity's
 * runOnUiThread. Alert callbacks are passed on to the host activity, and the remote-connect and
 * send-file actions appear only when their feature flags are on.
 */
package com.taldevo.webphone.app.boarding.onboarding.connected

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.utils.StringUtils
import com.taldevo.webphone.app.boarding.BoardingActions
import com.taldevo.webphone.app.main.boarding.view.BoardingErrorType
import com.taldevo.webphone.app.flow.transfer.send.SendFilesFactory
import com.taldevo.webphone.app.flow.transfer.send.SendFilesView
import com.taldevo.webphone.app.flow.transfer.send.TransferSendActions
import com.taldevo.webphone.app.remote_connect.RemoteConnectActivity
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.databinding.FragmentConnectedBinding
import com.taldevo.webphone.session.NameProvider
import com.taldevo.webphone.session.PeerDiscovery
import com.taldevo.webphone.session.PeerNameRepository
import com.taldevo.webphone.session.PeerNameRepositoryProvider
import com.taldevo.webphone.session.SessionFacadeImpl
import com.taldevo.webphone.utils.DeviceUtils
import com.taldevo.webphone.utils.viewBinding
import com.taldevo.webrtc.WebRtcSessionController

class ConnectedFragment : Fragment(), BoardingActions {

    /**
     * The helpers take the fragment as an explicit argument, so the listener objects below only
     * forward to them and hold no UI logic of their own.
     */
    companion object Factory {
        fun create(): ConnectedFragment = ConnectedFragment()
        private const val TAG = "ConnectedFragment"

        /**
         * The name argument is only logged; the subtitle later reads the name from
         * peerNameRepository, not from this value.
         */
        private fun onPeerInfoChanged(fragment: ConnectedFragment, name: String?) {
            Logger.debug(
                TAG,
                "peer info state change $name ${fragment.session.state}"
            )
            // If the fragment has no activity at this point, the refresh is dropped and nothing is
            // retried.
            fragment.runOnUiThread {
                updatePeerNameOnUi(fragment)
            }
        }

        private fun updatePeerNameOnUi(fragment: ConnectedFragment) =
            fragment.updatePeerName()

        private fun onSessionStateChanged(fragment: ConnectedFragment) {
            Logger.debug(TAG, "session state change ${fragment.session.state}")
            fragment.runOnUiThread {
                updateStateOnUi(fragment)
            }
        }

        private fun updateStateOnUi(fragment: ConnectedFragment) =
            fragment.updateConnectionState()

        /**
         * Does nothing when the fragment is detached; otherwise it starts the activity with a
         * scene transition that uses the clicked view as the shared element under the name
         * "remote".
         */
        private fun openRemoteConnect(fragment: ConnectedFragment, view: View) {
            fragment.activity?.also { activity ->
                val intent = Intent(activity, RemoteConnectActivity::class.java)
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "remote")
                fragment.startActivity(
                    intent,
                    options.toBundle()
                )
            }
        }
    }

    /**
     * The binding binds to the view inflated in onCreateView, so it can only be used from
     * onViewCreated until that view is destroyed.
     */
    private val binding by viewBinding(FragmentConnectedBinding::bind)
    private lateinit var peerNameRepository: PeerNameRepository

    private lateinit var session: SessionFacadeImpl
    private lateinit var featureProvider: FeatureFlags
    /**
     * Stays null unless the send-file flag was on in onCreate, which is why every use is
     * null-safe.
     */
    private var fileSender: TransferSendActions? = null

    /**
     * Runs in onCreate, so the lateinit fields are set before onViewCreated and onResume read
     * them.
     */
    private fun initDependencies() {
        val context = requireContext()
        peerNameRepository = PeerNameRepositoryProvider.createPeerNameRepository(context)
        session = SessionFacadeImpl()
        featureProvider = FeatureFlagsAccessor.get(context)
        if (featureProvider.isSendFileFromMainPageEnabled) {
            fileSender = SendFilesFactory.create(this)
        }
    }

    /**
     * Returns the host only if it implements BoardingActions; otherwise the alert callbacks below
     * are silently ignored.
     */
    private val boardingListener: BoardingActions?
        get() {
            val activity = activity
            if (activity is BoardingActions) {
                return activity
            }
            return null
        }

    override fun onAlertShown(alertType: BoardingErrorType) {
        boardingListener?.onAlertShown(alertType)
    }

    override fun onAlertDismissed(alertType: BoardingErrorType) {
        boardingListener?.onAlertDismissed(alertType)
    }

    /**
     * Session readiness re-renders the whole connecting or connected state, not just the name.
     */
    private val sessionListener = object : NameProvider.ReadyListener {
        override fun onReady() {
            onSessionStateChanged(this@ConnectedFragment)
        }
    }

    /**
     * A discovered peer refreshes only the subtitle name.
     */
    private val peerNameListener = object : PeerDiscovery.DiscoveryListener {
        override fun onPeerFound(name: String?) {
            onPeerInfoChanged(
                this@ConnectedFragment,
                name
            )
        }
    }

    /**
     * Returns quietly when the fragment is not attached to an activity.
     */
    private fun runOnUiThread(runnable: Runnable) {
        val activity = activity ?: return
        activity.runOnUiThread(runnable)
    }

    private fun showConnectedState() {
        binding.connectingBackground.visibility = View.GONE
        binding.connectedBackground.visibility = View.VISIBLE
        binding.title.setText(R.string.london_onboarding_connected)
        // On tablets the title is hidden here, and the subtitle keeps the app name that setUpViews
        // gave it.
        binding.title.visibility = if (DeviceUtils.isTablet().not()) View.VISIBLE else View.GONE
        binding.subTitle.visibility = View.VISIBLE
        binding.disclaimer.visibility = View.VISIBLE
        binding.sendFileActionView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.connectedImage.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_onboarding_connected
            )
        )
        // The connected state is now shown, so the peer name can be filled in.
        updatePeerName()
    }

    private fun showConnectingState() {
        binding.connectingBackground.visibility = View.VISIBLE
        binding.connectedBackground.visibility = View.GONE
        binding.title.setText(R.string.connecting)
        binding.title.visibility = View.VISIBLE
        // INVISIBLE keeps the subtitle's space in the layout, where GONE would collapse it.
        binding.subTitle.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.disclaimer.visibility = View.GONE
        binding.sendFileActionView.visibility = View.GONE
        binding.connectedImage.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_onboarding_connecting
            )
        )
    }

    private fun setUpSendFileAction() {
        // When the flag is off, fileSender is also null, so nothing is wired.
        if (!featureProvider.isSendFileFromMainPageEnabled) return
        activity?.let {
            val sendFilesView =
                SendFilesView(binding.sendFileActionView, it, this)
            fileSender?.attachView(sendFilesView)
            // The view and the presenter are linked both ways: attachView gives the presenter its
            // view, and setPresenter gives the view its presenter.
            fileSender?.let { presenter -> sendFilesView.setPresenter(presenter) }
        }
    }

    private fun setUpViews() {
        if (DeviceUtils.isTablet()) {
            binding.subTitle.visibility = View.VISIBLE
            binding.subTitle.text = getString(R.string.app_name)
        }
        // The flags are read again here with the nullable context rather than reusing
        // featureProvider.
        if (FeatureFlagsAccessor.get(context).isRemoteConnectEnabled) {
            binding.lytRemoteConnect.root.visibility = View.VISIBLE
            binding.lytRemoteConnect.txtRemoteTitle.setTextFromResource(R.string.london_remote_connect_setup_title)
            binding.lytRemoteConnect.connectButton.setOnClickListener {
                openRemoteConnect(this, it)
            }
        }
        setUpSendFileAction()
        // Draws the current state once before the listeners are attached in onResume.
        updateConnectionState()
    }

    private fun updateConnectionState() {
        // Only CONNECTING gives the connecting look; CONNECTED and any other state value fall
        // through to the connected look.
        if (session.state == WebRtcSessionController.SessionState.CONNECTING) {
            showConnectingState()
        } else {
            showConnectedState()
        }
    }

    /**
     * Changes the subtitle only on phones and only while CONNECTED. For example, a null or empty
     * name leaves the subtitle INVISIBLE with empty text, and a name such as "Pixel" makes it
     * VISIBLE with that text.
     */
    private fun updatePeerName() {
        if (DeviceUtils.isTablet()) return
        if (session.state != WebRtcSessionController.SessionState.CONNECTED) return
        val name = peerNameRepository.getPeerName()
        binding.subTitle.visibility =
            if (StringUtils.isNullOrEmpty(name)) View.INVISIBLE else View.VISIBLE
        binding.subTitle.text = if (StringUtils.isNullOrEmpty(name)) "" else name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_connected, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Undoes the registrations from onResume, so no callbacks post UI work while the fragment
        // is paused.
        peerNameRepository.unregisterListener()
        session.detach()
        fileSender?.stop()
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause; a state change after the first draw in onViewCreated arrives through
        // these listeners.
        peerNameRepository.registerListener(peerNameListener)
        session.attach(sessionListener)
        fileSender?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }
}
