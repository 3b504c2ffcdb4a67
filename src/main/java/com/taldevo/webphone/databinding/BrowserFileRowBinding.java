/*
 * Holds typed references to the views of the file-row layout so callers reach them without
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up each child by id, stops at the first one absent, and stores the rest in final fields.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hp.quickdrop.R;

public final class BrowserFileRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final RelativeLayout lytRow;

  @NonNull
  public final AppCompatTextView txtFileInfo;

  @NonNull
  public final AppCompatTextView txtFileName;

  private BrowserFileRowBinding(@NonNull RelativeLayout root, @NonNull ImageView imgContent,
      @NonNull RelativeLayout lytRow, @NonNull AppCompatTextView txtFileInfo,
      @NonNull AppCompatTextView txtFileName) {
    this.root = root;
    this.imgContent = imgContent;
    this.lytRow = lytRow;
    this.txtFileInfo = txtFileInfo;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BrowserFileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserFileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the row's own root rather than the
    // parent, while the parent still supplies layout parameters. A true attachToParent therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_browser_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserFileRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id is set before
    // every lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.imgContent;
      ImageView imgContent = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      // The row layout is the root view itself, so no lookup is needed and it cannot be missing.
      RelativeLayout lytRow = (RelativeLayout) rootView;

      id = R.id.txtFileInfo;
      AppCompatTextView txtFileInfo = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtFileInfo == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      AppCompatTextView txtFileName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      return new BrowserFileRowBinding((RelativeLayout) rootView, imgContent, lytRow, txtFileInfo,
          txtFileName);
    }
    // Reached only by a break. For example, if the image is found but the file-info text is not,
    // id still holds R.id.txtFileInfo and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
