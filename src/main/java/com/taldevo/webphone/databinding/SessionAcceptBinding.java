/*
 * Exposes the views of the activity_session_accept layout. These are a ConstraintLayout holding
 * accept and reject buttons, three guidelines, a contact image, a progress bar, and name, email
 * and title texts. bind looks up all ten children by id and throws a NullPointerException naming
 * the first one absent. inflate and inflateAndAttach inflate the layout and hand its root to bind,
 * so every route yields a binding with every field set.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SessionAcceptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button rejectButton;

  /**
   * Guidelines are required children too. A layout lacking guidelineBottom, guidelineMid or
   * guidelineTop makes bind throw, just as a missing button would.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind. Several share a type, such as btnAccept and
   * btnReject or the three TextViews, so swapping two would still compile but store the wrong view
   * in a field.
   */
  private SessionAcceptBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnReject, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineMid, @NonNull Guideline guidelineTop,
      @NonNull ImageView imgContact, @NonNull ProgressBar progressBar, @NonNull TextView txtEmail,
      @NonNull TextView txtName, @NonNull TextView txtTitle) {
    this.root = rootView;
    this.acceptButton = btnAccept;
    this.rejectButton = btnReject;
    this.guidelineBottom = guidelineBottom;
    this.guidelineMid = guidelineMid;
    this.guidelineTop = guidelineTop;
    this.contactImage = imgContact;
    this.progressBar = progressBar;
    this.emailText = txtEmail;
    this.nameText = txtName;
    this.titleText = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SessionAcceptBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the labeled block can name the view that was
    // missing.
    int id;
    // Worked case: if imgContact is absent, the first five lookups succeed and the sixth returns
    // null. The message names the imgContact entry, and progressBar and the three texts are never
    // looked up.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineMid;
      Guideline guidelineMid = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMid == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imgContact;
      ImageView imgContact = ViewBindings.findChildViewById(rootView, id);
      if (imgContact == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SessionAcceptBinding((ConstraintLayout) rootView, btnAccept, btnReject,
          guidelineBottom, guidelineMid, guidelineTop, imgContact, progressBar, txtEmail, txtName,
          txtTitle);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SessionAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static SessionAcceptBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching with attachToParent true calls addView on
    // it, so it must be non-null then.
    View root = inflater.inflate(R.layout.activity_session_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
