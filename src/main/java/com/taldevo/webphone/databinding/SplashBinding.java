/*
 * Holds the splash layout's ConstraintLayout root and its three child views, looked up once by id.
 * inflate delegates to bind, which resolves the power-by text, the splash image and the version
 * text in that order. bind throws naming the first id it cannot find.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hp.quickdrop.R;

public final class SplashBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView powerBy;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final TextView version;

  private SplashBinding(@NonNull ConstraintLayout root, @NonNull TextView powerBy,
      @NonNull ImageView splashImage, @NonNull TextView version) {
    this.root = root;
    this.powerBy = powerBy;
    this.splashImage = splashImage;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the splash root, not the parent, comes back. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error path after the block knows which lookup failed.
    missingId: {
      id = R.id.powerBy;
      TextView powerBy = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (powerBy == null) {
        break missingId;
      }

      id = R.id.splashImage;
      ImageView splashImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new SplashBinding((ConstraintLayout) rootView, powerBy, splashImage, version);
    }
    // For example, with powerBy present and splashImage missing, the version lookup is skipped and
    // the message names R.id.splashImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
