/*
 * Binds the two buttons of an onboarding discovery controls view, an end button and a
 * show-permission button, inside a ConstraintLayout root. Control runs from inflate into bind,
 * which resolves endBtn and then showPermission. The constructor stores them only after both are
 * found, and a missing child ends in a NullPointerException carrying its resource name.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class OnboardingBlDiscoveryControlsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button endButton;

  @NonNull
  public final Button showPermissionButton;

  private OnboardingBlDiscoveryControlsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button endBtn, @NonNull Button showPermission) {
    this.rootView = rootView;
    this.endButton = endBtn;
    this.showPermissionButton = showPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBlDiscoveryControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBlDiscoveryControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView afterwards, so
    // bind sees this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.onboarding_bl_discovery_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBlDiscoveryControlsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If endBtn is missing, the break happens here and showPermission is never looked up, so the
      // message names endBtn only.
      id = R.id.endBtn;
      Button endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.showPermission;
      Button showPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (showPermissionButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new OnboardingBlDiscoveryControlsViewBinding((ConstraintLayout) rootView, endButton,
          showPermissionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
