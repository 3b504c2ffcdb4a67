/*
 * Binds the permission request layout, whose root is a FrameLayout used as the placeholder, so
 * bind needs no child lookups.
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

public final class PermissionRequestActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * This is the same object as the root, so getRoot and this field return one view.
   */
  @NonNull
  public final FrameLayout frameLayoutPlaceHolder;

  private PermissionRequestActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutFragmentPlaceHolder) {
    this.root = rootView;
    this.frameLayoutPlaceHolder = frameLayoutFragmentPlaceHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PermissionRequestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRequestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the FrameLayout root itself is returned. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.permission_request_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRequestActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The placeholder is the root cast to FrameLayout; a root of any other type throws
    // ClassCastException here.
    FrameLayout frameLayoutFragmentPlaceHolder = (FrameLayout) rootView;

    return new PermissionRequestActivityBinding((FrameLayout) rootView,
        frameLayoutFragmentPlaceHolder);
  }
}
