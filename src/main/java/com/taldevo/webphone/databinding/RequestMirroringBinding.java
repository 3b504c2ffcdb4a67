/*
 * Binds the dialog_request_mirroring layout, a LinearLayout root holding two buttons and an
 * AppCompatTextView, to typed final fields. inflate builds the tree and hands the root to bind.
 * bind finds the three children by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hp.quickdrop.R;

public final class RequestMirroringBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnDeny;

  @NonNull
  public final AppCompatTextView txtContactName;

  /**
   * Private, so every instance comes from bind with all three views found.
   */
  private RequestMirroringBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnDeny, @NonNull AppCompatTextView txtContactName) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDeny = btnDeny;
    this.txtContactName = txtContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestMirroringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestMirroringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is manual, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_request_mirroring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestMirroringBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run accept, deny, then text, which sets which name a missing view reports; a wrong
      // view type fails at its cast instead.
      id = R.id.btnAccept;
      Button btnAccept = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      Button btnDeny = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.txtContactName;
      AppCompatTextView txtContactName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtContactName == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass; a non-LinearLayout root throws
      // ClassCastException here.
      return new RequestMirroringBinding((LinearLayout) rootView, btnAccept, btnDeny,
          txtContactName);
    }
    // id holds the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
