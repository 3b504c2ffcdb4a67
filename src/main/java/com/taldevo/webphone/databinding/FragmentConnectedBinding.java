/*
 * Binds the connected-screen layout, whose RelativeLayout root holds two background views, an
 * image, text views, a progress bar, a SendFileActionView and an included remote-connect section.
 * Inflating hands the root to bind, which looks up nine required children by id in order and
 * builds the binding only when all of them are present. The included section is turned into its
 * own LytRemoteConnectBinding during that pass. A missing view ends the pass and raises a
 * NullPointerException carrying that view's resource name.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.app.boarding.view.action.SendFileActionView;

public final class FragmentConnectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * connectedBackground and connectingBackground are separate views, and each one is required in
   * the layout.
   */
  @NonNull
  public final View connectedBackground;

  @NonNull
  public final ImageView connectedImage;

  @NonNull
  public final View connectingBackground;

  @NonNull
  public final TextView disclaimer;

  /**
   * Holds the binding of the included remote-connect section rather than its root view; that
   * section's children are reached through it.
   */
  @NonNull
  public final LytRemoteConnectBinding lytRemoteConnect;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SendFileActionView sendFileActionView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private FragmentConnectedBinding(@NonNull RelativeLayout rootView,
      @NonNull View connectedBackground, @NonNull ImageView connectedImage,
      @NonNull View connectingBackground, @NonNull TextView disclaimer,
      @NonNull LytRemoteConnectBinding lytRemoteConnect, @NonNull ProgressBar progressBar,
      @NonNull SendFileActionView sendFileActionView, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.root = rootView;
    this.connectedBackground = connectedBackground;
    this.connectedImage = connectedImage;
    this.connectingBackground = connectingBackground;
    this.disclaimer = disclaimer;
    this.lytRemoteConnect = lytRemoteConnect;
    this.progressBar = progressBar;
    this.sendFileActionView = sendFileActionView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached at inflate time so that the layout root is returned and passed to bind.
    View root = inflater.inflate(R.layout.fragment_connected, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectedBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // The order of the lookups decides which id the error names when more than one view is absent.
    missingId: {
      id = R.id.connectedBackground;
      View connectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (connectedBackground == null) {
        break missingId;
      }

      id = R.id.connectedImage;
      ImageView connectedImage = ViewBindings.findChildViewById(rootView, id);
      if (connectedImage == null) {
        break missingId;
      }

      id = R.id.connectingBackground;
      View connectingBackground = ViewBindings.findChildViewById(rootView, id);
      if (connectingBackground == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.lytRemoteConnect;
      View lytRemoteConnect = ViewBindings.findChildViewById(rootView, id);
      if (lytRemoteConnect == null) {
        break missingId;
      }
      // Created before the progress bar and the later views are checked, so a failure in the
      // nested bind comes up first and is not caught here.
      LytRemoteConnectBinding lytRemoteConnectBinding = LytRemoteConnectBinding.bind(lytRemoteConnect);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendFileActionView;
      SendFileActionView sendFileActionView = ViewBindings.findChildViewById(rootView, id);
      if (sendFileActionView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if bind gets a view of another
      // type.
      return new FragmentConnectedBinding((RelativeLayout) rootView, connectedBackground,
          connectedImage, connectingBackground, disclaimer, lytRemoteConnectBinding, progressBar,
          sendFileActionView, subTitle, title);
    }
    // The name is read from the root's resources so that the message shows the id by name instead
    // of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
