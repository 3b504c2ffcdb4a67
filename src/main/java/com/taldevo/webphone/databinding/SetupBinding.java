/*
 * Binds the setup layout, a single FrameLayout used as a container for a fragment. No child lookup
 * is needed, so bind only checks the root for null and casts it.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

public final class SetupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout fragmentPlaceHolder;

  @NonNull
  private final FrameLayout rootView;

  private SetupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentPlaceHolder) {
    this.rootView = rootView;
    this.fragmentPlaceHolder = fragmentPlaceHolder;
  }

  @NonNull
  public static SetupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The placeholder is the root itself, so fragmentPlaceHolder and getRoot return the same
    // FrameLayout object.
    FrameLayout fragmentPlaceHolder = (FrameLayout) rootView;

    return new SetupBinding((FrameLayout) rootView, fragmentPlaceHolder);
  }

  @NonNull
  public static SetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView call below is the only attachment.
    View root = inflater.inflate(R.layout.setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
