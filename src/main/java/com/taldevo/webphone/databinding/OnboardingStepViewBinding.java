/*
 * Binds a layout whose root is itself the AppCompatImageView, so stepView and getRoot() return the
 * same object. There are no child lookups: bind only checks the root for null and casts it.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

public final class OnboardingStepViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final AppCompatImageView rootView;

  @androidx.annotation.NonNull
  public final AppCompatImageView stepView;

  private OnboardingStepViewBinding(@androidx.annotation.NonNull AppCompatImageView rootView,
      @androidx.annotation.NonNull AppCompatImageView stepView) {
    this.rootView = rootView;
    this.stepView = stepView;
  }

  @Override
  @androidx.annotation.NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static OnboardingStepViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static OnboardingStepViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // No view is attached during inflation; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static OnboardingStepViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding whose fields are null could
    // be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not an AppCompatImageView.
    AppCompatImageView stepView = (AppCompatImageView) rootView;

    return new OnboardingStepViewBinding((AppCompatImageView) rootView, stepView);
  }
}
