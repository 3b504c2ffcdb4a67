/*
 * Wraps the activity_remote_connect layout, a FrameLayout root that is also exposed as container.
 * bind checks for null and casts. inflate and inflateAndAttach inflate the layout and pass its
 * root to bind, without looking up any child views.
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

import java.util.Objects;

public final class RemoteConnectActivityBinding
    implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Refers to the same FrameLayout as root, so views added through it become direct children of
   * the inflated root.
   */
  @NonNull
  public final FrameLayout container;

  private RemoteConnectActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lytContainer) {
    this.root = rootView;
    this.container = lytContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RemoteConnectActivityBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // A root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout lytContainer = (FrameLayout) rootView;

    return new RemoteConnectActivityBinding((FrameLayout) rootView, lytContainer);
  }

  @NonNull
  public static RemoteConnectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static RemoteConnectActivityBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_remote_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
