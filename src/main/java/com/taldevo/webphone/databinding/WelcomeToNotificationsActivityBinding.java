/*
 * Exposes the views of a notifications welcome screen: autostart, notifications and skip buttons,
 * an icon and an image, titles, two step labels and a troubleshooting text. It extends
 * ViewDataBinding and is abstract, so instances come only from the inflate and bind factories.
 * These route to inflateInternal or the inherited bind with the welcome_to_notifications_activity
 * layout, and the data binding library builds the concrete object. It declares no bindable
 * variables, and the fields are final view references set once by the constructor.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public abstract class WelcomeToNotificationsActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button autoStartButton;

  @NonNull
  public final ImageView boardingIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final Button notificationsButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView stepAutostart;

  @NonNull
  public final TextView stepNotifications;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView troubleshootText;

  protected WelcomeToNotificationsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button autoStartButton, ImageView boardingIcon, ImageView image,
      TextView mainTitle, Button notificationsButton, Button skipButton, TextView stepAutostart,
      TextView stepNotifications, TextView subTitle, TextView troubleshootText) {
    // super receives the component, root and local field count before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoStartButton = autoStartButton;
    this.boardingIcon = boardingIcon;
    this.image = image;
    this.mainTitle = mainTitle;
    this.notificationsButton = notificationsButton;
    this.skipButton = skipButton;
    this.stepAutostart = stepAutostart;
    this.stepNotifications = stepNotifications;
    this.subTitle = subTitle;
    this.troubleshootText = troubleshootText;
  }

  @NonNull
  public static WelcomeToNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, going through the deprecated two-argument
    // overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeToNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated three-argument form also fills in the default component, so only the
    // deprecated forms accept a caller-chosen component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeToNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, attachToRoot and the component are forwarded unchanged to inflateInternal together
    // with this screen's layout id.
    return ViewDataBinding.<WelcomeToNotificationsActivityBinding>inflateInternal(inflater, R.layout.welcome_to_notifications_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelcomeToNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelcomeToNotificationsActivityBinding>inflateInternal(inflater, R.layout.welcome_to_notifications_activity, null, false, component);
  }

  public static WelcomeToNotificationsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeToNotificationsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a ViewDataBinding, hence the cast. The view is expected to come
    // from the welcome_to_notifications_activity layout.
    return (WelcomeToNotificationsActivityBinding)bind(component, view, R.layout.welcome_to_notifications_activity);
  }
}
