/*
 * Binds a ConstraintLayout layout with a start button, two guidelines, an image and two text
 * views. The inflate overloads create the layout and hand its root to bind. bind checks the six
 * required children in a fixed order and builds the binding only when all are present. The first
 * absent one stops the search and is named in a NullPointerException, while a view of the wrong
 * class fails its cast instead.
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

public final class PermissionsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  /**
   * Guidelines are included because they carry IDs in the layout, even though they draw nothing.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only caller and passes only views it located.
   */
  private PermissionsViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull ImageView imageView, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imageView = imageView;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, using parent only for layout params.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.support_permissions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // A break exits this labeled block and goes straight to the throw, with id holding the lookup
    // that returned null.
    missingId: {
      id = R.id.btnStart;
      Button btnStart = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      // The guideline lookups come second and third, so a missing btnStart is reported before any
      // guideline problem.
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Constructed only after all six lookups succeed. The root must be a ConstraintLayout.
      return new PermissionsViewBinding((ConstraintLayout) rootView, btnStart, guidelineBottom,
          guidelineTop, imageView, txtSubTitle, txtTitle);
    }
    // For example, if txtSubTitle is absent, id is R.id.txtSubTitle at the break, so its full name
    // of the form package:id/txtSubTitle appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
