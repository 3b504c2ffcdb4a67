/*
 * Gives typed access to the code_sms_symbol layout, whose root is a single EditText with no
 * children to look up. inflate and inflateAndAttach both inflate the layout and hand the result to
 * bind, which only checks for null and casts it.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CodeSmsSymbolBinding implements ViewBinding {
  @NonNull
  private final EditText root;

  private CodeSmsSymbolBinding(@NonNull EditText rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return root;
  }

  @NonNull
  public static CodeSmsSymbolBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A null view fails the check above with a NullPointerException naming rootView. A view of
    // another type fails this cast with ClassCastException.
    return new CodeSmsSymbolBinding((EditText) rootView);
  }

  @NonNull
  public static CodeSmsSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static CodeSmsSymbolBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. When attachToParent is true, addView is called on parent,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.code_sms_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
