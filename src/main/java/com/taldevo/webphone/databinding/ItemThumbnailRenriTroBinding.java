/*
 * Binds the item_thumbnail_share_feed layout: inflate builds the tree and hands its root to bind.
 * bind requires a ConstraintLayout root and four children found by id, checked in the order
 * btnRemove, imgThumbnail, progressLoading, progressRoot. The first absent child ends bind with a
 * NullPointerException naming its id; otherwise every field is non-null.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class ItemThumbnailRenriTroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final FrameLayout progressRoot;

  /**
   * Private, so bind is the only way to build one; the references are stored without any check.
   */
  private ItemThumbnailRenriTroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRemove, @NonNull ImageView imgThumbnail,
      @NonNull ContentLoadingProgressBar progressLoading, @NonNull FrameLayout progressRoot) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.imgThumbnail = imgThumbnail;
    this.progressLoading = progressLoading;
    this.progressRoot = progressRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailRenriTroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThumbnailRenriTroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below, so the binding's root is the item view
    // itself; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_thumbnail_share_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailRenriTroBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id of the failed lookup, because it is assigned before
    // each search.
    missingId: {
      id = R.id.btnRemove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ContentLoadingProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.progressRoot;
      FrameLayout progressRoot = ViewBindings.findChildViewById(rootView, id);
      if (progressRoot == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the inflated root is not a
      // ConstraintLayout.
      return new ItemThumbnailRenriTroBinding((ConstraintLayout) rootView, btnRemove, imgThumbnail,
          progressLoading, progressRoot);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
