/*
 * Declares the data-binding contract for the notifications welcome layout. It holds seven typed
 * child views plus two bindable click-listener variables, one for the main action and one for
 * skip. The listener setters are abstract, so a subclass stores the value and refreshes the views.
 * Every static inflate and bind overload funnels into ViewDataBinding, either directly or by first
 * filling in DataBindingUtil's default component.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WelcomeToNotificationsBinding extends ViewDataBinding {
  /**
   * Read through getMainClickListener. It is written only by the subclass's setMainClickListener,
   * which also schedules the rebind that applies it to a button.
   */
  @androidx.databinding.Bindable
  protected View.OnClickListener mMainClickListener;

  /**
   * Read through getSkipClickListener. It changes only through setSkipClickListener, which is what
   * marks the skip button for rebinding.
   */
  @androidx.databinding.Bindable
  protected View.OnClickListener mSkipClickListener;

  @androidx.annotation.NonNull
  public final TextView additionalInstructions;

  @androidx.annotation.NonNull
  public final RelativeLayout buttonsRoot;

  @androidx.annotation.NonNull
  public final Button continueBtn;

  @androidx.annotation.NonNull
  public final ImageView image;

  @androidx.annotation.NonNull
  public final TextView mainTitle;

  @androidx.annotation.NonNull
  public final Button skipBtn;

  @androidx.annotation.NonNull
  public final TextView subTitle;

  /**
   * The three leading arguments go straight to ViewDataBinding, and the seven views become final
   * fields. Callers must pass views that match the welcome_to_notifications layout.
   */
  protected WelcomeToNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalInstructions, RelativeLayout buttonsRoot, Button continueBtn, ImageView image,
      TextView mainTitle, Button skipBtn, TextView subTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInstructions = additionalInstructions;
    this.buttonsRoot = buttonsRoot;
    this.continueBtn = continueBtn;
    this.image = image;
    this.mainTitle = mainTitle;
    this.skipBtn = skipBtn;
    this.subTitle = subTitle;
  }

  /**
   * A subclass implements this to store the listener and trigger a rebind. null is allowed and
   * clears the main button's listener.
   */
  public abstract void setMainClickListener(@androidx.annotation.Nullable View.OnClickListener OnMainButtonClickListener);

  public abstract void setSkipClickListener(@androidx.annotation.Nullable View.OnClickListener OnSkipButtonClickListener);

  @androidx.annotation.Nullable
  public View.OnClickListener getMainClickListener() {
    return mMainClickListener;
  }

  @androidx.annotation.Nullable
  public View.OnClickListener getSkipClickListener() {
    return mSkipClickListener;
  }

  @androidx.annotation.NonNull
  public static WelcomeToNotificationsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // The one-argument form fills in the default binding component and uses the overload with no
    // parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WelcomeToNotificationsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static WelcomeToNotificationsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates welcome_to_notifications under root, attaching when attachToRoot is
    // true, and returns the binding built for that layout.
    return ViewDataBinding.inflateInternal(inflater, com.hp.quickdrop.R.layout.welcome_to_notifications, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static WelcomeToNotificationsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the new view has no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, com.hp.quickdrop.R.layout.welcome_to_notifications, null, false, component);
  }

  public static WelcomeToNotificationsBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeToNotificationsBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id. The result is cast to this
    // type, so the view must be the root of welcome_to_notifications.
    return (WelcomeToNotificationsBinding)bind(component, view, com.hp.quickdrop.R.layout.welcome_to_notifications);
  }
}
