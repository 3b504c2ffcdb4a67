/*
 * Gives the compose-note screen typed access to its back button, send button, note editor, menu
 * icon and label. Either inflate method inflates the layout and passes its root to bind, or a
 * caller hands an inflated root to bind directly. bind finds each child by id in a fixed order and
 * throws on the first absent one, so every constructed instance holds five non-null views plus the
 * root.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.EditTextLink;

/**
 * Compose note screen layout.
 */
public final class ComposeNoteBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to RelativeLayout, which throws
   * ClassCastException for any other root type.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditTextLink editNote;

  @NonNull
  public final AppCompatImageView itemMenu;

  @NonNull
  public final AppCompatTextView textNote;

  private ComposeNoteBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView btnBack,
      @NonNull Button btnSend, @NonNull EditTextLink editNote,
      @NonNull AppCompatImageView itemMenu, @NonNull AppCompatTextView textNote) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.editNote = editNote;
    this.itemMenu = itemMenu;
    this.textNote = textNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComposeNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done below so bind always receives the layout
    // root rather than the parent, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_compose_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup so that after a break it names the missing view; if
    // btnBack is found but btnSend is not, id equals R.id.btnSend.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      Button btnSend = ViewBindings.findChildViewById(rootView, id = R.id.btnSend);
      if (btnSend == null) {
        break missingId;
      }

      EditTextLink editNote = ViewBindings.findChildViewById(rootView, id = R.id.editNote);
      if (editNote == null) {
        break missingId;
      }

      AppCompatImageView itemMenu = ViewBindings.findChildViewById(rootView, id = R.id.itemMenu);
      if (itemMenu == null) {
        break missingId;
      }

      AppCompatTextView textNote = ViewBindings.findChildViewById(rootView, id = R.id.textNote);
      if (textNote == null) {
        break missingId;
      }

      return new ComposeNoteBinding((RelativeLayout) rootView, btnBack, btnSend, editNote, itemMenu,
          textNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
