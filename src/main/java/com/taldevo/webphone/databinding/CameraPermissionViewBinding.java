/*
 * Binds the camera permission layout, which exposes only its ConstraintLayout root and no child
 * views, so bind just checks and casts the view it is given.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

public final class CameraPermissionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private CameraPermissionViewBinding(@NonNull ConstraintLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CameraPermissionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPermissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not the parent, comes back. An attach request with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.camera_permision_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPermissionViewBinding bind(@NonNull View rootView) {
    // This explicit check makes a null view fail with a named NullPointerException before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraPermissionViewBinding((ConstraintLayout) rootView);
  }
}
