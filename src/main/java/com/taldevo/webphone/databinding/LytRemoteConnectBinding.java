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
import com.taldevo.webphone.utils.TextViewHtml;

/**
 * View binding for lyt_remote_connect, the remote-connect title and button included by the
 * connect and connected screens.
 */
public final class LytRemoteConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final TextViewHtml txtRemoteTitle;

  private LytRemoteConnectBinding(@NonNull LinearLayout rootView, @NonNull Button connectButton,
      @NonNull TextViewHtml txtRemoteTitle) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.txtRemoteTitle = txtRemoteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LytRemoteConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LytRemoteConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lyt_remote_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LytRemoteConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.txtRemoteTitle;
      TextViewHtml txtRemoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoteTitle == null) {
        break missingId;
      }

      return new LytRemoteConnectBinding((LinearLayout) rootView, connectButton, txtRemoteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
