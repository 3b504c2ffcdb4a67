/*
 * Binds the alert_msg_view layout to typed fields. inflate builds the view tree and hands its root
 * to bind. bind looks up a close image, a second image, and title and subtitle text views under
 * that root, then keeps them with the root in one holder whose fields never change. If any
 * required view is absent, bind fails with a NullPointerException that names it.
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

public final class AlertMsgBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Same object as the root: bind fills this from the root view itself instead of from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout errorMsg;

  @NonNull
  public final ImageView errorMsgImage;

  @NonNull
  public final TextView errorMsgTextSubTitle;

  @NonNull
  public final TextView errorMsgTextTitle;

  /**
   * Private, so a holder exists only after bind has found every view; each field is therefore
   * non-null for the holder's whole life.
   */
  private AlertMsgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ConstraintLayout errorMsg, @NonNull ImageView errorMsgImage,
      @NonNull TextView errorMsgTextSubTitle, @NonNull TextView errorMsgTextTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.errorMsg = errorMsg;
    this.errorMsgImage = errorMsgImage;
    this.errorMsgTextSubTitle = errorMsgTextSubTitle;
    this.errorMsgTextTitle = errorMsgTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params; attaching happens
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_msg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMsgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root doubles as errorMsg; the cast throws ClassCastException if the layout's root is
      // not a ConstraintLayout.
      ConstraintLayout errorMsg = (ConstraintLayout) rootView;

      id = R.id.errorMsgImage;
      ImageView errorMsgImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorMsgImage == null) {
        break missingId;
      }

      id = R.id.errorMsgTextSubTitle;
      TextView errorMsgTextSubTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorMsgTextSubTitle == null) {
        break missingId;
      }

      id = R.id.errorMsgTextTitle;
      TextView errorMsgTextTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorMsgTextTitle == null) {
        break missingId;
      }

      return new AlertMsgBinding((ConstraintLayout) rootView, btnClose, errorMsg, errorMsgImage,
          errorMsgTextSubTitle, errorMsgTextTitle);
    }
    // Reached only through a break, with id set to the lookup that failed: if btnClose is absent,
    // its name is reported and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
