/*
 * Connects the onboarding progress layout to seven OnboardingStepView children arranged under a
 * LinearLayout root. inflate creates the tree from R.layout.onboarding_progress_view and passes
 * its root to bind. bind resolves step1 to step7 in order and builds the binding only after all
 * seven are found. The first missing step ends the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.app.l.boarding.onboarding.step.OnboardingStepView;

public final class OnboardingProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The step fields hold seven separate views matched by id, not by position; reordering the views
   * in the layout does not change which field refers to which view.
   */
  @NonNull
  public final OnboardingStepView step1;

  @NonNull
  public final OnboardingStepView step2;

  @NonNull
  public final OnboardingStepView step3;

  @NonNull
  public final OnboardingStepView step4;

  @NonNull
  public final OnboardingStepView step5;

  @NonNull
  public final OnboardingStepView step6;

  @NonNull
  public final OnboardingStepView step7;

  private OnboardingProgressBinding(@NonNull LinearLayout rootView, @NonNull OnboardingStepView step1,
      @NonNull OnboardingStepView step2, @NonNull OnboardingStepView step3, @NonNull OnboardingStepView step4,
      @NonNull OnboardingStepView step5, @NonNull OnboardingStepView step6, @NonNull OnboardingStepView step7) {
    this.root = rootView;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.step5 = step5;
    this.step6 = step6;
    this.step7 = step7;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingProgressBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run step1 through step7, and each null breaks to the throw. For example, a layout
    // that defines only step1 to step5 makes bind fail at step6, and the message names step6, not
    // step7.
    missingId: {
      id = R.id.step1;
      // The result is assigned to OnboardingStepView, so the view with this id must be that class
      // or a subclass; any other view type would throw ClassCastException at this assignment.
      OnboardingStepView step1 = ViewBindings.findChildViewById(rootView, R.id.step1);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      OnboardingStepView step2 = ViewBindings.findChildViewById(rootView, R.id.step2);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      OnboardingStepView step3 = ViewBindings.findChildViewById(rootView, R.id.step3);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step4;
      OnboardingStepView step4 = ViewBindings.findChildViewById(rootView, R.id.step4);
      if (step4 == null) {
        break missingId;
      }

      id = R.id.step5;
      OnboardingStepView step5 = ViewBindings.findChildViewById(rootView, R.id.step5);
      if (step5 == null) {
        break missingId;
      }

      id = R.id.step6;
      OnboardingStepView step6 = ViewBindings.findChildViewById(rootView, R.id.step6);
      if (step6 == null) {
        break missingId;
      }

      id = R.id.step7;
      OnboardingStepView step7 = ViewBindings.findChildViewById(rootView, R.id.step7);
      if (step7 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new OnboardingProgressBinding((LinearLayout) rootView, step1, step2, step3, step4,
          step5, step6, step7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to supply layout parameters here; the view is attached below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.onboarding_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
