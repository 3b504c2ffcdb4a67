/*
 * Wraps a single-row layout whose root is itself a CheckedTextView. That one view serves both as
 * getRoot() and as the text field. bind does no child lookups, only a null check and a cast.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

public final class RowSpinnerCountryBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final CheckedTextView rootView;

  @androidx.annotation.NonNull
  public final CheckedTextView text;

  private RowSpinnerCountryBinding(@androidx.annotation.NonNull CheckedTextView rootView,
      @androidx.annotation.NonNull CheckedTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @androidx.annotation.NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static RowSpinnerCountryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RowSpinnerCountryBinding inflateAttached(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Adding to it happens only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_spinner_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RowSpinnerCountryBinding bind(@androidx.annotation.NonNull View rootView) {
    // There is no id lookup here, so the only failure checked by hand is a null root, reported
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text is the root view itself, so both fields refer to one object. A root of any other type
    // throws ClassCastException.
    CheckedTextView text = (CheckedTextView) rootView;

    return new RowSpinnerCountryBinding((CheckedTextView) rootView, text);
  }
}
