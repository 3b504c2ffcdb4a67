/*
 * Connects the invite screen layout to typed fields. inflate builds the view tree from
 * R.layout.activity_invite and passes its root to bind. bind looks up five child views by id and
 * either wraps them, with the root, in a new instance or throws with the name of the first id it
 * could not find. After construction, callers reach the views through the public final fields and
 * getRoot, and no lookup runs again.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button allowButton;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView invitedText;

  private ActivityInviteBinding(@NonNull LinearLayout rootView, @NonNull Button btnAllow,
      @NonNull Button btnDecline, @NonNull LinearLayout lytButtons, @NonNull ProgressBar progressBar,
      @NonNull TextView txtInvited) {
    this.root = rootView;
    this.allowButton = btnAllow;
    this.declineButton = btnDecline;
    this.buttonsLayout = lytButtons;
    this.progressBar = progressBar;
    this.invitedText = txtInvited;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order and break out at the first null, so the exception names
    // only the first missing id. For example, if btnAllow is found but btnDecline is not, id still
    // holds R.id.btnDecline when control reaches the throw.
    missingId: {
      id = R.id.btnAllow;
      Button btnAllow = ViewBindings.findChildViewById(rootView, R.id.btnAllow);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      Button btnDecline = ViewBindings.findChildViewById(rootView, R.id.btnDecline);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.lytButtons;
      LinearLayout lytButtons = ViewBindings.findChildViewById(rootView, R.id.lytButtons);
      if (lytButtons == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtInvited;
      TextView txtInvited = ViewBindings.findChildViewById(rootView, R.id.txtInvited);
      if (txtInvited == null) {
        break missingId;
      }

      // The cast assumes the bound tree's root is a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityInviteBinding((LinearLayout) rootView, btnAllow, btnDecline, lytButtons,
          progressBar, txtInvited);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // attaching the view. Attaching happens separately below, and attachToParent set to true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
