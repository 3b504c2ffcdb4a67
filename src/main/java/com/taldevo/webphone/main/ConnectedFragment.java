/*
 * Shows either a connecting layout or a connected layout with the peer's device name, chosen from
 * the session state reported by SessionFacadeImpl. Both listeners are created once in the
 * constructor, registered in onResume and removed in onPause, alongside starting and stopping the
 * connecting animation. Each listener callback reposts its view update onto the activity's UI
 * thread and is dropped when the fragment has no activity. A session change rebuilds the whole
 * view, while a peer-info change only refreshes the name label.
 */
package com.taldevo.webphone.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.databinding.ConnectedBinding;
import com.taldevo.webphone.session.NameProvider;
import com.taldevo.webphone.session.PeerDiscovery;
import com.taldevo.webphone.session.PeerNameRepository;
import com.taldevo.webphone.session.PeerNameRepositoryProvider;
import com.taldevo.webphone.session.SessionFacadeImpl;
import com.taldevo.webphone.settings.SettingsActivity;
import com.taldevo.webrtc.WebRtcSessionController;

/**
 * screen controller for connected screen.
 */
@SuppressWarnings("magicnumber")
public class ConnectedFragment extends Fragment {
    private static final String TAG = "ConnectedFragment";
    private ConnectedBinding binding;
    private SessionFacadeImpl sessionState;
    private PeerNameRepository session;
    private NameProvider.ReadyListener sessionListener;
    private PeerDiscovery.DiscoveryListener peerInfoListener;

    /**
     * Listeners are built here so the same instances are registered on every resume.
     */
    public ConnectedFragment() {
        sessionListener = () -> onSessionStateChanged();
        peerInfoListener =
                peerInfo -> onPeerInfoStateChanged(peerInfo);
    }

    private void onSessionStateChanged() {
        Logger.log(TAG, "session state change");
        runOnUiThread(() -> setupView());
    }

    private void onPeerInfoStateChanged(String peerInfo) {
        Logger.log(TAG, "peer info state change");
        runOnUiThread(() -> updateDeviceName());
    }

    private void onSettingsClick(View view) {
        Logger.log(TAG, "settings button.");
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Returns silently when getActivity() is null, for example after the fragment is detached, so
     * a late callback is discarded instead of dereferencing a missing activity.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    private void setupView() {
        Logger.log(TAG, "setupView");
        // Only CONNECTED counts as connected; CONNECTING and every other state show the connecting
        // layout.
        boolean isConnected =
                sessionState.getState() == WebRtcSessionController.SessionState.CONNECTED;
        binding.connectedLayout.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        binding.connectingLayout.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        updateDeviceName();
        // The settings listener is set again on every session change.
        binding.btnSettings.setOnClickListener(view -> onSettingsClick(view));
    }

    private void updateDeviceName() {
        Logger.log(TAG, "updateDeviceName");
        // While not connected the label is left untouched, keeping whatever text and visibility it
        // had before.
        if (sessionState.getState() != WebRtcSessionController.SessionState.CONNECTED) {
            return;
        }
        String deviceName = session.getPeerName();
        // A null or empty name hides the label and sets empty text; a name such as "Office PC"
        // makes it visible with that text.
        binding.deviceName.setVisibility(StringUtils.isNullOrEmpty(deviceName) ? View.GONE : View.VISIBLE);
        binding.deviceName.setText(StringUtils.isNullOrEmpty(deviceName) ? "" : deviceName);
    }

    @Override
    public @Nullable
    View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        Logger.log(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.connected, container, false);
        // Both collaborators are created here, so onResume and onPause depend on onCreateView
        // having run first.
        session = PeerNameRepositoryProvider.INSTANCE.createPeerNameRepository(getContext());
        sessionState = new SessionFacadeImpl();
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause");
        session.unregisterListener();
        sessionState.detach();
        // The connecting image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable connectAnimation =
                (AnimationDrawable) binding.topImageConnecting.getDrawable();
        connectAnimation.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        session.registerListener(peerInfoListener);
        sessionState.attach(sessionListener);
        AnimationDrawable connectAnimation =
                (AnimationDrawable) binding.topImageConnecting.getDrawable();
        connectAnimation.start();
    }
}
