/*
 * Binds a ConstraintLayout-rooted control strip made of a progress bar and two buttons. The
 * inflate overloads create the layout, and bind looks up progressBar, showPermission and skipBtn
 * in that order. It returns a binding only when all three exist, and otherwise reports the first
 * missing ID in a NullPointerException.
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

public final class OnboardingSimpleControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button showPermission;

  @NonNull
  public final Button skipBtn;

  /**
   * Private, so instances only come from bind after all three views were found.
   */
  private OnboardingSimpleControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull Button showPermission, @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.showPermission = showPermission;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSimpleControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSimpleControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root. Attaching is a separate step and throws
    // if parent is null.
    View root = inflater.inflate(R.layout.onboarding_simple_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSimpleControlsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks here to the throw, leaving later views unchecked.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.showPermission;
      // Both buttons are cast to Button, so the layout may use any Button subclass under these
      // IDs.
      Button showPermission = (Button) ViewBindings.findChildViewById(rootView, id);
      if (showPermission == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new OnboardingSimpleControlsBinding((ConstraintLayout) rootView, progressBar,
          showPermission, skipBtn);
    }
    // For example, with skipBtn missing but the other two present, id is R.id.skipBtn here, and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
