/*
 * Binds the onboarding_support_welcome layout and offers only its RelativeLayout root, with no
 * child views exposed as fields. bind checks the root for null and casts it; nothing else is
 * looked up, so bind never fails for a missing child.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

public final class OnboardingSupportWelcomeBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  private OnboardingSupportWelcomeBinding(@androidx.annotation.NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static OnboardingSupportWelcomeBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static OnboardingSupportWelcomeBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_support_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static OnboardingSupportWelcomeBinding bind(@androidx.annotation.NonNull View rootView) {
    // Java lets null pass a cast, so this check is what keeps a null root from producing a binding
    // whose getRoot() returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the inflated root is not a RelativeLayout.
    return new OnboardingSupportWelcomeBinding((RelativeLayout) rootView);
  }
}
