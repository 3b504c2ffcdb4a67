/*
 * Binds the permission_request layout: a RelativeLayout holding a description TextView and a label
 * TextView. The inflate overloads inflate the layout and pass its root to bind. bind finds both
 * children in that order and builds the holder, throwing if either is absent.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class PermissionRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtPermissionDescription;

  @NonNull
  public final TextView txtPermissionLabel;

  private PermissionRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtPermissionDescription, @NonNull TextView txtPermissionLabel) {
    this.rootView = rootView;
    this.txtPermissionDescription = txtPermissionDescription;
    this.txtPermissionLabel = txtPermissionLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater means the parent only supplies layout parameters. Attaching is
    // done next, so bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRequestBinding bind(@NonNull View rootView) {
    int id;
    // The description is looked up first, then the label. The first miss breaks out with id
    // holding that view's id, so if only the label is absent the message names txtPermissionLabel.
    missingId: {
      id = R.id.txtPermissionDescription;
      TextView txtPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPermissionDescription == null) {
        break missingId;
      }

      id = R.id.txtPermissionLabel;
      TextView txtPermissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPermissionLabel == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new PermissionRequestBinding((RelativeLayout) rootView, txtPermissionDescription,
          txtPermissionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
