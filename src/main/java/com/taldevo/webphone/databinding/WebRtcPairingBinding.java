/*
 * Binds a RelativeLayout-rooted layout holding a QRCodeReaderView, a bracket container and a
 * TextViewHtml banner. bind looks up the three ID'd children, exposes the root a second time as
 * rootLayout, and throws a NullPointerException naming the first missing ID. The reader view and
 * banner must be exactly those classes or subclasses of them, or their casts fail.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.TextViewHtml;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebRtcPairingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout qrBrackets;

  @NonNull
  public final QRCodeReaderView qrdecoderview;

  /**
   * The same object as rootView, taken from the root itself rather than found by ID.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextViewHtml scanBanner;

  /**
   * Private, so only bind creates instances, after its lookups succeed.
   */
  private WebRtcPairingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout qrBrackets,
      @NonNull QRCodeReaderView qrdecoderview, @NonNull RelativeLayout rootLayout,
      @NonNull TextViewHtml scanBanner) {
    this.rootView = rootView;
    this.qrBrackets = qrBrackets;
    this.qrdecoderview = qrdecoderview;
    this.rootLayout = rootLayout;
    this.scanBanner = scanBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebRtcPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebRtcPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root. A true attachToParent then needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_london_web_rtcpairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebRtcPairingBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.qrBrackets;
      LinearLayout qrBrackets = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (qrBrackets == null) {
        break missingId;
      }

      id = R.id.qrdecoderview;
      // The view with ID qrdecoderview must be a QRCodeReaderView, otherwise this cast throws
      // ClassCastException.
      QRCodeReaderView qrdecoderview = (QRCodeReaderView) ViewBindings.findChildViewById(rootView, id);
      if (qrdecoderview == null) {
        break missingId;
      }

      // No lookup and no id assignment, so a root that is not a RelativeLayout fails here by cast,
      // not with the missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.scanBanner;
      // The banner must be a TextViewHtml under this ID for the cast to succeed.
      TextViewHtml scanBanner = (TextViewHtml) ViewBindings.findChildViewById(rootView, id);
      if (scanBanner == null) {
        break missingId;
      }

      return new WebRtcPairingBinding((RelativeLayout) rootView, qrBrackets, qrdecoderview,
          rootLayout, scanBanner);
    }
    // Reached only from a break, so the name is always qrBrackets, qrdecoderview or scanBanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
