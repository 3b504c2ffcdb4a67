/*
 * Gives onboarding pairing controls typed access to an end button, a pair button and a permission
 * label. Both inflate methods inflate the pair-controls layout and pass its root to bind, which
 * checks the three children by id in order and throws a NullPointerException naming the first
 * missing one.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * Pair controls layout for onboarding screens.
 */
public final class PairControlsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button endBtn;

  @NonNull
  public final Button pairBtn;

  @NonNull
  public final TextView toPermissionLabel;

  private PairControlsBinding(@NonNull ConstraintLayout rootView, @NonNull Button endBtn,
      @NonNull Button pairBtn, @NonNull TextView toPermissionLabel) {
    this.root = rootView;
    this.endBtn = endBtn;
    this.pairBtn = pairBtn;
    this.toPermissionLabel = toPermissionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PairControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_bl_pair_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairControlsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id holds the id of the lookup in progress, so a break reports exactly that view; if endBtn
    // and pairBtn exist but toPermissionLabel does not, id is R.id.toPermissionLabel.
    missingId: {
      id = R.id.endBtn;
      Button endBtn = ViewBindings.findChildViewById(rootView, id);
      if (endBtn == null) {
        break missingId;
      }

      Button pairBtn = ViewBindings.findChildViewById(rootView, id = R.id.pairBtn);
      if (pairBtn == null) {
        break missingId;
      }

      TextView toPermissionLabel = ViewBindings.findChildViewById(rootView, id = R.id.toPermissionLabel);
      if (toPermissionLabel == null) {
        break missingId;
      }

      return new PairControlsBinding((ConstraintLayout) rootView, endBtn, pairBtn,
          toPermissionLabel);
    }
    // The numeric id becomes a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
