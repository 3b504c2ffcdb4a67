/*
 * Binds the support_welcome_view layout, whose ConstraintLayout root holds a continue button, two
 * guidelines, an icon image, a progress bar and terms and welcome texts. Both inflate overloads
 * pass the inflated root to bind, which fetches the seven children by id in field order and builds
 * the binding only when all are present. A missing child stops the lookup at once and throws a
 * NullPointerException carrying that child's resource name, so later ids are not checked.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class SupportWelcomeViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final Button btnContinue;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing; both guidelines are required
   * children all the same, and bind fails if either is absent.
   */
  @androidx.annotation.NonNull
  public final Guideline guidelineBottom;

  @androidx.annotation.NonNull
  public final Guideline guidelineTop;

  @androidx.annotation.NonNull
  public final ImageView imgIcons;

  @androidx.annotation.NonNull
  public final ProgressBar progressBar;

  @androidx.annotation.NonNull
  public final TextView txtTerms;

  @androidx.annotation.NonNull
  public final TextView txtWelcome;

  private SupportWelcomeViewBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull Button btnContinue, @androidx.annotation.NonNull Guideline guidelineBottom,
      @androidx.annotation.NonNull Guideline guidelineTop, @androidx.annotation.NonNull ImageView imgIcons,
      @androidx.annotation.NonNull ProgressBar progressBar, @androidx.annotation.NonNull TextView txtTerms,
      @androidx.annotation.NonNull TextView txtWelcome) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imgIcons = imgIcons;
    this.progressBar = progressBar;
    this.txtTerms = txtTerms;
    this.txtWelcome = txtWelcome;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SupportWelcomeViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Null parent with no attach: the view comes back detached and without parent-provided layout
    // params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SupportWelcomeViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false here; attaching is done by addView below, which calls into parent
    // and so requires it non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.support_welcome_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SupportWelcomeViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.btnContinue;
      // findChildViewById returns null instead of throwing when no view has the id, which is what
      // the break relies on.
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      id = R.id.imgIcons;
      ImageView imgIcons = ViewBindings.findChildViewById(rootView, id);
      if (imgIcons == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      TextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      id = R.id.txtWelcome;
      TextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all lookups, so a wrong root type surfaces as
      // ClassCastException rather than a missing-view error.
      return new SupportWelcomeViewBinding((ConstraintLayout) rootView, btnContinue,
          guidelineBottom, guidelineTop, imgIcons, progressBar, txtTerms, txtWelcome);
    }
    // For a root lacking only txtTerms, the first five lookups pass, id is R.id.txtTerms, and the
    // message ends in ":id/txtTerms".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
