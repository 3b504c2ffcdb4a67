/*
 * Wraps the boarding action-buttons layout, exposing two Buttons and a TextView by field name next
 * to the root ConstraintLayout. Both inflate paths create the view tree and then call bind. bind
 * looks up each child by id and either returns a full binding or throws on the first view it
 * cannot find.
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

public final class BoardingActionButtonsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final Button boardingContinueBtn;

  @androidx.annotation.NonNull
  public final Button boardingRejectBtn;

  @androidx.annotation.NonNull
  public final TextView boardingSkipBtn;

  private BoardingActionButtonsBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull Button boardingContinueBtn,
      @androidx.annotation.NonNull Button boardingRejectBtn,
      @androidx.annotation.NonNull TextView boardingSkipBtn) {
    this.rootView = rootView;
    this.boardingContinueBtn = boardingContinueBtn;
    this.boardingRejectBtn = boardingRejectBtn;
    this.boardingSkipBtn = boardingSkipBtn;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BoardingActionButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BoardingActionButtonsBinding inflateAttached(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params that match
    // the parent. The root is then added only if attachToParent is true, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.boarding_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BoardingActionButtonsBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Lookups run in the order continue, reject, skip. id is set before each lookup, so a break
    // leaves it naming the first missing view. For example, if only the reject button is absent,
    // the exception reports R.id.boarding_reject_btn and the skip view is never searched.
    missingId: {
      id = R.id.boarding_continue_btn;
      Button boardingContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (boardingContinueBtn == null) {
        break missingId;
      }

      id = R.id.boarding_reject_btn;
      Button boardingRejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (boardingRejectBtn == null) {
        break missingId;
      }

      id = R.id.boarding_skip_btn;
      TextView boardingSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (boardingSkipBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new BoardingActionButtonsBinding((ConstraintLayout) rootView, boardingContinueBtn,
          boardingRejectBtn, boardingSkipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
