/*
 * Connects the overlay permission support layout, whose root is a ConstraintLayout, to a start
 * button, two guidelines, an image and two text views. inflate builds the tree from
 * R.layout.support_overlay_permissions_view and passes the root to bind. bind looks up all six
 * children in order and returns a binding only when every one of them is present. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class SupportOverlayPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button startButton;

  /**
   * The guidelines are required just like the visible views, so deleting either one from the
   * layout makes bind throw, even though a Guideline draws nothing itself.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private SupportOverlayPermissionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop, @NonNull ImageView imageView,
      @NonNull TextView txtSubTitle, @NonNull TextView txtTitle) {
    this.root = rootView;
    this.startButton = btnStart;
    this.bottomGuideline = guidelineBottom;
    this.topGuideline = guidelineTop;
    this.imageView = imageView;
    this.subTitle = txtSubTitle;
    this.title = txtTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SupportOverlayPermissionsBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Six lookups run in the order written, and the first null breaks out. For example, if
    // btnStart and guidelineBottom are found but guidelineTop is absent, id holds
    // R.id.guidelineTop at the throw, and the image and text views are never looked up.
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, R.id.btnStart);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      // The result is assigned to Guideline, so the view with this id must be a Guideline; a
      // different view type fails here with ClassCastException.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, R.id.guidelineBottom);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guidelineTop);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, R.id.txtSubTitle);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SupportOverlayPermissionsBinding((ConstraintLayout) rootView, btnStart,
          guidelineBottom, guidelineTop, imageView, txtSubTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SupportOverlayPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportOverlayPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when it is given; attaching happens below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.support_overlay_permissions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
