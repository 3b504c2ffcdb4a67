/*
 * Connects the permission-required controls layout, whose root is a ConstraintLayout, to a main
 * button, a skip button and a label. inflate produces the view tree, and bind resolves the three
 * children by id. bind either returns a fully populated binding or throws with the name of the
 * first child it cannot find. The fields are final and set once in the private constructor, so
 * only bind can create an instance.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class OnboardingPermissionRequiredControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button mainBtn;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final TextView toPermissionLabel;

  private OnboardingPermissionRequiredControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button mainBtn, @NonNull Button skipBtn, @NonNull TextView toPermissionLabel) {
    this.root = rootView;
    this.mainBtn = mainBtn;
    this.skipBtn = skipBtn;
    this.toPermissionLabel = toPermissionLabel;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingPermissionRequiredControlsBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // The three lookups go main button, skip button, then label, and the first null stops the
    // sequence. If mainBtn exists but skipBtn does not, the label is never looked up and the
    // message names skipBtn.
    missingId: {
      id = R.id.mainBtn;
      Button mainBtn = ViewBindings.findChildViewById(rootView, R.id.mainBtn);
      if (mainBtn == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, R.id.skipBtn);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.toPermissionLabel;
      TextView toPermissionLabel = ViewBindings.findChildViewById(rootView, R.id.toPermissionLabel);
      if (toPermissionLabel == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new OnboardingPermissionRequiredControlsBinding((ConstraintLayout) rootView, mainBtn,
          skipBtn, toPermissionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingPermissionRequiredControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPermissionRequiredControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false and then calling addView gives the same result as
    // attaching directly, while still letting bind run on the returned root.
    View root = inflater.inflate(R.layout.onboarding_permission_required_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
