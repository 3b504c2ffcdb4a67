/*
 * Binds the onboarding_notifications_dialog_controls_view layout, a ConstraintLayout holding a
 * progress bar and two buttons, to typed fields. inflate creates the tree and passes its root to
 * bind. bind finds the three children by ID in order and builds the binding, or throws an
 * exception naming the first ID it could not find.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class PermissionControlsBinding implements ViewBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button showPermissionBtn;

  @NonNull
  public final Button skipBtn;

  @NonNull
  private final ConstraintLayout rootView;

  private PermissionControlsBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull Button showPermissionBtn, @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.showPermissionBtn = showPermissionBtn;
    this.skipBtn = skipBtn;
  }

  @NonNull
  public static PermissionControlsBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the lookup that failed. For example, if progressBar and
    // showPermissionBtn exist but skipBtn does not, the message names R.id.skipBtn.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.showPermissionBtn;
      Button showPermissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (showPermissionBtn == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of any other type fails this cast.
      return new PermissionControlsBinding((ConstraintLayout) rootView, progressBar,
          showPermissionBtn, skipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PermissionControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters from it. Attaching is handled
    // below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.onboarding_notifications_dialog_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
