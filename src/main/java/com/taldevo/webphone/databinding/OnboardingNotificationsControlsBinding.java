/*
 * Gives typed access to the four views of the onboarding_notifications_controls_view layout under
 * a ConstraintLayout root. Callers get an instance from inflate, which creates the tree and hands
 * its root to bind, or from bind on a view they already hold. bind looks each child up by ID,
 * stops at the first absent one and throws a NullPointerException naming it. The private
 * constructor is reached only from bind, so an instance exists only once all four children are
 * found.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.TextViewHtml;

public final class OnboardingNotificationsControlsBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout root;

  /**
   * Declared as TextViewHtml, so the view under this ID must be that class or a subclass, or bind
   * fails with ClassCastException.
   */
  @androidx.annotation.NonNull
  public final TextViewHtml notificationInstruction;

  @androidx.annotation.NonNull
  public final ProgressBar progressBar;

  @androidx.annotation.NonNull
  public final Button showPermissionBtn;

  @androidx.annotation.NonNull
  public final Button skipBtn;

  private OnboardingNotificationsControlsBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextViewHtml notificationInstruction,
      @androidx.annotation.NonNull ProgressBar progressBar,
      @androidx.annotation.NonNull Button showPermissionBtn, @androidx.annotation.NonNull Button skipBtn) {
    this.root = rootView;
    this.notificationInstruction = notificationInstruction;
    this.progressBar = progressBar;
    this.showPermissionBtn = showPermissionBtn;
    this.skipBtn = skipBtn;
  }

  @androidx.annotation.NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static OnboardingNotificationsControlsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static OnboardingNotificationsControlsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the inflated ConstraintLayout as the
    // value passed to bind.
    View root = inflater.inflate(R.layout.onboarding_notifications_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static OnboardingNotificationsControlsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Remembers the ID of the first missing view for the error message.
    int id;
    // Lookups run in field order. For example, with notificationInstruction and progressBar found
    // but showPermissionBtn absent, id holds R.id.showPermissionBtn when the break occurs, and
    // skipBtn is never searched.
    missingId: {
      id = R.id.notificationInstruction;
      TextViewHtml notificationInstruction = (TextViewHtml) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.notificationInstruction);
      if (notificationInstruction == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.showPermissionBtn;
      Button showPermissionBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.showPermissionBtn);
      if (showPermissionBtn == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.skipBtn);
      if (skipBtn == null) {
        break missingId;
      }

      return new OnboardingNotificationsControlsBinding((ConstraintLayout) rootView,
          notificationInstruction, progressBar, showPermissionBtn, skipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
