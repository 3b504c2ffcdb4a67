/*
 * Holds typed references to the image, subtitle and title views of the item_intro layout, rooted
 * at a ConstraintLayout. bind looks up each child by id and fails fast on the first one absent.
 * inflate and inflateAndAttach inflate the layout and pass its root to bind, so every route yields
 * a binding with all three fields non-null.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class IntroItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  private IntroItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView introImage,
      @NonNull TextView introSubTitle, @NonNull AppCompatTextView introTitle) {
    this.root = rootView;
    this.image = introImage;
    this.subTitle = introSubTitle;
    this.title = introTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IntroItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After the break leaves the labeled block, the error
    // can then name the view that was not found.
    int id;
    // Lookups run in this order, and the first null exits the block. For example, if introImage is
    // found but introSubTitle is not, id still equals R.id.introSubTitle when the throw below
    // runs.
    missingId: {
      id = R.id.introImage;
      ImageView introImage = ViewBindings.findChildViewById(rootView, id);
      if (introImage == null) {
        break missingId;
      }

      id = R.id.introSubTitle;
      TextView introSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (introSubTitle == null) {
        break missingId;
      }

      id = R.id.introTitle;
      AppCompatTextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new IntroItemBinding((ConstraintLayout) rootView, introImage, introSubTitle,
          introTitle);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // the exact entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IntroItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static IntroItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. If attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
