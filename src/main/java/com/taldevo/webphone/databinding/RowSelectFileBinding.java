/*
 * Typed access to the views of the row_select_file layout, whose root is a RelativeLayout. inflate
 * builds the layout and can attach it to a parent; bind then resolves four child views by id and
 * reuses the root as a fifth reference. A NullPointerException names the first id that is missing.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class RowSelectFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final ImageView imgContentDocument;

  /**
   * Always the same object as rootView, because bind assigns the root to it and never looks it up
   * by id.
   */
  @NonNull
  public final RelativeLayout lytBubble;

  @NonNull
  public final FrameLayout lytContent;

  @NonNull
  public final FrameLayout lytSelected;

  private RowSelectFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgContent,
      @NonNull ImageView imgContentDocument, @NonNull RelativeLayout lytBubble,
      @NonNull FrameLayout lytContent, @NonNull FrameLayout lytSelected) {
    this.rootView = rootView;
    this.imgContent = imgContent;
    this.imgContentDocument = imgContentDocument;
    this.lytBubble = lytBubble;
    this.lytContent = lytContent;
    this.lytSelected = lytSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the row root. Attaching to parent, when
    // asked for, is done explicitly on the next line.
    View root = inflater.inflate(R.layout.row_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectFileBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup under way, so breaking out of this block leaves the missing view's id
    // in it.
    missingId: {
      id = R.id.imgContent;
      ImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.imgContentDocument;
      ImageView imgContentDocument = ViewBindings.findChildViewById(rootView, id);
      if (imgContentDocument == null) {
        break missingId;
      }

      // The root view itself serves as the bubble layout
      RelativeLayout lytBubble = (RelativeLayout) rootView;

      // lytContent and lytSelected are looked up after the root is assigned to lytBubble. Either
      // of them can still be the first missing id.
      id = R.id.lytContent;
      FrameLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lytSelected;
      FrameLayout lytSelected = ViewBindings.findChildViewById(rootView, id);
      if (lytSelected == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; the same cast above for lytBubble fails
      // first if it is not.
      return new RowSelectFileBinding((RelativeLayout) rootView, imgContent, imgContentDocument,
          lytBubble, lytContent, lytSelected);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
