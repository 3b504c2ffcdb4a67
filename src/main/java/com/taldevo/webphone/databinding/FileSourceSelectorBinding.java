/*
 * Gives typed access to the four option buttons of the file-source selector inside its
 * LinearLayout root. inflate builds the layout and hands the root to bind, which resolves the
 * camera, cancel, gallery and storage buttons in that order. bind throws on the first button not
 * found. The binding only looks views up and attaches no listeners.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hp.quickdrop.R;

public final class FileSourceSelectorBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cameraOptionButton;

  @NonNull
  public final Button cancelOptionButton;

  @NonNull
  public final Button galleryOptionButton;

  @NonNull
  public final Button storageOptionButton;

  private FileSourceSelectorBinding(@NonNull LinearLayout root,
      @NonNull Button cameraOptionButton, @NonNull Button cancelOptionButton, @NonNull Button galleryOptionButton,
      @NonNull Button storageOptionButton) {
    this.root = root;
    this.cameraOptionButton = cameraOptionButton;
    this.cancelOptionButton = cancelOptionButton;
    this.galleryOptionButton = galleryOptionButton;
    this.storageOptionButton = storageOptionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FileSourceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSourceSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the inflater returns the selector root instead of the parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_file_source_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSourceSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the id of the missing button to the error
    // below.
    missingId: {
      id = R.id.cameraOptionButton;
      Button cameraOptionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cameraOptionButton == null) {
        break missingId;
      }

      id = R.id.cancelOptionButton;
      Button cancelOptionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelOptionButton == null) {
        break missingId;
      }

      id = R.id.galleryOptionButton;
      Button galleryOptionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (galleryOptionButton == null) {
        break missingId;
      }

      id = R.id.storageOptionButton;
      Button storageOptionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (storageOptionButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FileSourceSelectorBinding((LinearLayout) rootView, cameraOptionButton,
          cancelOptionButton, galleryOptionButton, storageOptionButton);
    }
    // For example, if the camera and cancel buttons are found but the gallery button is not, id is
    // R.id.galleryOptionButton and the exception names it. The storage button is then never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
