/*
 * Exposes the twenty child views of the settings_screen layout, whose root is a RelativeLayout, as
 * final fields of one holder. inflate builds the tree and passes its root to bind. bind looks up
 * each child by ID in a fixed order, casts each to its field's type and throws a
 * NullPointerException naming the first ID not found. Because the constructor is private and only
 * bind calls it, an instance exists only when all twenty views were found.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.ButtonGradientText;

public final class SettingsScreenBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Root of the inflated tree, cast to RelativeLayout in bind and returned by getRoot.
   */
  @androidx.annotation.NonNull
  private final RelativeLayout root;

  /**
   * Typed as Guideline, so the view under centerHGuideline must be one, or bind throws
   * ClassCastException.
   */
  @androidx.annotation.NonNull
  public final Guideline centerHGuideline;

  /**
   * divider1 and divider2 are kept as plain View, so any view class under those IDs is accepted;
   * they are the only lookups in bind with no cast.
   */
  @androidx.annotation.NonNull
  public final View divider1;

  @androidx.annotation.NonNull
  public final View divider2;

  @androidx.annotation.NonNull
  public final TextView settingsAbout;

  /**
   * The back control is typed AppCompatImageView, narrower than the ImageView used for
   * settingsDeviceNameIcon, so a plain ImageView under settings_back would fail the cast in bind.
   */
  @androidx.annotation.NonNull
  public final AppCompatImageView settingsBack;

  /**
   * settingsClearFeedBtn and settingsUnpairBtn are typed TextView rather than Button, so the
   * layout may put any TextView subclass under these IDs.
   */
  @androidx.annotation.NonNull
  public final TextView settingsClearFeedBtn;

  @androidx.annotation.NonNull
  public final TextView settingsClearFeedSubtitle;

  @androidx.annotation.NonNull
  public final TextView settingsClearFeedTitle;

  @androidx.annotation.NonNull
  public final TextView settingsDeviceName;

  @androidx.annotation.NonNull
  public final ImageView settingsDeviceNameIcon;

  @androidx.annotation.NonNull
  public final TextView settingsEula;

  @androidx.annotation.NonNull
  public final TextView settingsMuteSubtitle;

  @androidx.annotation.NonNull
  public final TextView settingsMuteTitle;

  @androidx.annotation.NonNull
  public final TextView settingsPp;

  @androidx.annotation.NonNull
  public final TextView settingsTitle;

  @androidx.annotation.NonNull
  public final TextView settingsUnpairBtn;

  @androidx.annotation.NonNull
  public final TextView settingsVersion;

  @androidx.annotation.NonNull
  public final TextView settingsVersionTitle;

  /**
   * Typed as ButtonGradientText; bind casts to it, so the view under share_btn must be that class
   * or a subclass.
   */
  @androidx.annotation.NonNull
  public final ButtonGradientText shareBtn;

  /**
   * SwitchCompat from AppCompat; the platform Switch is not a subclass of it, so a plain Switch
   * under this ID would fail the cast.
   */
  @androidx.annotation.NonNull
  public final SwitchCompat soundFeedbackSwitch;

  /**
   * Only bind calls this, after every lookup has succeeded, so the NonNull marks on each parameter
   * hold.
   */
  private SettingsScreenBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull Guideline centerHGuideline, @androidx.annotation.NonNull View divider1,
      @androidx.annotation.NonNull View divider2, @androidx.annotation.NonNull TextView settingsAbout,
      @androidx.annotation.NonNull AppCompatImageView settingsBack,
      @androidx.annotation.NonNull TextView settingsClearFeedBtn,
      @androidx.annotation.NonNull TextView settingsClearFeedSubtitle,
      @androidx.annotation.NonNull TextView settingsClearFeedTitle,
      @androidx.annotation.NonNull TextView settingsDeviceName,
      @androidx.annotation.NonNull ImageView settingsDeviceNameIcon,
      @androidx.annotation.NonNull TextView settingsEula,
      @androidx.annotation.NonNull TextView settingsMuteSubtitle,
      @androidx.annotation.NonNull TextView settingsMuteTitle,
      @androidx.annotation.NonNull TextView settingsPp, @androidx.annotation.NonNull TextView settingsTitle,
      @androidx.annotation.NonNull TextView settingsUnpairBtn,
      @androidx.annotation.NonNull TextView settingsVersion,
      @androidx.annotation.NonNull TextView settingsVersionTitle,
      @androidx.annotation.NonNull ButtonGradientText shareBtn,
      @androidx.annotation.NonNull SwitchCompat soundFeedbackSwitch) {
    this.root = rootView;
    this.centerHGuideline = centerHGuideline;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.settingsAbout = settingsAbout;
    this.settingsBack = settingsBack;
    this.settingsClearFeedBtn = settingsClearFeedBtn;
    this.settingsClearFeedSubtitle = settingsClearFeedSubtitle;
    this.settingsClearFeedTitle = settingsClearFeedTitle;
    this.settingsDeviceName = settingsDeviceName;
    this.settingsDeviceNameIcon = settingsDeviceNameIcon;
    this.settingsEula = settingsEula;
    this.settingsMuteSubtitle = settingsMuteSubtitle;
    this.settingsMuteTitle = settingsMuteTitle;
    this.settingsPp = settingsPp;
    this.settingsTitle = settingsTitle;
    this.settingsUnpairBtn = settingsUnpairBtn;
    this.settingsVersion = settingsVersion;
    this.settingsVersionTitle = settingsVersionTitle;
    this.shareBtn = shareBtn;
    this.soundFeedbackSwitch = soundFeedbackSwitch;
  }

  @androidx.annotation.NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static SettingsScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, giving a detached root that the caller must
    // add to a container itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SettingsScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build layout params for that parent
    // while still returning the RelativeLayout. addView then attaches it only when asked, and that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SettingsScreenBinding bind(@androidx.annotation.NonNull View rootView) {
    // Remembers the ID of the first missing view for the error message.
    int id;
    // The block exits by return on success or by break on the first failure. id is assigned before
    // each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.centerHGuideline;
      Guideline centerHGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.centerHGuideline);
      if (centerHGuideline == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.settings_about;
      TextView settingsAbout = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_about);
      if (settingsAbout == null) {
        break missingId;
      }

      id = R.id.settings_back;
      AppCompatImageView settingsBack = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_back);
      if (settingsBack == null) {
        break missingId;
      }

      id = R.id.settings_clearFeedBtn;
      TextView settingsClearFeedBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_clearFeedBtn);
      if (settingsClearFeedBtn == null) {
        break missingId;
      }

      id = R.id.settings_clearFeedSubtitle;
      TextView settingsClearFeedSubtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_clearFeedSubtitle);
      if (settingsClearFeedSubtitle == null) {
        break missingId;
      }

      id = R.id.settings_clearFeedTitle;
      TextView settingsClearFeedTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_clearFeedTitle);
      if (settingsClearFeedTitle == null) {
        break missingId;
      }

      id = R.id.settings_deviceName;
      TextView settingsDeviceName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_deviceName);
      if (settingsDeviceName == null) {
        break missingId;
      }

      id = R.id.settings_deviceNameIcon;
      ImageView settingsDeviceNameIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_deviceNameIcon);
      if (settingsDeviceNameIcon == null) {
        break missingId;
      }

      // Suppose the guideline, both dividers and the text views before this check all exist but
      // settings_eula does not. Control breaks here with id equal to R.id.settings_eula, and the
      // later views, from settings_muteSubtitle through sound_feedback_switch, are never searched.
      id = R.id.settings_eula;
      TextView settingsEula = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_eula);
      if (settingsEula == null) {
        break missingId;
      }

      id = R.id.settings_muteSubtitle;
      TextView settingsMuteSubtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_muteSubtitle);
      if (settingsMuteSubtitle == null) {
        break missingId;
      }

      id = R.id.settings_muteTitle;
      TextView settingsMuteTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_muteTitle);
      if (settingsMuteTitle == null) {
        break missingId;
      }

      id = R.id.settings_pp;
      TextView settingsPp = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_pp);
      if (settingsPp == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_title);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.settings_unpairBtn;
      TextView settingsUnpairBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_unpairBtn);
      if (settingsUnpairBtn == null) {
        break missingId;
      }

      id = R.id.settings_version;
      TextView settingsVersion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_version);
      if (settingsVersion == null) {
        break missingId;
      }

      id = R.id.settings_versionTitle;
      TextView settingsVersionTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.settings_versionTitle);
      if (settingsVersionTitle == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ButtonGradientText shareBtn = (ButtonGradientText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.share_btn);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.sound_feedback_switch;
      SwitchCompat soundFeedbackSwitch = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.sound_feedback_switch);
      if (soundFeedbackSwitch == null) {
        break missingId;
      }

      // The root cast comes last, after all children are found, so a root that is not a
      // RelativeLayout throws ClassCastException here even with every child present.
      return new SettingsScreenBinding((RelativeLayout) rootView, centerHGuideline, divider1,
          divider2, settingsAbout, settingsBack, settingsClearFeedBtn, settingsClearFeedSubtitle,
          settingsClearFeedTitle, settingsDeviceName, settingsDeviceNameIcon, settingsEula,
          settingsMuteSubtitle, settingsMuteTitle, settingsPp, settingsTitle, settingsUnpairBtn,
          settingsVersion, settingsVersionTitle, shareBtn, soundFeedbackSwitch);
    }
    // Reached only by a break. The message carries the resource name in package:type/entry form,
    // for example ending in id/settings_eula for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
