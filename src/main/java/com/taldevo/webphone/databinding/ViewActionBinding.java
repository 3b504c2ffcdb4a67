/*
 * Binds the view_action layout, which is inflated straight into a parent the caller supplies, not
 * into a root of its own. inflate adds the layout's views to that parent and then binds against
 * the parent, so getRoot returns the parent itself. bind finds thirteen children by id, including
 * a main ConstraintLayout, image, status and cancel views, a progress bar and several texts, and
 * throws on the first one missing. There is no one-argument inflate and no attach flag, since a
 * parent is always required.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

import java.util.Objects;

import androidx.annotation.NonNull;

public final class ViewActionBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts any view and stores it uncast. After inflate, it
   * holds the parent ViewGroup.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ImageView actionImage;

  /**
   * The Barrier is looked up and required like the visible views, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Barrier barrierStateTop;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Found under the main_layout id. It is a child of root, not root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView progressPercentTextView;

  @NonNull
  public final TextView showReasonTextView;

  @NonNull
  public final ImageView stateImageView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final ProgressBar statusProgressBar;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Argument order matches the lookups in bind. Five parameters are TextViews, so swapping two of
   * them would compile silently and misassign fields.
   */
  private ViewActionBinding(@NonNull View rootView, @NonNull ImageView actionImageView,
      @NonNull Barrier barrierStateTop, @NonNull ImageButton buttonCancel,
      @NonNull LinearLayout content, @NonNull TextView descriptionText,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView progressPercentTextViewText,
      @NonNull TextView showReasonTextViewText, @NonNull ImageView stateImageViewImage,
      @NonNull LinearLayout statusLayout, @NonNull ProgressBar statusProgressBar,
      @NonNull TextView statusTextViewText, @NonNull TextView titleTextViewText) {
    this.root = rootView;
    this.actionImage = actionImageView;
    this.barrierStateTop = barrierStateTop;
    this.cancelButton = buttonCancel;
    this.content = content;
    this.descriptionTextView = descriptionText;
    this.mainLayout = mainLayout;
    this.progressPercentTextView = progressPercentTextViewText;
    this.showReasonTextView = showReasonTextViewText;
    this.stateImageView = stateImageViewImage;
    this.statusLayout = statusLayout;
    this.statusProgressBar = statusProgressBar;
    this.statusTextView = statusTextViewText;
    this.titleTextView = titleTextViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewActionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw after the block reports the first
    // missing view.
    int id;
    // Lookups run in field order. For example, if only status_layout is absent, the first nine
    // succeed and the tenth breaks. The message names status_layout, and statusProgressBar,
    // statusTextView and titleTextView are never tried.
    missingId: {
      id = R.id.actionImage;
      ImageView actionImageView = ViewBindings.findChildViewById(rootView, id);
      if (actionImageView == null) {
        break missingId;
      }

      id = R.id.barrier_state_top;
      Barrier barrierStateTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierStateTop == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progressPercentTextView;
      TextView progressPercentTextViewText = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentTextViewText == null) {
        break missingId;
      }

      id = R.id.showReasonTextView;
      TextView showReasonTextViewText = ViewBindings.findChildViewById(rootView, id);
      if (showReasonTextViewText == null) {
        break missingId;
      }

      id = R.id.stateImageView;
      ImageView stateImageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImageViewImage == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusProgressBar;
      ProgressBar statusProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (statusProgressBar == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextViewText = ViewBindings.findChildViewById(rootView, id);
      if (statusTextViewText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextViewText = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewText == null) {
        break missingId;
      }

      // rootView is not cast, so any view type is accepted as root.
      return new ViewActionBinding(rootView, actionImageView, barrierStateTop, buttonCancel, content,
          descriptionText, mainLayout, progressPercentTextViewText, showReasonTextViewText,
          stateImageViewImage, statusLayout, statusProgressBar, statusTextViewText,
          titleTextViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with a message naming parent instead of
    // failing inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent and returns that parent, not the
    // layout's top view. That is why bind is given parent below.
    inflater.inflate(R.layout.view_action, parent);
    // Lookups search the parent, which may hold other children besides this layout's views.
    return bind(parent);
  }
}
