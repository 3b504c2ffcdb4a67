/*
 * Holds typed references to every view the boarding permission layout needs, so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind finds each required child by ID in a fixed order, wraps the actions container in its own
 * nested binding, and builds the instance only after all seven are found. If a lookup returns
 * null, bind stops at that ID and throws a NullPointerException naming it. A child of the wrong
 * class, or a root that is not a ConstraintLayout, fails with ClassCastException instead.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class BoardingPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than the raw container view, so the container's own children are
   * reached through this object.
   */
  @NonNull
  public final BoardingActionsBtnContainerBinding boardingActionsBtnContainer;

  @NonNull
  public final ImageView boardingIcon;

  @NonNull
  public final ImageView boardingMainImage;

  @NonNull
  public final AppCompatTextView boardingSubtitle;

  @NonNull
  public final AppCompatTextView boardingTitle;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private BoardingPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoardingActionsBtnContainerBinding boardingActionsBtnContainer,
      @NonNull ImageView boardingIcon, @NonNull ImageView boardingMainImage,
      @NonNull AppCompatTextView boardingSubtitle, @NonNull AppCompatTextView boardingTitle,
      @NonNull AppCompatTextView description, @NonNull Guideline guidelineTop) {
    this.rootView = rootView;
    this.boardingActionsBtnContainer = boardingActionsBtnContainer;
    this.boardingIcon = boardingIcon;
    this.boardingMainImage = boardingMainImage;
    this.boardingSubtitle = boardingSubtitle;
    this.boardingTitle = boardingTitle;
    this.description = description;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent, while
    // still using parent, when given, to build its layout params. The optional addView then
    // attaches it. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.boarding_permission_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingPermissionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Each break leaves this block and jumps straight to the throw below, with id still holding
    // the lookup that failed.
    missingId: {
      id = R.id.boarding_actions_btn_container;
      View boardingActionsBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardingActionsBtnContainer == null) {
        break missingId;
      }
      // The container's own bind runs here, before boarding_icon and the later IDs are checked.
      BoardingActionsBtnContainerBinding binding_boardingActionsBtnContainer = BoardingActionsBtnContainerBinding.bind(boardingActionsBtnContainer);

      id = R.id.boarding_icon;
      ImageView boardingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (boardingIcon == null) {
        break missingId;
      }

      id = R.id.boarding_main_image;
      ImageView boardingMainImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (boardingMainImage == null) {
        break missingId;
      }

      id = R.id.boarding_subtitle;
      AppCompatTextView boardingSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (boardingSubtitle == null) {
        break missingId;
      }

      id = R.id.boarding_title;
      AppCompatTextView boardingTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (boardingTitle == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new BoardingPermissionBinding((ConstraintLayout) rootView,
          binding_boardingActionsBtnContainer, boardingIcon, boardingMainImage, boardingSubtitle,
          boardingTitle, description, guidelineTop);
    }
    // For example, if boarding_title is absent, id is R.id.boarding_title at the break, so the
    // message ends with a full name of the form package:id/boarding_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
