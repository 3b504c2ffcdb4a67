/*
 * Binds the onboarding welcome layout, which has a RelativeLayout root, to typed fields for its
 * texts, icon, progress bar, Lottie animation, two guidelines and a nested binding for the actions
 * button container. inflate creates the layout and passes the root to bind. bind finds each
 * required child by id in a fixed order and throws with the resource name of the first one absent.
 * The nested container is turned into its own binding inside bind, so this class exposes that
 * binding rather than the raw container view.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hp.quickdrop.R;

public final class BoardingWelcomeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final BoardingActionsBtnContainerBinding boardingActionsBtnContainer;

  @NonNull
  public final AppCompatTextView boardingContinueBtnExplain;

  @NonNull
  public final ProgressBar boardingContinueProgressBar;

  @NonNull
  public final ImageView boardingIcon;

  /**
   * Bound from the id boarding_main_image; the constructor parameter boardingMainImage is stored
   * here under the shorter name.
   */
  @NonNull
  public final LottieAnimationView mainImage;

  @NonNull
  public final AppCompatTextView boardingSubtitle;

  @NonNull
  public final AppCompatTextView boardingTitle;

  @NonNull
  public final AppCompatTextView boardingTxtTerms;

  /**
   * This guideline and guidelineTop are both required, so a layout that drops either one makes
   * bind fail.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  private BoardingWelcomeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull BoardingActionsBtnContainerBinding boardingActionsBtnContainer,
      @NonNull AppCompatTextView boardingContinueBtnExplain,
      @NonNull ProgressBar boardingContinueProgressBar, @NonNull ImageView boardingIcon,
      @NonNull LottieAnimationView boardingMainImage, @NonNull AppCompatTextView boardingSubtitle,
      @NonNull AppCompatTextView boardingTitle, @NonNull AppCompatTextView boardingTxtTerms,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop) {
    this.root = rootView;
    this.boardingActionsBtnContainer = boardingActionsBtnContainer;
    this.boardingContinueBtnExplain = boardingContinueBtnExplain;
    this.boardingContinueProgressBar = boardingContinueProgressBar;
    this.boardingIcon = boardingIcon;
    this.mainImage = boardingMainImage;
    this.boardingSubtitle = boardingSubtitle;
    this.boardingTitle = boardingTitle;
    this.boardingTxtTerms = boardingTxtTerms;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BoardingWelcomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingWelcomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the inflater returns the layout root; attaching is
    // done separately below when asked.
    View root = inflater.inflate(R.layout.boarding_welcome_view, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingWelcomeViewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Checks run top to bottom, so if several views are absent the message names only the first,
    // starting from the actions container.
    missingId: {
      id = R.id.boarding_actions_btn_container;
      View boardingActionsBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardingActionsBtnContainer == null) {
        break missingId;
      }
      // Built right after the container is found and before the remaining lookups. Any exception
      // thrown by this nested bind is not caught here and does not become the missing-id message.
      BoardingActionsBtnContainerBinding actionsBtnContainer = BoardingActionsBtnContainerBinding.bind(boardingActionsBtnContainer);

      id = R.id.boarding_continue_btn_explain;
      AppCompatTextView continueBtnExplain = ViewBindings.findChildViewById(rootView, id);
      if (continueBtnExplain == null) {
        break missingId;
      }

      id = R.id.boarding_continue_progress_bar;
      ProgressBar continueProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (continueProgressBar == null) {
        break missingId;
      }

      id = R.id.boarding_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.boarding_main_image;
      LottieAnimationView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.boarding_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.boarding_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.boarding_txt_terms;
      AppCompatTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other view type fails this cast with
      // ClassCastException.
      return new BoardingWelcomeViewBinding((RelativeLayout) rootView, actionsBtnContainer,
          continueBtnExplain, continueProgressBar, icon, mainImage, subtitle, title, txtTerms,
          guidelineBottom, guidelineTop);
    }
    // getResourceName gives the package:type/name form, so the message identifies by name the
    // layout id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
