/*
 * Binds the activity_boarding_test layout to typed fields: two radio groups, six radio buttons,
 * two text inputs, two buttons and two text views. inflate creates the view tree and passes its
 * root to bind. bind finds all fourteen children by id in a fixed order and stores them, with the
 * root, in final fields. Nothing here reads or changes the views; callers attach listeners and
 * read the checked buttons and inputs through the public fields. A missing view makes bind throw
 * before any holder is built.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hp.quickdrop.R;

public final class BoardingTestBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RadioGroup groupIdp;

  @NonNull
  public final RadioGroup groupSignal;

  @NonNull
  public final EditText inputOtherIdp;

  @NonNull
  public final EditText inputOtherSignaling;

  /**
   * bind only checks that each radio button exists somewhere under the root; which group it sits
   * in is decided by the layout, not checked here.
   */
  @NonNull
  public final RadioButton rbIdpDefault;

  @NonNull
  public final RadioButton rbIdpOther;

  @NonNull
  public final RadioButton rbIdpSecondary;

  @NonNull
  public final RadioButton rbSignalDefault;

  @NonNull
  public final RadioButton rbSignalOther;

  @NonNull
  public final RadioButton rbSignalSecondary;

  @NonNull
  public final TextView txtIdpServer;

  @NonNull
  public final TextView txtSignalingServer;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; none of these
   * fields can be null afterwards.
   */
  private BoardingTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull RadioGroup groupIdp, @NonNull RadioGroup groupSignal,
      @NonNull EditText inputOtherIdp, @NonNull EditText inputOtherSignaling,
      @NonNull RadioButton rbIdpDefault, @NonNull RadioButton rbIdpOther,
      @NonNull RadioButton rbIdpSecondary, @NonNull RadioButton rbSignalDefault,
      @NonNull RadioButton rbSignalOther, @NonNull RadioButton rbSignalSecondary,
      @NonNull TextView txtIdpServer, @NonNull TextView txtSignalingServer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.groupIdp = groupIdp;
    this.groupSignal = groupSignal;
    this.inputOtherIdp = inputOtherIdp;
    this.inputOtherSignaling = inputOtherSignaling;
    this.rbIdpDefault = rbIdpDefault;
    this.rbIdpOther = rbIdpOther;
    this.rbIdpSecondary = rbIdpSecondary;
    this.rbSignalDefault = rbSignalDefault;
    this.rbSignalOther = rbSignalOther;
    this.rbSignalSecondary = rbSignalSecondary;
    this.txtIdpServer = txtIdpServer;
    this.txtSignalingServer = txtSignalingServer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout under which every public field was found.
    return rootView;
  }

  @NonNull
  public static BoardingTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_boarding_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingTestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, the exception names the
      // earliest, btnCancel before btnSave and so on. A view of the wrong type under a listed id
      // throws ClassCastException at its cast instead.
      id = R.id.btnCancel;
      Button btnCancel = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.groupIdp;
      RadioGroup groupIdp = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (groupIdp == null) {
        break missingId;
      }

      id = R.id.groupSignal;
      RadioGroup groupSignal = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (groupSignal == null) {
        break missingId;
      }

      id = R.id.inputOtherIdp;
      EditText inputOtherIdp = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputOtherIdp == null) {
        break missingId;
      }

      id = R.id.inputOtherSignaling;
      EditText inputOtherSignaling = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputOtherSignaling == null) {
        break missingId;
      }

      id = R.id.rbIdpDefault;
      RadioButton rbIdpDefault = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbIdpDefault == null) {
        break missingId;
      }

      id = R.id.rbIdpOther;
      RadioButton rbIdpOther = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbIdpOther == null) {
        break missingId;
      }

      id = R.id.rbIdpSecondary;
      RadioButton rbIdpSecondary = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbIdpSecondary == null) {
        break missingId;
      }

      id = R.id.rbSignalDefault;
      RadioButton rbSignalDefault = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbSignalDefault == null) {
        break missingId;
      }

      id = R.id.rbSignalOther;
      RadioButton rbSignalOther = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbSignalOther == null) {
        break missingId;
      }

      id = R.id.rbSignalSecondary;
      RadioButton rbSignalSecondary = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rbSignalSecondary == null) {
        break missingId;
      }

      id = R.id.txtIdpServer;
      TextView txtIdpServer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtIdpServer == null) {
        break missingId;
      }

      id = R.id.txtSignalingServer;
      TextView txtSignalingServer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtSignalingServer == null) {
        break missingId;
      }

      // The root is cast only here, after all fourteen lookups succeed, so a wrong root type
      // surfaces after every missing-view check has passed.
      return new BoardingTestBinding((ConstraintLayout) rootView, btnCancel, btnSave, groupIdp,
          groupSignal, inputOtherIdp, inputOtherSignaling, rbIdpDefault, rbIdpOther,
          rbIdpSecondary, rbSignalDefault, rbSignalOther, rbSignalSecondary, txtIdpServer,
          txtSignalingServer);
    }
    // id still holds the failed lookup, e.g. if both txtIdpServer and txtSignalingServer are
    // absent, only txtIdpServer is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
