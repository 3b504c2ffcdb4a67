package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * View binding for boarding_actions_btn_container, the continue/reject button pair included by
 * the boarding views.
 */
public final class BoardingActionsBtnContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button boardingRejectBtn;

  @NonNull
  public final Button continueBtn;

  private BoardingActionsBtnContainerBinding(@NonNull LinearLayout rootView,
      @NonNull Button boardingRejectBtn, @NonNull Button continueBtn) {
    this.rootView = rootView;
    this.boardingRejectBtn = boardingRejectBtn;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingActionsBtnContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingActionsBtnContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.boarding_actions_btn_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingActionsBtnContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boarding_reject_btn;
      Button boardingRejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (boardingRejectBtn == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      return new BoardingActionsBtnContainerBinding((LinearLayout) rootView, boardingRejectBtn,
          continueBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
