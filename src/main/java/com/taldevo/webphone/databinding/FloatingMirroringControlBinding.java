/*
 * Binds the floating_mirroring_control layout, a LinearLayout holding a stop image and a text
 * view, and exposes those two views as fields. The inflate overloads end in bind, which requires
 * both children by id and throws with the missing id's resource name otherwise, so a returned
 * binding has both set.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class FloatingMirroringControlBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView btnStopMirroring;

  @androidx.annotation.NonNull
  public final TextView txtMirroring;

  private FloatingMirroringControlBinding(
      @androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView btnStopMirroring,
      @androidx.annotation.NonNull TextView txtMirroring) {
    this.rootView = rootView;
    this.btnStopMirroring = btnStopMirroring;
    this.txtMirroring = txtMirroring;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FloatingMirroringControlBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FloatingMirroringControlBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent contributes layout params only; when attachToParent is
    // true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.floating_mirroring_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FloatingMirroringControlBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // btnStopMirroring is checked first, so if both children were missing the message names
      // btnStopMirroring, not txtMirroring.
      id = R.id.btnStopMirroring;
      ImageView btnStopMirroring = ViewBindings.findChildViewById(rootView, id);
      if (btnStopMirroring == null) {
        break missingId;
      }

      id = R.id.txtMirroring;
      TextView txtMirroring = ViewBindings.findChildViewById(rootView, id);
      if (txtMirroring == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException when the layout root is another
      // type, and only after both lookups have succeeded.
      return new FloatingMirroringControlBinding((LinearLayout) rootView, btnStopMirroring,
          txtMirroring);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
