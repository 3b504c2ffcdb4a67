/*
 * Gives typed access to the warning layout: an inner content area, a title and a message text, a
 * pointer image and a positive button. inflate creates the layout and passes its root to bind.
 * bind resolves the five children by id in a fixed order and throws on the first one absent.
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

import com.hp.quickdrop.R;

public final class WarningViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView pointerImageView;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final TextView title;

  private WarningViewBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content,
      @NonNull TextView message, @NonNull ImageView pointerImageView, @NonNull Button positiveBtn,
      @NonNull TextView title) {
    this.root = root;
    this.content = content;
    this.message = message;
    this.pointerImageView = pointerImageView;
    this.positiveBtn = positiveBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WarningViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the warning root itself. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order content, message, pointerImageView, positiveBtn, title. id is reset
    // before each lookup, so a break reports the one that failed.
    missingId: {
      id = R.id.content;
      // content is a child found by id, so it is a different view from the root even though both
      // are ConstraintLayouts.
      ConstraintLayout content = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.pointerImageView;
      ImageView pointerImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pointerImageView == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      Button positiveBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new WarningViewBinding((ConstraintLayout) rootView, content, message,
          pointerImageView, positiveBtn, title);
    }
    // For example, if only the title is missing, every earlier lookup succeeds and the message
    // names R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
