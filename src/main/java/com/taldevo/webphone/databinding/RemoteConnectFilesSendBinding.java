/*
 * Holds typed references to the views of the remote_connect_files_send layout. These are a
 * ConstraintLayout root with cancel and done controls, an expand-list title, a RecyclerView, a
 * LinearLayout named list, and status and title texts. bind resolves seven children by id in a
 * fixed order and aborts with a NullPointerException at the first one missing, so any binding it
 * returns has every field set. inflate and inflateAndAttach only inflate the layout and delegate
 * to bind.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RemoteConnectFilesSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as AppCompatTextView, not Button. If the layout used a different class under btnCancel,
   * bind would throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView doneButton;

  @NonNull
  public final AppCompatTextView expandListTitle;

  /**
   * bind only finds this view. Nothing in this class sets an adapter on it.
   */
  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final AppCompatTextView sendStatus;

  @NonNull
  public final AppCompatTextView title;

  private RemoteConnectFilesSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnDone,
      @NonNull AppCompatTextView btnExpandListTitle, @NonNull RecyclerView listItems,
      @NonNull LinearLayout lytList, @NonNull AppCompatTextView txtSendStatus,
      @NonNull AppCompatTextView txtTitle) {
    this.root = rootView;
    this.cancelButton = btnCancel;
    this.doneButton = btnDone;
    this.expandListTitle = btnExpandListTitle;
    this.listItems = listItems;
    this.list = lytList;
    this.sendStatus = txtSendStatus;
    this.title = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RemoteConnectFilesSendBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. When a lookup returns null, the break leaves id pointing at
    // that view, and the code after the block reports it.
    int id;
    // Example: btnCancel and btnDone are found but btnExpandListTitle is absent. The third check
    // breaks, the remaining four lookups are skipped, and the message names the btnExpandListTitle
    // entry.
    missingId: {
      id = R.id.btnCancel;
      // Assigning to a typed local inserts a cast. A view with this id but of another class throws
      // ClassCastException here, not the missing-view error.
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      AppCompatTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnExpandListTitle;
      AppCompatTextView btnExpandListTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandListTitle == null) {
        break missingId;
      }

      id = R.id.listItems;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.lytList;
      LinearLayout lytList = ViewBindings.findChildViewById(rootView, id);
      if (lytList == null) {
        break missingId;
      }

      id = R.id.txtSendStatus;
      AppCompatTextView txtSendStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSendStatus == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only once all seven lookups are non-null.
      return new RemoteConnectFilesSendBinding((ConstraintLayout) rootView, btnCancel, btnDone,
          btnExpandListTitle, listItems, lytList, txtSendStatus, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RemoteConnectFilesSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static RemoteConnectFilesSendBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. A true attachToParent then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.remote_connect_files_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
