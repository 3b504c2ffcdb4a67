/*
 * Binds the remote_connect_files_draft layout, a ConstraintLayout with nine required children: two
 * ImageViews, two Buttons, an AppCompatTextView, an EditText, a LinearLayout, a RecyclerView and a
 * RelativeLayout. inflate builds the view tree and optionally adds it to the parent. bind then
 * looks up each child by id and passes all nine to the private constructor. The holder itself sets
 * no listeners, adapters or text.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class RemoteConnectFilesDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named as a button, this field is typed ImageView, so callers get only ImageView
   * methods on it.
   */
  @NonNull
  public final ImageView btnAddItem;

  @NonNull
  public final Button btnCancel;

  /**
   * Typed AppCompatTextView rather than Button, whatever its name suggests.
   */
  @NonNull
  public final AppCompatTextView btnExpandListTitle;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final RelativeLayout lytAddItem;

  private RemoteConnectFilesDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAddItem, @NonNull Button btnCancel,
      @NonNull AppCompatTextView btnExpandListTitle, @NonNull Button btnSend,
      @NonNull EditText editTextTextPersonName, @NonNull ImageView imgPreview,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView listItems,
      @NonNull RelativeLayout lytAddItem) {
    this.rootView = rootView;
    this.btnAddItem = btnAddItem;
    this.btnCancel = btnCancel;
    this.btnExpandListTitle = btnExpandListTitle;
    this.btnSend = btnSend;
    this.editTextTextPersonName = editTextTextPersonName;
    this.imgPreview = imgPreview;
    this.linearLayout = linearLayout;
    this.listItems = listItems;
    this.lytAddItem = lytAddItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteConnectFilesDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteConnectFilesDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is a separate step, so bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.remote_connect_files_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteConnectFilesDraftBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in order from btnAddItem to lytAddItem. findChildViewById searches
    // below the root, not the root itself. The first miss stops the search, so only the earliest
    // missing id is reported even if several are absent.
    missingId: {
      id = R.id.btnAddItem;
      ImageView btnAddItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddItem == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnExpandListTitle;
      AppCompatTextView btnExpandListTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandListTitle == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      EditText editTextTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.listItems;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.lytAddItem;
      RelativeLayout lytAddItem = ViewBindings.findChildViewById(rootView, id);
      if (lytAddItem == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // nine lookups have succeeded.
      return new RemoteConnectFilesDraftBinding((ConstraintLayout) rootView, btnAddItem, btnCancel,
          btnExpandListTitle, btnSend, editTextTextPersonName, imgPreview, linearLayout, listItems,
          lytAddItem);
    }
    // getResourceName turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
