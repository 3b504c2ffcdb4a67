/*
 * Wraps the root LinearLayout of the floating_call_control layout so callers can inflate it or
 * adopt an already inflated view, then get the root back through getRoot. No child views are
 * looked up, so bind only checks for null and casts, and both inflate overloads end in bind.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

public final class FloatingCallControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FloatingCallControlBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FloatingCallControlBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FloatingCallControlBinding((LinearLayout) rootView);
  }

  @NonNull
  public static FloatingCallControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingCallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout
    // parameters without attaching it. The attach step below is then done explicitly.
    View root = inflater.inflate(R.layout.floating_call_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
