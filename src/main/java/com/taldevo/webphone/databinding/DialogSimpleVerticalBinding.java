/*
 * Wraps a vertical dialog layout, giving typed access to three Buttons, an icon, a title, a
 * content TextView and the root ConstraintLayout. inflate and inflateAttached inflate the layout
 * and pass the result to bind. bind resolves six children by id in a fixed order and throws on the
 * first missing one. The root itself is exposed twice, as getRoot() and as rootDialog.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class DialogSimpleVerticalBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final Button btnNegative;

  @androidx.annotation.NonNull
  public final Button btnNeutral;

  @androidx.annotation.NonNull
  public final Button btnPositive;

  @androidx.annotation.NonNull
  public final ImageView icon;

  /**
   * Same object as rootView, because bind assigns the cast root rather than looking up a child.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout rootDialog;

  @androidx.annotation.NonNull
  public final TextView txtContent;

  @androidx.annotation.NonNull
  public final TextView txtTitle;

  private DialogSimpleVerticalBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull Button btnNegative, @androidx.annotation.NonNull Button btnNeutral,
      @androidx.annotation.NonNull Button btnPositive, @androidx.annotation.NonNull ImageView icon,
      @androidx.annotation.NonNull ConstraintLayout rootDialog,
      @androidx.annotation.NonNull TextView txtContent, @androidx.annotation.NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnNeutral = btnNeutral;
    this.btnPositive = btnPositive;
    this.icon = icon;
    this.rootDialog = rootDialog;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogSimpleVerticalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogSimpleVerticalBinding inflateAttached(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the parent only shapes the layout params. The view is added only
    // when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_simple_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogSimpleVerticalBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Lookups go negative, neutral, positive, icon, content, title. The id recorded just before
    // the failing lookup is the one reported after the break.
    missingId: {
      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnNeutral;
      Button btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is reused for rootDialog without a lookup, so this step cannot break out of the
      // block. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // content and title lookups.
      ConstraintLayout rootDialog = (ConstraintLayout) rootView;

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DialogSimpleVerticalBinding((ConstraintLayout) rootView, btnNegative, btnNeutral,
          btnPositive, icon, rootDialog, txtContent, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
