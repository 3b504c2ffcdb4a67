/*
 * Binds the user_permission_row layout: a RelativeLayout holding a toggle Button and a name
 * TextView. inflate builds the tree, and bind finds btnToggle and then txtName under the root.
 * bind returns the holder, or throws NullPointerException with the missing id's resource name.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class UserPermissionRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnToggle;

  @NonNull
  public final TextView txtName;

  private UserPermissionRowBinding(@NonNull RelativeLayout rootView, @NonNull Button btnToggle,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPermissionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPermissionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens next, so bind receives the
    // row's own root.
    View root = inflater.inflate(R.layout.user_permission_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPermissionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnToggle;
      Button btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails here with ClassCastException after
      // both children have been found.
      return new UserPermissionRowBinding((RelativeLayout) rootView, btnToggle, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
