/*
 * Wraps the code_pin_symbol layout, whose root is itself an EditText, so bind has no children to
 * find and only checks and casts the root.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

import java.util.Objects;

public final class CodePinSymbolBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  private CodePinSymbolBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static CodePinSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodePinSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.code_pin_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodePinSymbolBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView. A non-null root of
    // another class fails on the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    return new CodePinSymbolBinding((EditText) rootView);
  }
}
