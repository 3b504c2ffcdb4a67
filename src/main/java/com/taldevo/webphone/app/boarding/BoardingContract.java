/*
 * Pairs a boarding view with a presenter. The view shows connection status and moves to the next
 * or the permission screen. Through BoardingActions it is also told when a BoardingErrorType alert
 * appears or closes.
 */
package com.taldevo.webphone.app.boarding;

import android.content.Context;
import android.content.Intent;

import com.taldevo.webrtc.WebRtcSessionController;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BoardingContract {

  interface BoardingView extends BoardingActions{

    /**
     * state may be null; the two flags report the mobile and relay links separately.
     */
    public void showConnectionStatus(@Nullable WebRtcSessionController.SessionState state, boolean mobileConnected, boolean relayConnected);

    public void showNextScreen();

    void showPermissionScreen();
  }

  interface BoardingPresenter {

    void setCode(@Nullable String code);

    void onStart();

    boolean canProceed();

    void onBackPressed();

    void openSettings();

    void onViewCreated();

    boolean isConnected();

    void requestPermissions();

    void handleResult(@NotNull Intent data);

    void skipIntro();

    void attachContext(@NotNull Context context);

    void attachView(@NotNull BoardingContract.BoardingView view);
  }
}
