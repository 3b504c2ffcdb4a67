/*
 * Binds the support screen layout, whose FrameLayout root is also its container view, so no child
 * lookups take place.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hp.quickdrop.R;

public final class SupportMainBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout lytContainer;

  private SupportMainBinding(@NonNull FrameLayout root, @NonNull FrameLayout lytContainer) {
    this.root = root;
    this.lytContainer = lytContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SupportMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this layout's own root. Adding it to a parent by hand needs that
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_support_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportMainBinding bind(@NonNull View rootView) {
    // This is the only check made, since no child view has to be found.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lytContainer and root are one object, so anything added to lytContainer goes directly under
    // the root.
    FrameLayout lytContainer = (FrameLayout) rootView;

    return new SupportMainBinding((FrameLayout) rootView, lytContainer);
  }
}
