/*
 * Gives a share-feed title row typed access to its source image, sender and recipient texts and
 * recipient icon. Both inflate methods inflate the row layout and pass its root to bind, which
 * checks the four children by id in a fixed order and throws a NullPointerException naming the
 * first one absent.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * Share feed item title layout.
 */
public final class RenriTroTitleBinding implements ViewBinding {
  /**
   * Row root returned by getRoot; bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imgSource;

  @NonNull
  public final TextView txtSendFrom;

  @NonNull
  public final TextView txtSendTo;

  @NonNull
  public final ImageView txtSendToIcon;

  private RenriTroTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSource,
      @NonNull TextView txtSendFrom, @NonNull TextView txtSendTo,
      @NonNull ImageView txtSendToIcon) {
    this.root = rootView;
    this.imgSource = imgSource;
    this.txtSendFrom = txtSendFrom;
    this.txtSendTo = txtSendTo;
    this.txtSendToIcon = txtSendToIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RenriTroTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenriTroTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the row root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_share_feed_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenriTroTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break reports the view that failed; if imgSource
    // is missing, the later lookups are never made.
    missingId: {
      id = R.id.imgSource;
      ImageView imgSource = ViewBindings.findChildViewById(rootView, id);
      if (imgSource == null) {
        break missingId;
      }

      TextView txtSendFrom = ViewBindings.findChildViewById(rootView, id = R.id.txtSendFrom);
      if (txtSendFrom == null) {
        break missingId;
      }

      TextView txtSendTo = ViewBindings.findChildViewById(rootView, id = R.id.txtSendTo);
      if (txtSendTo == null) {
        break missingId;
      }

      ImageView txtSendToIcon = ViewBindings.findChildViewById(rootView, id = R.id.txtSendToIcon);
      if (txtSendToIcon == null) {
        break missingId;
      }

      return new RenriTroTitleBinding((RelativeLayout) rootView, imgSource, txtSendFrom, txtSendTo,
          txtSendToIcon);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
