/*
 * Wraps the connection-troubleshooting screen in a typed object with seven child views: a back
 * arrow, a title, three TextViewHtml texts, an image and a share Button. Callers build it with
 * inflate or inflateAttached, which inflate the layout and delegate to bind, or call bind on an
 * existing view. bind resolves the children in declaration order and fails fast with a
 * NullPointerException naming the first id it cannot find. All fields are final, so the binding
 * keeps pointing at the views of the tree it was built from.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.TextViewHtml;

public final class ConnectingTroubleshootingBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatImageView backArrow;

  @androidx.annotation.NonNull
  public final TextViewHtml connectingTroubleSubtitle;

  @androidx.annotation.NonNull
  public final TextView connectingTroubleTitle;

  @androidx.annotation.NonNull
  public final TextViewHtml connectionInstruction;

  @androidx.annotation.NonNull
  public final ImageView connectionTroubleImage;

  @androidx.annotation.NonNull
  public final Button shareBtn;

  @androidx.annotation.NonNull
  public final TextViewHtml versionNote;

  private ConnectingTroubleshootingBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull AppCompatImageView backArrow,
      @androidx.annotation.NonNull TextViewHtml connectingTroubleSubtitle,
      @androidx.annotation.NonNull TextView connectingTroubleTitle,
      @androidx.annotation.NonNull TextViewHtml connectionInstruction,
      @androidx.annotation.NonNull ImageView connectionTroubleImage, @androidx.annotation.NonNull Button shareBtn,
      @androidx.annotation.NonNull TextViewHtml versionNote) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.connectingTroubleSubtitle = connectingTroubleSubtitle;
    this.connectingTroubleTitle = connectingTroubleTitle;
    this.connectionInstruction = connectionInstruction;
    this.connectionTroubleImage = connectionTroubleImage;
    this.shareBtn = shareBtn;
    this.versionNote = versionNote;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ConnectingTroubleshootingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ConnectingTroubleshootingBinding inflateAttached(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is activity_connecting_troubleshooting. Passing parent with
    // attachToRoot false only supplies layout params, and the view joins the parent on the next
    // line only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_connecting_troubleshooting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ConnectingTroubleshootingBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each step stores the id, searches rootView for it and breaks out on null. If
    // connectionInstruction were absent, the back arrow, subtitle and title would resolve, then id
    // would become R.id.connectionInstruction and the lookup would fail. The exception would name
    // that id, and the image, share button and version note would never be searched.
    missingId: {
      id = R.id.backArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.connectingTroubleSubtitle;
      TextViewHtml connectingTroubleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (connectingTroubleSubtitle == null) {
        break missingId;
      }

      id = R.id.connectingTroubleTitle;
      TextView connectingTroubleTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectingTroubleTitle == null) {
        break missingId;
      }

      id = R.id.connectionInstruction;
      TextViewHtml connectionInstruction = ViewBindings.findChildViewById(rootView, id);
      if (connectionInstruction == null) {
        break missingId;
      }

      id = R.id.connectionTroubleImage;
      ImageView connectionTroubleImage = ViewBindings.findChildViewById(rootView, id);
      if (connectionTroubleImage == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      Button shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.versionNote;
      TextViewHtml versionNote = ViewBindings.findChildViewById(rootView, id);
      if (versionNote == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ConnectingTroubleshootingBinding((ConstraintLayout) rootView, backArrow,
          connectingTroubleSubtitle, connectingTroubleTitle, connectionInstruction,
          connectionTroubleImage, shareBtn, versionNote);
    }
    // The numeric id is turned into its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
