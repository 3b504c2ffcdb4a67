/*
 * Wraps the code_pin_view layout, whose root LinearLayout is also exposed as container. An
 * instance comes from inflate, inflateAndAttach or bind on an existing view. Every route ends in
 * bind, which looks up no child views.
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

import java.util.Objects;

public final class CodePinViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This is the same object as root, because bind passes one view for both. Changes made through
   * either field affect the other.
   */
  @NonNull
  public final LinearLayout container;

  private CodePinViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytCode) {
    this.root = rootView;
    this.container = lytCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CodePinViewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // Throws ClassCastException if the view is not a LinearLayout.
    LinearLayout lytCode = (LinearLayout) rootView;

    return new CodePinViewBinding((LinearLayout) rootView, lytCode);
  }

  @NonNull
  public static CodePinViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static CodePinViewBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.code_pin_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
