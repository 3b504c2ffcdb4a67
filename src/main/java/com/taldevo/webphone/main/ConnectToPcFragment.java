/*
 * Shows the connect-to-PC screen. Its primary button asks the hosting MainActivity2 to start
 * pairing, and its settings button opens SettingsActivity. A DiscoveryClient is built in
 * onCreateView, started with this fragment as listener in onResume, and stopped and unhooked in
 * onPause, so discovery runs only while the screen is resumed. When the client reports a published
 * room, its room and instance ids go to a new ServiceSessionController, which connects to them.
 */
package com.taldevo.webphone.main;

import android.content.Context;
import android.content.Intent;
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
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.databinding.ConnectToPcBinding2;
import com.taldevo.webphone.session.ControllerFactoryImpl;
import com.taldevo.webphone.settings.SettingsActivity;
import com.taldevo.webrtc.ConnectParams;
import com.taldevo.webrtc.DiscoveryClient;

/**
 * screen controller for connect to pc screen.
 */
@SuppressWarnings("checkstyle:magicnumber")
public class ConnectToPcFragment extends Fragment implements DiscoveryClient.RoomPublishedListener {
    private static final String TAG = "ConnectToPcFragment";
    private ConnectToPcBinding2 binding;
    private View.OnClickListener pairClickListener = view -> onPairClick(view);
    private DiscoveryClient connection;

    /**
     * Casts the host activity, so this fragment must be hosted by MainActivity2 or the click fails
     * with a ClassCastException.
     */
    private void onPairClick(View view) {
        ((MainActivity2) getActivity()).startPairing();
    }

    private void onSettingsClick(View view) {
        Logger.log(TAG, "settings button.");
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    private void setupView() {
        Logger.log(TAG, "setupView");
        binding.setPrimaryClickListener(pairClickListener);
        binding.btnSettings.setOnClickListener(view -> onSettingsClick(view));
    }

    @Override
    public void onRoomPublished(ConnectParams connectParams) {
        // A new controller is created for each published room, using this fragment's context.
        new ServiceSessionController(getContext())
                .connectInstance(connectParams.getRoomId(), connectParams.getInstanceId());
    }

    @Override
    public @Nullable
    View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        Logger.log(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.connect_to_pc, container, false);
        Context context = getContext();
        connection = new DiscoveryClient(new ControllerFactoryImpl(context));
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes onResume in reverse order: the client is stopped first, then its listener is
        // removed.
        connection.stop();
        connection.removeListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        // Click listeners are bound again on every resume, in addition to the binding done in
        // onCreateView.
        setupView();
        connection.addListener(this);
        connection.start();
    }
}
