/*
 * Drives a ring image and a peer-name label from session and peer-discovery events while its
 * lifecycle owner is resumed. On resume it shows the stored peer name, subscribes to the session
 * manager and the name repository, and syncs the ring; on pause it unsubscribes from both. The
 * ring either spins a rotating connecting image or shows a static connected image, and the
 * animating flag stops repeated connecting events from restarting the spin.
 */
package com.taldevo.webphone.renriTro.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.hp.quickdrop.R;
import com.taldevo.webphone.session.PeerDiscovery;
import com.taldevo.webphone.session.PeerNameRepository;
import com.taldevo.webphone.session.SessionManager;

import org.jetbrains.annotations.Nullable;

public class SessionIndicatorViewController implements
        SessionManager.SessionStateListener,
        LifecycleObserver,
        PeerDiscovery.DiscoveryListener {

    private Context context;
    private ImageView glowConnectRing;
    /**
     * True while the rotate animation runs; set by showConnecting and reset by showConnected.
     */
    private Boolean animating = false;
    private TextView peerNameView;
    private PeerNameRepository peerNameRepository;
    private SessionManager sessionState;

    public SessionIndicatorViewController(Context c, ImageView glowRing, TextView peerName,
                                          PeerNameRepository peerNameRepository, SessionManager sessionState) {
        context = c;
        glowConnectRing = glowRing;
        peerNameView = peerName;
        this.peerNameRepository = peerNameRepository;
        this.sessionState = sessionState;
    }

    /**
     * Any state other than connecting is drawn as connected.
     */
    private void updateIndicator() {
        if (sessionState.isConnecting()) {
            showConnecting();
        } else {
            showConnected();
        }
    }

    private void showConnected() {
        if (glowConnectRing == null) {
            return;
        }

        // Clears the endless rotation before swapping the image, so the static connected ring does
        // not keep turning.
        glowConnectRing.clearAnimation();
        glowConnectRing.setImageResource(R.drawable.ic_connected_ring);
        animating = false;
    }

    private void showConnecting() {
        // Returning when already animating keeps a second onConnecting from restarting the spin
        // from its start angle.
        if (glowConnectRing == null || animating) {
            return;
        }
        glowConnectRing.setVisibility(View.VISIBLE);
        glowConnectRing.setImageResource(R.drawable.ic_connecting_quarter);
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_infinity);
        rotate.setInterpolator(new LinearInterpolator());
        glowConnectRing.startAnimation(rotate);
        animating = true;
    }

    @Override
    public void onConnecting() {
        showConnecting();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void addSessionListener() {
        // The stored name is shown at once; later names arrive through onPeerFound.
        peerNameView.setText(peerNameRepository.getPeerName());
        sessionState.addListener(this);
        peerNameRepository.registerListener(this);
        // Syncs the ring with any state change that happened while paused and unsubscribed.
        updateIndicator();
    }

    @Override
    public void onConnectCancelled() {
        showConnected();
    }

    @Override
    public void onPeerFound(@Nullable String peerName) {
        peerNameView.setText(peerName);
    }

    @Override
    public void onSessionRelayChanged(boolean isSessionRelay) {
        // A relay change of either value draws the connected ring.
        showConnected();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void removeSessionListener() {
        sessionState.removeListener(this);
        peerNameRepository.unregisterListener();
    }

    @Override
    public void onDisconnecting() {
    }


}
