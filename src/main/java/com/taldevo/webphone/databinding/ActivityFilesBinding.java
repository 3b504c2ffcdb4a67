/*
 * Wraps the views of the activity_files layout in a holder with one final field per view, so
 * callers reach them without repeated findViewById calls. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each required child by ID, stops at the first one
 * absent and throws a NullPointerException naming that ID. Only bind calls the private
 * constructor, so every instance has all five fields set.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hp.quickdrop.R;

public final class ActivityFilesBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The same view handed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout root;

  @androidx.annotation.NonNull
  public final ImageView btnBack;

  @androidx.annotation.NonNull
  public final ImageView imgContact;

  @androidx.annotation.NonNull
  public final FrameLayout lytContainer;

  @androidx.annotation.NonNull
  public final AppCompatTextView txtContactName;

  @androidx.annotation.NonNull
  public final AppCompatTextView txtStatus;

  private ActivityFilesBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView btnBack, @androidx.annotation.NonNull ImageView imgContact,
      @androidx.annotation.NonNull FrameLayout lytContainer,
      @androidx.annotation.NonNull AppCompatTextView txtContactName,
      @androidx.annotation.NonNull AppCompatTextView txtStatus) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.imgContact = imgContact;
    this.lytContainer = lytContainer;
    this.txtContactName = txtContactName;
    this.txtStatus = txtStatus;
  }

  @androidx.annotation.NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static ActivityFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attach stays false
    // so that the inflated view itself is returned; with true the call would return the parent.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityFilesBinding bind(@androidx.annotation.NonNull View rootView) {
    // Remembers the ID of the first missing view for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    // For example, if btnBack and imgContact exist but lytContainer does not, control breaks at
    // the third check with id equal to R.id.lytContainer.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnBack);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.imgContact;
      ImageView imgContact = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imgContact);
      if (imgContact == null) {
        break missingId;
      }

      id = R.id.lytContainer;
      FrameLayout lytContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.lytContainer);
      if (lytContainer == null) {
        break missingId;
      }

      id = R.id.txtContactName;
      AppCompatTextView txtContactName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.txtContactName);
      if (txtContactName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      AppCompatTextView txtStatus = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.txtStatus);
      if (txtStatus == null) {
        break missingId;
      }

      // The root cast comes after every child is found, so a root of another class throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityFilesBinding((ConstraintLayout) rootView, btnBack, imgContact, lytContainer,
          txtContactName, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
