/*
 * Wraps the onboarding camera controls layout, exposing three Buttons (scan, unable to connect,
 * use PIN code) and the root ConstraintLayout. inflate routes through inflateAttached, which
 * inflates the layout and calls bind. bind collects the three buttons by id and builds the
 * binding, or throws if any is absent.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class OnboardingCameraControlsViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final Button scanButton;

  @androidx.annotation.NonNull
  public final Button unableConnect;

  @androidx.annotation.NonNull
  public final Button usePinCodeButton;

  private OnboardingCameraControlsViewBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull Button scanButton,
      @androidx.annotation.NonNull Button unableConnect,
      @androidx.annotation.NonNull Button usePinCodeButton) {
    this.rootView = rootView;
    this.scanButton = scanButton;
    this.unableConnect = unableConnect;
    this.usePinCodeButton = usePinCodeButton;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static OnboardingCameraControlsViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static OnboardingCameraControlsViewBinding inflateAttached(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params during inflation. The view is attached afterwards,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_camera_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static OnboardingCameraControlsViewBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Checks run scanButton, unable_connect, usePinCodeButton. If, say, usePinCodeButton is
    // missing, the first two succeed, id ends as R.id.usePinCodeButton and the message names that
    // resource.
    missingId: {
      id = R.id.scanButton;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.unable_connect;
      Button unableConnect = ViewBindings.findChildViewById(rootView, id);
      if (unableConnect == null) {
        break missingId;
      }

      id = R.id.usePinCodeButton;
      Button usePinCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (usePinCodeButton == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
      return new OnboardingCameraControlsViewBinding((ConstraintLayout) rootView, scanButton,
          unableConnect, usePinCodeButton);
    }
    // The message carries the resource name of the id that failed, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
