/*
 * Gives a share-feed text row typed access to its menu icon, content container, read-more label
 * and ellipsizing content text. Both inflate methods inflate the row layout and pass its root to
 * bind, which looks up the four children by id in a fixed order and throws a NullPointerException
 * naming the first absent one, so a built instance never holds a null view.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.EllipsizeTextView;

/**
 * Share feed item text layout.
 */
public final class RenriTroTextBinding implements ViewBinding {
  /**
   * Row root returned by getRoot; bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatImageView itemMenu;

  @NonNull
  public final RelativeLayout lytContent;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final EllipsizeTextView txtContent;

  private RenriTroTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView itemMenu, @NonNull RelativeLayout lytContent,
      @NonNull TextView readMore, @NonNull EllipsizeTextView txtContent) {
    this.root = rootView;
    this.itemMenu = itemMenu;
    this.lytContent = lytContent;
    this.readMore = readMore;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RenriTroTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenriTroTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the row root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_share_feed_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenriTroTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the missing view; with only
    // readMore absent, id ends as R.id.readMore.
    missingId: {
      id = R.id.itemMenu;
      AppCompatImageView itemMenu = ViewBindings.findChildViewById(rootView, id);
      if (itemMenu == null) {
        break missingId;
      }

      RelativeLayout lytContent = ViewBindings.findChildViewById(rootView, id = R.id.lytContent);
      if (lytContent == null) {
        break missingId;
      }

      TextView readMore = ViewBindings.findChildViewById(rootView, id = R.id.readMore);
      if (readMore == null) {
        break missingId;
      }

      EllipsizeTextView txtContent = ViewBindings.findChildViewById(rootView, id = R.id.txtContent);
      if (txtContent == null) {
        break missingId;
      }

      return new RenriTroTextBinding((RelativeLayout) rootView, itemMenu, lytContent, readMore,
          txtContent);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
