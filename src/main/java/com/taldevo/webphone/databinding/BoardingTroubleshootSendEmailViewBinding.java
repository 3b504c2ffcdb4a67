/*
 * Binds the boarding_troubleshoot_send_email_view layout, a ConstraintLayout whose children
 * include an email input, title texts, an error row, guidelines, a progress bar and an included
 * actions-button container. Both inflate overloads end in bind, which looks up each child by id in
 * a fixed order and stops at the first missing one by throwing with that id's resource name. The
 * included container is not kept as a plain view: it is wrapped in its own
 * BoardingActionsBtnContainerBinding, so callers reach its contents through that nested binding. A
 * binding returned from bind has every field set.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class BoardingTroubleshootSendEmailViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatImageView backArrow;

  /**
   * Nested binding for the included layout, built from the view found under
   * boarding_actions_btn_container rather than stored as a raw View.
   */
  @androidx.annotation.NonNull
  public final BoardingActionsBtnContainerBinding boardingActionsBtnContainer;

  @androidx.annotation.NonNull
  public final ProgressBar boardingContinueProgressBar;

  @androidx.annotation.NonNull
  public final TextView boardingTitle;

  @androidx.annotation.NonNull
  public final EditText emailInput;

  @androidx.annotation.NonNull
  public final TextView emailNoticeTxv;

  @androidx.annotation.NonNull
  public final ImageView imgCaution;

  @androidx.annotation.NonNull
  public final ConstraintLayout lytEmail;

  @androidx.annotation.NonNull
  public final RelativeLayout lytError;

  @androidx.annotation.NonNull
  public final TextView subTitle;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing; it is bound here like any other
   * child with an id.
   */
  @androidx.annotation.NonNull
  public final Guideline subTitleLimit;

  @androidx.annotation.NonNull
  public final Guideline titleLimit;

  @androidx.annotation.NonNull
  public final TextView txtError;

  private BoardingTroubleshootSendEmailViewBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull AppCompatImageView backArrow,
      @androidx.annotation.NonNull BoardingActionsBtnContainerBinding boardingActionsBtnContainer,
      @androidx.annotation.NonNull ProgressBar boardingContinueProgressBar,
      @androidx.annotation.NonNull TextView boardingTitle, @androidx.annotation.NonNull EditText emailInput,
      @androidx.annotation.NonNull TextView emailNoticeTxv, @androidx.annotation.NonNull ImageView imgCaution,
      @androidx.annotation.NonNull ConstraintLayout lytEmail, @androidx.annotation.NonNull RelativeLayout lytError,
      @androidx.annotation.NonNull TextView subTitle, @androidx.annotation.NonNull Guideline subTitleLimit,
      @androidx.annotation.NonNull Guideline titleLimit, @androidx.annotation.NonNull TextView txtError) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.boardingActionsBtnContainer = boardingActionsBtnContainer;
    this.boardingContinueProgressBar = boardingContinueProgressBar;
    this.boardingTitle = boardingTitle;
    this.emailInput = emailInput;
    this.emailNoticeTxv = emailNoticeTxv;
    this.imgCaution = imgCaution;
    this.lytEmail = lytEmail;
    this.lytError = lytError;
    this.subTitle = subTitle;
    this.subTitleLimit = subTitleLimit;
    this.titleLimit = titleLimit;
    this.txtError = txtError;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BoardingTroubleshootSendEmailViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params come from a parent and, with attachToParent
    // false, nothing is attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BoardingTroubleshootSendEmailViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false; attaching happens separately below, so
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.boarding_troubleshoot_send_email_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BoardingTroubleshootSendEmailViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Each step writes id before the lookup, so when a lookup returns null the id of that very
      // view is what the code after the block reports.
      id = R.id.backArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.boarding_actions_btn_container;
      // Found as a plain View; only its presence is checked here before it is handed to the nested
      // binding.
      View boardingActionsBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardingActionsBtnContainer == null) {
        break missingId;
      }
      // Wraps the included view at once, so the constructor receives the nested binding rather
      // than the View; if this call throws, no later ids are checked.
      BoardingActionsBtnContainerBinding binding_boardingActionsBtnContainer = BoardingActionsBtnContainerBinding.bind(boardingActionsBtnContainer);

      id = R.id.boarding_continue_progress_bar;
      ProgressBar boardingContinueProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (boardingContinueProgressBar == null) {
        break missingId;
      }

      id = R.id.boarding_title;
      TextView boardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardingTitle == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_notice_txv;
      TextView emailNoticeTxv = ViewBindings.findChildViewById(rootView, id);
      if (emailNoticeTxv == null) {
        break missingId;
      }

      id = R.id.imgCaution;
      ImageView imgCaution = ViewBindings.findChildViewById(rootView, id);
      if (imgCaution == null) {
        break missingId;
      }

      id = R.id.lytEmail;
      ConstraintLayout lytEmail = ViewBindings.findChildViewById(rootView, id);
      if (lytEmail == null) {
        break missingId;
      }

      id = R.id.lytError;
      RelativeLayout lytError = ViewBindings.findChildViewById(rootView, id);
      if (lytError == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subTitleLimit;
      Guideline subTitleLimit = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLimit == null) {
        break missingId;
      }

      id = R.id.titleLimit;
      Guideline titleLimit = ViewBindings.findChildViewById(rootView, id);
      if (titleLimit == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException only after all thirteen lookups succeed.
      return new BoardingTroubleshootSendEmailViewBinding((ConstraintLayout) rootView, backArrow,
          binding_boardingActionsBtnContainer, boardingContinueProgressBar, boardingTitle,
          emailInput, emailNoticeTxv, imgCaution, lytEmail, lytError, subTitle, subTitleLimit,
          titleLimit, txtError);
    }
    // getResourceName turns the int id into a "package:type/entry" string; if lytError were absent
    // after the first eight views were found, the message would end in ":id/lytError".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
