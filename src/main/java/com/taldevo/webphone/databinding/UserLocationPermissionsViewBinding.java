/*
 * Binds the location permission layout to typed fields for three buttons, four guidelines, an
 * image and two text views under a ConstraintLayout root. inflate produces the layout and passes
 * it to bind. bind finds the ten required children by id in a fixed order and throws with the
 * first missing id's name. Only when all of them are found does the private constructor store
 * them. Some fields have names that differ from their ids, as noted where they are declared.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class UserLocationPermissionsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * btnLong, btnMedium and btnShort each map to an id of the same name, and all three are
   * required.
   */
  @NonNull
  public final Button btnLong;

  @NonNull
  public final Button btnMedium;

  @NonNull
  public final Button btnShort;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds the view with the id guideline2, passed in as the guideline2 parameter.
   */
  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageView;

  /**
   * subTitle and title hold the views with the ids txtSubTitle and txtTitle.
   */
  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private UserLocationPermissionsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLong, @NonNull Button btnMedium, @NonNull Button btnShort,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull ImageView imageView, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle) {
    this.root = rootView;
    this.btnLong = btnLong;
    this.btnMedium = btnMedium;
    this.btnShort = btnShort;
    this.guideline = guideline;
    this.guidelineMid = guideline2;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imageView = imageView;
    this.subTitle = txtSubTitle;
    this.title = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserLocationPermissionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLocationPermissionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root is returned and bind receives it directly.
    View root = inflater.inflate(R.layout.user_location_permissions_view, parent, false);
    // A null parent here throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLocationPermissionsViewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // For example, if guideline2 and imageView were both absent, the break at the guideline2 check
    // fires first and the message names the guideline2 id.
    missingId: {
      id = R.id.btnLong;
      Button btnLong = ViewBindings.findChildViewById(rootView, id);
      if (btnLong == null) {
        break missingId;
      }

      id = R.id.btnMedium;
      Button btnMedium = ViewBindings.findChildViewById(rootView, id);
      if (btnMedium == null) {
        break missingId;
      }

      id = R.id.btnShort;
      Button btnShort = ViewBindings.findChildViewById(rootView, id);
      if (btnShort == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new UserLocationPermissionsViewBinding((ConstraintLayout) rootView, btnLong, btnMedium,
          btnShort, guideline, guideline2, guidelineBottom, guidelineTop, imageView, txtSubTitle,
          txtTitle);
    }
    // Reached only after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
