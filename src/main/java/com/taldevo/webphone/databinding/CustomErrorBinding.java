/*
 * Typed access to the views of the layout lodnon_activity_test, whose root is a LinearLayout. The
 * inflate overloads inflate that layout, optionally attach it to a parent, and then go through
 * bind. bind requires all six child views to be present and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class CustomErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final Button btnCrash;

  @NonNull
  public final Button btnCustomError;

  @NonNull
  public final Button btnLogs;

  @NonNull
  public final TextView lblCustomError;

  @NonNull
  public final EditText txtCustomError;

  private CustomErrorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionContainer, @NonNull Button btnCrash,
      @NonNull Button btnCustomError, @NonNull Button btnLogs, @NonNull TextView lblCustomError,
      @NonNull EditText txtCustomError) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.btnCrash = btnCrash;
    this.btnCustomError = btnCustomError;
    this.btnLogs = btnLogs;
    this.lblCustomError = lblCustomError;
    this.txtCustomError = txtCustomError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that inflate returns the layout root itself, not the
    // parent. Attaching, when requested, happens on the next line, and a null parent there throws.
    View root = inflater.inflate(R.layout.lodnon_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. A miss breaks out with id still holding the absent view's id.
    missingId: {
      id = R.id.actionContainer;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.btnCrash;
      Button btnCrash = ViewBindings.findChildViewById(rootView, id);
      if (btnCrash == null) {
        break missingId;
      }

      id = R.id.btnCustomError;
      Button btnCustomError = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomError == null) {
        break missingId;
      }

      id = R.id.btnLogs;
      Button btnLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnLogs == null) {
        break missingId;
      }

      id = R.id.lblCustomError;
      TextView lblCustomError = ViewBindings.findChildViewById(rootView, id);
      if (lblCustomError == null) {
        break missingId;
      }

      id = R.id.txtCustomError;
      EditText txtCustomError = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomError == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a LinearLayout, otherwise
      // ClassCastException. The six children must also all be non-null by this point.
      return new CustomErrorBinding((LinearLayout) rootView, actionContainer, btnCrash,
          btnCustomError, btnLogs, lblCustomError, txtCustomError);
    }
    // Converts the failing id to its "package:type/entry" resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
