/*
 * Wraps a small dialog layout with an OK button, a contact name text and a title text under a
 * LinearLayout root. inflate builds dialog_send_files_reject and passes the new root to bind. bind
 * looks up the three children in order and either returns a fully populated binding or throws,
 * naming the first id it could not find. The fields are final and set once in the private
 * constructor.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class DialogSendFilesRejectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final AppCompatTextView contactNameText;

  @NonNull
  public final AppCompatTextView titleText;

  private DialogSendFilesRejectBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull AppCompatTextView txtContactName, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.okButton = btnOk;
    this.contactNameText = txtContactName;
    this.titleText = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendFilesRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendFilesRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. attachToParent is handled separately by addView,
    // so bind receives the dialog's root, not the parent.
    View root = inflater.inflate(R.layout.dialog_send_files_reject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendFilesRejectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order decides the error message: if btnOk is present but txtContactName is absent, the
      // break leaves id at R.id.txtContactName and txtTitle is never searched.
      id = R.id.btnOk;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.txtContactName;
      AppCompatTextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new DialogSendFilesRejectBinding((LinearLayout) rootView, okButton, contactNameText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
