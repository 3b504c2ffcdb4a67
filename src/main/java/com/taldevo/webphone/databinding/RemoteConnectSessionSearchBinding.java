/*
 * Wraps the remote_connect_session_search tree so callers reach each named view through a final
 * field. inflate creates the tree, either detached or added to a parent, and passes its root to
 * bind. bind searches for fourteen ids in the order the fields are declared and wraps the
 * lytBackToDmc view as soon as it is found. It then either builds the instance or throws a
 * NullPointerException carrying the name of the first id it could not find.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * Typed handles to remote_connect_session_search, with a LinearLayout root. lytBackToDmc is
 * exposed as a nested WidgetLStartBinding, not as a plain view. Every child listed is required.
 */
public final class RemoteConnectSessionSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the view it was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnBlock;

  @NonNull
  public final Button btnDeny;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageView imgContact;

  /**
   * Its type differs from every other field, so code that needs the underlying view must go
   * through this object rather than a View reference.
   */
  @NonNull
  public final WidgetLStartBinding lytBackToDmc;

  @NonNull
  public final RelativeLayout lytSearch;

  @NonNull
  public final ConstraintLayout lytSession;

  @NonNull
  public final AppCompatTextView remoteTitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView txtContactName;

  @NonNull
  public final AppCompatTextView txtSessionInvite;

  @NonNull
  public final AppCompatTextView txtSubtitle;

  /**
   * Private; its only caller is bind, which passes references already checked for null, in
   * declaration order.
   */
  private RemoteConnectSessionSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAccept, @NonNull Button btnBlock, @NonNull Button btnDeny,
      @NonNull ImageView btnSearch, @NonNull LinearLayout buttons, @NonNull ImageView imgContact,
      @NonNull WidgetLStartBinding lytBackToDmc, @NonNull RelativeLayout lytSearch,
      @NonNull ConstraintLayout lytSession, @NonNull AppCompatTextView remoteTitle,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView txtContactName,
      @NonNull AppCompatTextView txtSessionInvite, @NonNull AppCompatTextView txtSubtitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnBlock = btnBlock;
    this.btnDeny = btnDeny;
    this.btnSearch = btnSearch;
    this.buttons = buttons;
    this.imgContact = imgContact;
    this.lytBackToDmc = lytBackToDmc;
    this.lytSearch = lytSearch;
    this.lytSession = lytSession;
    this.remoteTitle = remoteTitle;
    this.title = title;
    this.txtContactName = txtContactName;
    this.txtSessionInvite = txtSessionInvite;
    this.txtSubtitle = txtSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteConnectSessionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteConnectSessionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout's root, which is what
    // bind needs, rather than the parent; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.remote_connect_session_search, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteConnectSessionSearchBinding bind(@NonNull View rootView) {
    // Holds the id being searched for so the error path can name it; because it is set before each
    // search, after a break it is the first id that was missing.
    int id;
    missingId: {
      id = R.id.btnAccept;
      // findChildViewById searches rootView's children and their descendants, returns null when no
      // view has the id, and keeps the first match if an id appears twice; a view of another class
      // under this id fails with ClassCastException at this assignment.
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnBlock;
      Button btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      Button btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.imgContact;
      ImageView imgContact = ViewBindings.findChildViewById(rootView, id);
      if (imgContact == null) {
        break missingId;
      }

      id = R.id.lytBackToDmc;
      // Found as a plain View because only its presence is checked here; any further typing is
      // left to the nested binding.
      View lytBackToDmc = ViewBindings.findChildViewById(rootView, id);
      if (lytBackToDmc == null) {
        break missingId;
      }
      // The found view is handed to WidgetLStartBinding.bind, and the result is kept instead of the
      // raw view. Any failure inside that call comes from there, not from the missingId path of
      // this method.
      WidgetLStartBinding binding_lytBackToDmc = WidgetLStartBinding.bind(lytBackToDmc);

      id = R.id.lytSearch;
      RelativeLayout lytSearch = ViewBindings.findChildViewById(rootView, id);
      if (lytSearch == null) {
        break missingId;
      }

      id = R.id.lytSession;
      ConstraintLayout lytSession = ViewBindings.findChildViewById(rootView, id);
      if (lytSession == null) {
        break missingId;
      }

      id = R.id.remoteTitle;
      AppCompatTextView remoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (remoteTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtContactName;
      AppCompatTextView txtContactName = ViewBindings.findChildViewById(rootView, id);
      if (txtContactName == null) {
        break missingId;
      }

      id = R.id.txtSessionInvite;
      AppCompatTextView txtSessionInvite = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionInvite == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      AppCompatTextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      // Only the nested binding is passed on, not the raw lytBackToDmc view; the root cast throws
      // ClassCastException when the root is not a LinearLayout.
      return new RemoteConnectSessionSearchBinding((LinearLayout) rootView, btnAccept, btnBlock,
          btnDeny, btnSearch, buttons, imgContact, binding_lytBackToDmc, lytSearch, lytSession,
          remoteTitle, title, txtContactName, txtSessionInvite, txtSubtitle);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
