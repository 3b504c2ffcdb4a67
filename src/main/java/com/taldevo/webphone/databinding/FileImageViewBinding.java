/*
 * Binds the file_image_view layout: a FrameLayout root holding a TextView and an ImageViewSquare.
 * inflate creates the tree and calls bind, which fetches both children by ID and throws a
 * NullPointerException naming the first one missing. Every returned holder therefore has both
 * fields set.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.ImageViewSquare;

public final class FileImageViewBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout root;

  @androidx.annotation.NonNull
  public final TextView documentExtensionText;

  @androidx.annotation.NonNull
  public final ImageViewSquare fileImage;

  private FileImageViewBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull TextView documentExtensionText,
      @androidx.annotation.NonNull ImageViewSquare fileImage) {
    this.root = rootView;
    this.documentExtensionText = documentExtensionText;
    this.fileImage = fileImage;
  }

  @androidx.annotation.NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static FileImageViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FileImageViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added to it here after
    // inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.file_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FileImageViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // Remembers the ID of the first missing view for the error message.
    int id;
    // document_extension_text is checked first, so if both children are missing the error names
    // that ID, not fileImage.
    missingId: {
      id = R.id.document_extension_text;
      TextView documentExtensionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.document_extension_text);
      if (documentExtensionText == null) {
        break missingId;
      }

      id = R.id.fileImage;
      ImageViewSquare fileImage = (ImageViewSquare) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.fileImage);
      if (fileImage == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; otherwise the cast throws ClassCastException.
      return new FileImageViewBinding((FrameLayout) rootView, documentExtensionText, fileImage);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
