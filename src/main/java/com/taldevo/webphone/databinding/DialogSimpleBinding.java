/*
 * Gives a simple dialog typed access to its title, content text, icon and negative, neutral and
 * positive buttons. Both inflate methods inflate the dialog layout and hand its root to bind,
 * which looks up each child by id and throws a NullPointerException naming the first one it cannot
 * find. rootDialog is not looked up: it is the root view itself, so root and rootDialog always
 * refer to the same ConstraintLayout.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * Simple dialog layout.
 */
public final class DialogSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnNeutral;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ImageView icon;

  /**
   * Set from the root view rather than from a child lookup, so it is never reported missing.
   */
  @NonNull
  public final ConstraintLayout rootDialog;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  private DialogSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnNeutral, @NonNull Button btnPositive, @NonNull ImageView icon,
      @NonNull ConstraintLayout rootDialog, @NonNull TextView txtContent,
      @NonNull TextView txtTitle) {
    this.root = rootView;
    this.btnNegative = btnNegative;
    this.btnNeutral = btnNeutral;
    this.btnPositive = btnPositive;
    this.icon = icon;
    this.rootDialog = rootDialog;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so bind gets the layout root rather than the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view; the checks
    // run in a fixed order, so with every button absent only btnNegative is reported.
    missingId: {
      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      Button btnNeutral = ViewBindings.findChildViewById(rootView, id = R.id.btnNeutral);
      if (btnNeutral == null) {
        break missingId;
      }

      Button btnPositive = ViewBindings.findChildViewById(rootView, id = R.id.btnPositive);
      if (btnPositive == null) {
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, id = R.id.icon);
      if (icon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootDialog = (ConstraintLayout) rootView;

      TextView txtContent = ViewBindings.findChildViewById(rootView, id = R.id.txtContent);
      if (txtContent == null) {
        break missingId;
      }

      TextView txtTitle = ViewBindings.findChildViewById(rootView, id = R.id.txtTitle);
      if (txtTitle == null) {
        break missingId;
      }

      return new DialogSimpleBinding((ConstraintLayout) rootView, btnNegative, btnNeutral,
          btnPositive, icon, rootDialog, txtContent, txtTitle);
    }
    // getResourceName expands the numeric id into a package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
