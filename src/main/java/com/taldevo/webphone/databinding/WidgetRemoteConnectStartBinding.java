/*
 * Connects the remote connect start widget layout, whose root is a LinearLayout, to two
 * TextViewHtml children, one for the title and one for the link. inflate creates the tree and
 * hands its root to bind. bind resolves both children before it builds the binding, or throws with
 * the name of the first one missing.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.TextViewHtml;

public final class WidgetRemoteConnectStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextViewHtml remoteLinkText;

  @NonNull
  public final TextViewHtml remoteTitleText;

  private WidgetRemoteConnectStartBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewHtml txtRemoteLink, @NonNull TextViewHtml txtRemoteTitle) {
    this.root = rootView;
    this.remoteLinkText = txtRemoteLink;
    this.remoteTitleText = txtRemoteTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetRemoteConnectStartBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // The link text is looked up before the title, so when both are missing the exception names
    // txtRemoteLink.
    missingId: {
      id = R.id.txtRemoteLink;
      // Both text fields are typed as TextViewHtml, so the layout must use that class or a
      // subclass for these ids; a plain TextView would fail the assignment with
      // ClassCastException.
      TextViewHtml txtRemoteLink = ViewBindings.findChildViewById(rootView, R.id.txtRemoteLink);
      if (txtRemoteLink == null) {
        break missingId;
      }

      id = R.id.txtRemoteTitle;
      TextViewHtml txtRemoteTitle = ViewBindings.findChildViewById(rootView, R.id.txtRemoteTitle);
      if (txtRemoteTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WidgetRemoteConnectStartBinding((LinearLayout) rootView, txtRemoteLink,
          txtRemoteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetRemoteConnectStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRemoteConnectStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent's layout parameters without attaching it;
    // the addView call below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_remote_connect_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
