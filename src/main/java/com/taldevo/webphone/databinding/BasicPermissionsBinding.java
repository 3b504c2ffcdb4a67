/*
 * Exposes the views of a permissions explanation screen (title, explanation text, scrolling
 * motivation block, images, privacy texts and a main button) together with a bindable click
 * listener. Unlike the plain view bindings it extends ViewDataBinding. Every inflate and bind
 * overload ends in inflateInternal or the inherited bind with the basic_permmissions layout, and
 * the data binding library builds the instance. The class is abstract because setClickListener has
 * no body here, so the returned object supplies it, while getClickListener reads the stored field.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public abstract class BasicPermissionsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView bottomPrivacyText;

  @NonNull
  public final TextView explanationText;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ScrollView motivationText;

  @NonNull
  public final ImageView privacyImage;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final AppCompatTextView topPrivacyText;

  @Bindable
  protected View.OnClickListener clickListener;

  protected BasicPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView bottomPrivacyText, TextView explanationText, Button mainButton,
      TextView mainTitle, ScrollView motivationText, ImageView privacyImage,
      RelativeLayout privacyLayout, ImageView topImage, AppCompatTextView topPrivacyText) {
    // _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
    // observable fields. The view fields are assigned only after super returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPrivacyText = bottomPrivacyText;
    this.explanationText = explanationText;
    this.mainButton = mainButton;
    this.mainTitle = mainTitle;
    this.motivationText = motivationText;
    this.privacyImage = privacyImage;
    this.privacyLayout = privacyLayout;
    this.topImage = topImage;
    this.topPrivacyText = topPrivacyText;
  }

  /**
   * Abstract: the concrete object returned by inflate or bind provides the body that stores the
   * listener and updates the layout.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @NonNull
  public static BasicPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The non-deprecated overloads fill in DataBindingUtil's default component, so the deprecated
    // forms are needed only to supply a specific binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BasicPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BasicPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BasicPermissionsBinding>inflateInternal(inflater, R.layout.basic_permmissions, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BasicPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BasicPermissionsBinding>inflateInternal(inflater, R.layout.basic_permmissions, null, false, component);
  }

  public static BasicPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasicPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a ViewDataBinding, hence the cast. It expects a view
    // inflated from the basic_permmissions layout.
    return (BasicPermissionsBinding)bind(component, view, R.layout.basic_permmissions);
  }
}
