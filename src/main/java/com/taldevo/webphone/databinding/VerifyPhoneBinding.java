/*
 * Binds the boarding_l_verify_phone layout, a RelativeLayout, to typed fields for a
 * phone-verification form: back and verify controls, a country spinner, country-code and
 * phone-number inputs, a title and a TextViewHtml subtitle. inflate builds the tree and delegates
 * to bind. bind resolves seven children by ID in a fixed order. The binding is returned only when
 * all seven exist; otherwise the exception names the first missing ID.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.TextViewHtml;

public final class VerifyPhoneBinding implements ViewBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final EditText txtCountryCode;

  @NonNull
  public final EditText txtPhoneNumber;

  @NonNull
  public final TextViewHtml txtSubtitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  private final RelativeLayout rootView;

  private VerifyPhoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnVerify, @NonNull Spinner spinnerCountry, @NonNull EditText txtCountryCode,
      @NonNull EditText txtPhoneNumber, @NonNull TextViewHtml txtSubtitle, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnVerify = btnVerify;
    this.spinnerCountry = spinnerCountry;
    this.txtCountryCode = txtCountryCode;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static VerifyPhoneBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the code after the labeled block can report which
    // one failed. For example, if only txtTitle is absent, every earlier lookup succeeds and the
    // message names R.id.txtTitle.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.spinnerCountry;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.txtCountryCode;
      EditText txtCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryCode == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      EditText txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      // The lookup is generic, so if the layout declares a different class under txtSubtitle, the
      // mismatch surfaces as a ClassCastException at this assignment rather than as a null.
      TextViewHtml txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here. The children were checked only for presence;
      // their types are enforced by the assignments from the generic lookups.
      return new VerifyPhoneBinding((RelativeLayout) rootView, btnBack, btnVerify, spinnerCountry,
          txtCountryCode, txtPhoneNumber, txtSubtitle, txtTitle);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout parameters. When the
    // caller asks for attachment, the caller must pass a non-null parent for the addView call
    // below.
    View root = inflater.inflate(R.layout.boarding_l_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
