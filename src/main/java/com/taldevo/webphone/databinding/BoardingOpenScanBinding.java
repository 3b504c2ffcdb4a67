/*
 * Connects the scan onboarding layout, whose root is a ScrollView, to nine typed child views. It
 * covers a progress bar, two images, a helper text, a title and subtitle, a button row and two
 * buttons. Either inflate overload inflates R.layout.boarding_open_scan_view and hands the root to
 * bind. bind resolves every child by id before it builds an instance, so a returned binding has
 * all fields set. If a child is missing, bind throws instead of returning a partly filled object.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class BoardingOpenScanBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ProgressBar continueProgressBar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final AppCompatTextView qrCodeHelper;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button pinButton;

  @NonNull
  public final Button scanButton;

  private BoardingOpenScanBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar boardingContinueProgressBar, @NonNull ImageView boardingIcon,
      @NonNull ImageView boardingMainImage, @NonNull AppCompatTextView boardingQrCodeHelper,
      @NonNull TextView boardingSubtitle, @NonNull TextView boardingTitle, @NonNull LinearLayout layoutButtons,
      @NonNull Button pinBtn, @NonNull Button scanBtn) {
    this.root = rootView;
    this.continueProgressBar = boardingContinueProgressBar;
    this.icon = boardingIcon;
    this.mainImage = boardingMainImage;
    this.qrCodeHelper = boardingQrCodeHelper;
    this.subtitle = boardingSubtitle;
    this.title = boardingTitle;
    this.buttonsLayout = layoutButtons;
    this.pinButton = pinBtn;
    this.scanButton = scanBtn;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static BoardingOpenScanBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // The nine lookups run in the order written, and each null breaks straight to the throw.
    // Suppose the first five views are found and boarding_title is absent: id was last set to
    // R.id.boarding_title, so that is the name reported, and the remaining lookups never run.
    missingId: {
      id = R.id.boarding_continue_progress_bar;
      ProgressBar boardingContinueProgressBar = ViewBindings.findChildViewById(rootView, R.id.boarding_continue_progress_bar);
      if (boardingContinueProgressBar == null) {
        break missingId;
      }

      id = R.id.boarding_icon;
      ImageView boardingIcon = ViewBindings.findChildViewById(rootView, R.id.boarding_icon);
      if (boardingIcon == null) {
        break missingId;
      }

      id = R.id.boarding_main_image;
      ImageView boardingMainImage = ViewBindings.findChildViewById(rootView, R.id.boarding_main_image);
      if (boardingMainImage == null) {
        break missingId;
      }

      id = R.id.boarding_qr_code_helper;
      // The lookup result is assigned to an AppCompatTextView, so the view with this id must be
      // that type or a subclass; a plain TextView would fail the assignment with a
      // ClassCastException.
      AppCompatTextView boardingQrCodeHelper = ViewBindings.findChildViewById(rootView, R.id.boarding_qr_code_helper);
      if (boardingQrCodeHelper == null) {
        break missingId;
      }

      id = R.id.boarding_subtitle;
      TextView boardingSubtitle = ViewBindings.findChildViewById(rootView, R.id.boarding_subtitle);
      if (boardingSubtitle == null) {
        break missingId;
      }

      id = R.id.boarding_title;
      TextView boardingTitle = ViewBindings.findChildViewById(rootView, R.id.boarding_title);
      if (boardingTitle == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, R.id.layout_buttons);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.pinBtn;
      Button pinBtn = ViewBindings.findChildViewById(rootView, R.id.pinBtn);
      if (pinBtn == null) {
        break missingId;
      }

      id = R.id.scanBtn;
      Button scanBtn = ViewBindings.findChildViewById(rootView, R.id.scanBtn);
      if (scanBtn == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; the layout's outer element
      // therefore has to stay a ScrollView, or getRoot's return type has to change with it.
      return new BoardingOpenScanBinding((ScrollView) rootView, boardingContinueProgressBar,
          boardingIcon, boardingMainImage, boardingQrCodeHelper, boardingSubtitle, boardingTitle,
          layoutButtons, pinBtn, scanBtn);
    }
    // Turns the numeric id into its resource name for the message. getResourceName throws
    // Resources.NotFoundException if the id has no name in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BoardingOpenScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingOpenScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters, but attaching is left to the explicit addView call.
    // That call dereferences parent, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.boarding_open_scan_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
