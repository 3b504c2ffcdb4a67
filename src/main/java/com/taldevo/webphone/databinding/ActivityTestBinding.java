/*
 * Gives typed access to the views of the activity_test layout, whose root is a ScrollView. Either
 * inflate the layout through one of the two inflate overloads, or hand an already inflated root to
 * bind. bind looks up 22 child views by id in a fixed order and stores them in final fields.
 * Construction succeeds only when every lookup finds a view, so no public field is ever null on a
 * returned binding. The first id that cannot be found ends the lookup and is reported in a
 * NullPointerException. Instances hold no state beyond these view references.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class ActivityTestBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ScrollView; getRoot returns it, and it is the one to hand to
   * setContentView or to add to a parent.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addItemLabel;

  @NonNull
  public final Button btnLongText;

  @NonNull
  public final Button btnSendFile;

  @NonNull
  public final Button btnSendText;

  @NonNull
  public final EditText downloadTimeout;

  @NonNull
  public final Button downloadTimeoutButton;

  @NonNull
  public final TextView downloadTimeoutLabel;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText feedExpire;

  @NonNull
  public final TextView feedExpireLabel;

  @NonNull
  public final Button feedExpireLabelButton;

  @NonNull
  public final EditText feedPendingReminder;

  @NonNull
  public final Button feedPendingReminderButton;

  @NonNull
  public final TextView feedPendingReminderLabel;

  @NonNull
  public final LinearLayout firstItem;

  @NonNull
  public final EditText persistenceLimit;

  @NonNull
  public final Button persistenceLimitButton;

  @NonNull
  public final TextView persistenceLimitLabel;

  @NonNull
  public final LinearLayout testItemsLayout;

  @NonNull
  public final EditText uploadTimeout;

  @NonNull
  public final Button uploadTimeoutButton;

  @NonNull
  public final TextView uploadTimeoutLabel;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after all 22
   * lookups have returned a view.
   */
  private ActivityTestBinding(@NonNull ScrollView rootView, @NonNull TextView addItemLabel,
      @NonNull Button btnLongText, @NonNull Button btnSendFile, @NonNull Button btnSendText,
      @NonNull EditText downloadTimeout, @NonNull Button downloadTimeoutButton,
      @NonNull TextView downloadTimeoutLabel, @NonNull EditText editText,
      @NonNull EditText feedExpire, @NonNull TextView feedExpireLabel,
      @NonNull Button feedExpireLabelButton, @NonNull EditText feedPendingReminder,
      @NonNull Button feedPendingReminderButton, @NonNull TextView feedPendingReminderLabel,
      @NonNull LinearLayout firstItem, @NonNull EditText persistenceLimit,
      @NonNull Button persistenceLimitButton, @NonNull TextView persistenceLimitLabel,
      @NonNull LinearLayout testItemsLayout, @NonNull EditText uploadTimeout,
      @NonNull Button uploadTimeoutButton, @NonNull TextView uploadTimeoutLabel) {
    this.rootView = rootView;
    this.addItemLabel = addItemLabel;
    this.btnLongText = btnLongText;
    this.btnSendFile = btnSendFile;
    this.btnSendText = btnSendText;
    this.downloadTimeout = downloadTimeout;
    this.downloadTimeoutButton = downloadTimeoutButton;
    this.downloadTimeoutLabel = downloadTimeoutLabel;
    this.editText = editText;
    this.feedExpire = feedExpire;
    this.feedExpireLabel = feedExpireLabel;
    this.feedExpireLabelButton = feedExpireLabelButton;
    this.feedPendingReminder = feedPendingReminder;
    this.feedPendingReminderButton = feedPendingReminderButton;
    this.feedPendingReminderLabel = feedPendingReminderLabel;
    this.firstItem = firstItem;
    this.persistenceLimit = persistenceLimit;
    this.persistenceLimitButton = persistenceLimitButton;
    this.persistenceLimitLabel = persistenceLimitLabel;
    this.testItemsLayout = testItemsLayout;
    this.uploadTimeout = uploadTimeout;
    this.uploadTimeoutButton = uploadTimeoutButton;
    this.uploadTimeoutLabel = uploadTimeoutLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added to parent before bind
   * checks its children, so a failed bind still leaves the view attached.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the root's layout params while the call
    // still returns the inflated root. With true it would return parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById on rootView. Lookups happen in declaration
   * order, and the first miss decides the error message. If a view later in the list is also
   * missing, it is never reported.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labeled block skips the return and lands at the error path below. At
    // that point id still holds the id whose lookup failed.
    missingId: {
      // id is assigned before each lookup so that the error path can name the exact view that was
      // missing.
      id = R.id.addItemLabel;
      TextView addItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (addItemLabel == null) {
        break missingId;
      }

      id = R.id.btnLongText;
      Button btnLongText = ViewBindings.findChildViewById(rootView, id);
      if (btnLongText == null) {
        break missingId;
      }

      id = R.id.btnSendFile;
      Button btnSendFile = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFile == null) {
        break missingId;
      }

      id = R.id.btnSendText;
      Button btnSendText = ViewBindings.findChildViewById(rootView, id);
      if (btnSendText == null) {
        break missingId;
      }

      id = R.id.downloadTimeout;
      EditText downloadTimeout = ViewBindings.findChildViewById(rootView, id);
      if (downloadTimeout == null) {
        break missingId;
      }

      id = R.id.downloadTimeoutButton;
      Button downloadTimeoutButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadTimeoutButton == null) {
        break missingId;
      }

      id = R.id.downloadTimeoutLabel;
      TextView downloadTimeoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadTimeoutLabel == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.feedExpire;
      EditText feedExpire = ViewBindings.findChildViewById(rootView, id);
      if (feedExpire == null) {
        break missingId;
      }

      id = R.id.feedExpireLabel;
      TextView feedExpireLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedExpireLabel == null) {
        break missingId;
      }

      id = R.id.feedExpireLabelButton;
      Button feedExpireLabelButton = ViewBindings.findChildViewById(rootView, id);
      if (feedExpireLabelButton == null) {
        break missingId;
      }

      id = R.id.feedPendingReminder;
      EditText feedPendingReminder = ViewBindings.findChildViewById(rootView, id);
      if (feedPendingReminder == null) {
        break missingId;
      }

      id = R.id.feedPendingReminderButton;
      Button feedPendingReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (feedPendingReminderButton == null) {
        break missingId;
      }

      id = R.id.feedPendingReminderLabel;
      TextView feedPendingReminderLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedPendingReminderLabel == null) {
        break missingId;
      }

      // The resource id first_item is stored in the field firstItem. A rename in the layout must
      // keep this id or bind will fail here.
      id = R.id.first_item;
      LinearLayout firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.persistenceLimit;
      EditText persistenceLimit = ViewBindings.findChildViewById(rootView, id);
      if (persistenceLimit == null) {
        break missingId;
      }

      id = R.id.persistenceLimitButton;
      Button persistenceLimitButton = ViewBindings.findChildViewById(rootView, id);
      if (persistenceLimitButton == null) {
        break missingId;
      }

      id = R.id.persistenceLimitLabel;
      TextView persistenceLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (persistenceLimitLabel == null) {
        break missingId;
      }

      id = R.id.testItemsLayout;
      LinearLayout testItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (testItemsLayout == null) {
        break missingId;
      }

      id = R.id.uploadTimeout;
      EditText uploadTimeout = ViewBindings.findChildViewById(rootView, id);
      if (uploadTimeout == null) {
        break missingId;
      }

      id = R.id.uploadTimeoutButton;
      Button uploadTimeoutButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadTimeoutButton == null) {
        break missingId;
      }

      id = R.id.uploadTimeoutLabel;
      TextView uploadTimeoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (uploadTimeoutLabel == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ScrollView. Any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityTestBinding((ScrollView) rootView, addItemLabel, btnLongText, btnSendFile,
          btnSendText, downloadTimeout, downloadTimeoutButton, downloadTimeoutLabel, editText,
          feedExpire, feedExpireLabel, feedExpireLabelButton, feedPendingReminder,
          feedPendingReminderButton, feedPendingReminderLabel, firstItem, persistenceLimit,
          persistenceLimitButton, persistenceLimitLabel, testItemsLayout, uploadTimeout,
          uploadTimeoutButton, uploadTimeoutLabel);
    }
    // getResourceName returns the full "package:type/entry" form of the id. For example, if
    // btnSendFile is absent, id is R.id.btnSendFile and the message ends with that resource's full
    // name, such as ":id/btnSendFile" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
