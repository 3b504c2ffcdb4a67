/*
 * Binds the permission-denied boarding layout: the inflate overloads create the layout, and bind
 * collects five required views under a ConstraintLayout root. The actions container is wrapped in
 * its own nested binding before the remaining text and icon lookups. The first absent ID aborts
 * the lookups and is reported by name in a NullPointerException. Every child here is cast to a
 * plain TextView or ImageView, so any subclass in the layout still binds.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class BoardingPermissionDeniedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding that gives access to the container's children, not the container view itself.
   */
  @NonNull
  public final BoardingActionsBtnContainerBinding boardingActionsBtnContainer;

  @NonNull
  public final TextView boardingContinueBtnExplain;

  @NonNull
  public final TextView boardingSubtitle;

  @NonNull
  public final TextView boardingTitle;

  @NonNull
  public final ImageView boardingTitleIcon;

  /**
   * Private, so bind is the only way to get an instance, and it supplies only views it found.
   */
  private BoardingPermissionDeniedBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoardingActionsBtnContainerBinding boardingActionsBtnContainer,
      @NonNull TextView boardingContinueBtnExplain, @NonNull TextView boardingSubtitle,
      @NonNull TextView boardingTitle, @NonNull ImageView boardingTitleIcon) {
    this.rootView = rootView;
    this.boardingActionsBtnContainer = boardingActionsBtnContainer;
    this.boardingContinueBtnExplain = boardingContinueBtnExplain;
    this.boardingSubtitle = boardingSubtitle;
    this.boardingTitle = boardingTitle;
    this.boardingTitleIcon = boardingTitleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root. Attaching is done separately
    // below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.boarding_permission_denied_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingPermissionDeniedBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping construction and reaching the throw with
    // id set to the missing view.
    missingId: {
      id = R.id.boarding_actions_btn_container;
      View boardingActionsBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardingActionsBtnContainer == null) {
        break missingId;
      }
      // Runs the container's bind before boarding_continue_btn_explain and the later IDs are
      // looked up.
      BoardingActionsBtnContainerBinding binding_boardingActionsBtnContainer = BoardingActionsBtnContainerBinding.bind(boardingActionsBtnContainer);

      id = R.id.boarding_continue_btn_explain;
      TextView boardingContinueBtnExplain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (boardingContinueBtnExplain == null) {
        break missingId;
      }

      id = R.id.boarding_subtitle;
      TextView boardingSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (boardingSubtitle == null) {
        break missingId;
      }

      id = R.id.boarding_title;
      TextView boardingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (boardingTitle == null) {
        break missingId;
      }

      id = R.id.boarding_title_icon;
      ImageView boardingTitleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (boardingTitleIcon == null) {
        break missingId;
      }

      // Only reached after all five lookups returned non-null. The root must be a ConstraintLayout
      // or the cast throws.
      return new BoardingPermissionDeniedBinding((ConstraintLayout) rootView,
          binding_boardingActionsBtnContainer, boardingContinueBtnExplain, boardingSubtitle,
          boardingTitle, boardingTitleIcon);
    }
    // Turns the failing ID into a readable name such as package:id/boarding_title_icon for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
