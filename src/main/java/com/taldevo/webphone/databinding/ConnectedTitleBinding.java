/*
 * Wraps the connected-screen title layout, whose root is its only bound view, so binding needs no
 * child lookups.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hp.quickdrop.R;

public final class ConnectedTitleBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout appName;

  private ConnectedTitleBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout appName) {
    this.root = root;
    this.appName = appName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConnectedTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectedTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the title's own root is returned. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_connected_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectedTitleBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this null check is the only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // appName and root are the same RelativeLayout. A root of any other type fails this cast with
    // ClassCastException.
    RelativeLayout appName = (RelativeLayout) rootView;

    return new ConnectedTitleBinding((RelativeLayout) rootView, appName);
  }
}
