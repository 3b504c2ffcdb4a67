/*
 * Binds the item_phone_contact layout: a ConstraintLayout root with a block button and a text view
 * for the phone owner. bind finds both children by id, in that order, and throws on the first one
 * missing, so a returned binding always has both fields set. The inflate methods go through bind
 * after inflating.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PhoneContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button blockButton;

  @NonNull
  public final TextView phoneOwner;

  private PhoneContactItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button blockButton,
      @NonNull TextView phoneOwner) {
    this.root = rootView;
    this.blockButton = blockButton;
    this.phoneOwner = phoneOwner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhoneContactItemBinding bind(@NonNull View rootView) {
    int id;
    // If blockButton is absent, the phoneOwner lookup never runs. id keeps R.id.blockButton, and
    // the message names that entry.
    missingId: {
      id = R.id.blockButton;
      Button blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.phoneOwner;
      TextView phoneOwner = ViewBindings.findChildViewById(rootView, id);
      if (phoneOwner == null) {
        break missingId;
      }

      return new PhoneContactItemBinding((ConstraintLayout) rootView, blockButton, phoneOwner);
    }
    // Turns the numeric id into its resource name so the NullPointerException message is readable.
    // bind throws here instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhoneContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static PhoneContactItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching to it with attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_phone_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
