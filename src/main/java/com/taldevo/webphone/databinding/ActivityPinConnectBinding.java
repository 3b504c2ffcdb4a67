/*
 * Holds typed references to the views of the PIN-connect layout so callers can reach them without
 * repeated id lookups. Either inflate method creates the layout and hands its root to bind. bind
 * looks up all eight required child views by id and builds the binding only if every one is found;
 * otherwise it throws, naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding always refers to the views of one inflated tree.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.CodeView;

public final class ActivityPinConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView backArrow;

  /**
   * Looked up by the layout id code, not by a name matching this field.
   */
  @NonNull
  public final CodeView pinCode;

  /**
   * Bound from the id connectBtn.
   */
  @NonNull
  public final Button connectButton;

  @NonNull
  public final View contentBackground;

  @NonNull
  public final View contentBackgroundBarrier;

  /**
   * This text view and the next two come from the ids pinConnectInstruction, pinConnectTitle and
   * pinConnectWarning.
   */
  @NonNull
  public final TextView instruction;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  private ActivityPinConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backArrow, @NonNull CodeView pinCode,
      @NonNull Button connectButton, @NonNull View contentBackground,
      @NonNull View contentBackgroundBarrier, @NonNull TextView instruction,
      @NonNull TextView title, @NonNull TextView warning) {
    this.root = rootView;
    this.backArrow = backArrow;
    this.pinCode = pinCode;
    this.connectButton = connectButton;
    this.contentBackground = contentBackground;
    this.contentBackgroundBarrier = contentBackgroundBarrier;
    this.instruction = instruction;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPinConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given. The parent still supplies layout
    // parameters, and the returned view stays the layout root that bind needs, rather than the
    // parent that an attaching inflate returns.
    View root = inflater.inflate(R.layout.activity_pin_connect, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinConnectBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups run in this order, so when several views are absent only the first missing one is
    // reported.
    missingId: {
      id = R.id.backArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.code;
      CodeView pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      id = R.id.connectBtn;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.content_background;
      View contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.content_background_barrier;
      View contentBackgroundBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBackgroundBarrier == null) {
        break missingId;
      }

      id = R.id.pinConnectInstruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.pinConnectTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.pinConnectWarning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, for example when
      // bind is handed some other view.
      return new ActivityPinConnectBinding((ConstraintLayout) rootView, backArrow, pinCode,
          connectButton, contentBackground, contentBackgroundBarrier, instruction, title, warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
