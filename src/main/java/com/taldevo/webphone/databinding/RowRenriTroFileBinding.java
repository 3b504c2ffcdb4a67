/*
 * Holds the views of one file row: square image views for content, overlays, video-play icons,
 * selection and background, plus a document image view, two progress bars, a content frame, and a
 * metrics container with its text. inflate builds the row_share_feed_file layout and passes its
 * root to bind. bind walks thirteen child ids in a fixed order and stops at the first one not
 * found. lytBubble is never looked up: it is the root itself, so it and getRoot() return the same
 * RelativeLayout.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.FileImageView;
import com.taldevo.webphone.utils.ImageViewSquare;

public final class RowRenriTroFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageViewSquare imgBackgroundSelected;

  @NonNull
  public final ImageViewSquare imgContent;

  @NonNull
  public final FileImageView imgContentDocument;

  @NonNull
  public final ImageViewSquare imgContentOverlay;

  @NonNull
  public final ImageViewSquare imgPlayVideo;

  @NonNull
  public final ImageViewSquare imgPlayVideoOverlay;

  @NonNull
  public final ImageViewSquare imgSelect;

  /**
   * A separate view from progressBar. The two are resolved from the distinct ids loadingProgress
   * and progressBar.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Same object as rootView, because bind assigns the cast root to it instead of searching for a
   * child. Changes made through either reference affect the same layout.
   */
  @NonNull
  public final RelativeLayout lytBubble;

  @NonNull
  public final FrameLayout lytContent;

  @NonNull
  public final ImageViewSquare lytContentBackground;

  @NonNull
  public final RelativeLayout metricsContainer;

  @NonNull
  public final TextView metricsText;

  @NonNull
  public final ProgressBar progressBar;

  private RowRenriTroFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageViewSquare imgBackgroundSelected, @NonNull ImageViewSquare imgContent,
      @NonNull FileImageView imgContentDocument, @NonNull ImageViewSquare imgContentOverlay,
      @NonNull ImageViewSquare imgPlayVideo, @NonNull ImageViewSquare imgPlayVideoOverlay,
      @NonNull ImageViewSquare imgSelect, @NonNull ProgressBar loadingProgress,
      @NonNull RelativeLayout lytBubble, @NonNull FrameLayout lytContent,
      @NonNull ImageViewSquare lytContentBackground, @NonNull RelativeLayout metricsContainer,
      @NonNull TextView metricsText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imgBackgroundSelected = imgBackgroundSelected;
    this.imgContent = imgContent;
    this.imgContentDocument = imgContentDocument;
    this.imgContentOverlay = imgContentOverlay;
    this.imgPlayVideo = imgPlayVideo;
    this.imgPlayVideoOverlay = imgPlayVideoOverlay;
    this.imgSelect = imgSelect;
    this.loadingProgress = loadingProgress;
    this.lytBubble = lytBubble;
    this.lytContent = lytContent;
    this.lytContentBackground = lytContentBackground;
    this.metricsContainer = metricsContainer;
    this.metricsText = metricsText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRenriTroFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRenriTroFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates row_share_feed_file with the parent giving layout params only. Attaching is done by
    // addView so bind gets the row root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.row_share_feed_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRenriTroFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The search stops at the first miss. If imgContent is absent, for instance, id holds
      // R.id.imgContent at the break and none of the eleven ids after it are searched.
      id = R.id.imgBackgroundSelected;
      ImageViewSquare imgBackgroundSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundSelected == null) {
        break missingId;
      }

      id = R.id.imgContent;
      ImageViewSquare imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.imgContentDocument;
      // The generic lookup result is assigned without a check, so a view of another type under
      // this id fails here with ClassCastException rather than a NullPointerException.
      FileImageView imgContentDocument = ViewBindings.findChildViewById(rootView, id);
      if (imgContentDocument == null) {
        break missingId;
      }

      id = R.id.imgContentOverlay;
      ImageViewSquare imgContentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgContentOverlay == null) {
        break missingId;
      }

      id = R.id.imgPlayVideo;
      ImageViewSquare imgPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayVideo == null) {
        break missingId;
      }

      id = R.id.imgPlayVideoOverlay;
      ImageViewSquare imgPlayVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayVideoOverlay == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      ImageViewSquare imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The cast runs before the remaining five lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, even if the later children exist.
      RelativeLayout lytBubble = (RelativeLayout) rootView;

      id = R.id.lytContent;
      FrameLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lytContentBackground;
      ImageViewSquare lytContentBackground = ViewBindings.findChildViewById(rootView, id);
      if (lytContentBackground == null) {
        break missingId;
      }

      id = R.id.metrics_container;
      // Typed as RelativeLayout, so a metrics_container of any other view type fails at this
      // assignment with ClassCastException.
      RelativeLayout metricsContainer = ViewBindings.findChildViewById(rootView, id);
      if (metricsContainer == null) {
        break missingId;
      }

      id = R.id.metrics_text;
      TextView metricsText = ViewBindings.findChildViewById(rootView, id);
      if (metricsText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView and lytBubble are passed the same root view. The other thirteen arguments each
      // come from their own lookup.
      return new RowRenriTroFileBinding((RelativeLayout) rootView, imgBackgroundSelected,
          imgContent, imgContentDocument, imgContentOverlay, imgPlayVideo, imgPlayVideoOverlay,
          imgSelect, loadingProgress, lytBubble, lytContent, lytContentBackground, metricsContainer,
          metricsText, progressBar);
    }
    // Only a break reaches this point, so id is the first unresolved id, and its full resource
    // name ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
