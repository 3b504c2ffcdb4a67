/*
 * Declares typed view references and one bindable variable, the main button's click listener, for
 * the generic_grant_permission_screen layout. Every inflate and bind overload hands off to
 * ViewDataBinding with that layout id. Overloads without a component first fetch DataBindingUtil's
 * default one. The returned object must be a concrete subclass, because this class leaves the
 * listener setter abstract. That subclass fills the view fields through the constructor and moves
 * the listener onto mainButton when bindings run.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public abstract class GenericGrantPermissionScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView bottomPrivacyText;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView outOf;

  @NonNull
  public final ImageView privacyImage;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final AppCompatTextView topPrivacyText;

  /**
   * Holds the last listener passed to the setter, and is null until one is set. A null value
   * leaves mainButton with no click listener after the next binding pass.
   */
  @Bindable
  protected View.OnClickListener mOnMainButtonClickListener;

  /**
   * The subclass passes views it found by their slot positions, and _localFieldCount is the number
   * of observable fields the binding watches for changes.
   */
  protected GenericGrantPermissionScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView bottomPrivacyText, Button mainButton,
      TextView mainTitle, TextView outOf, ImageView privacyImage, RelativeLayout privacyLayout,
      TextView subTitle, ImageView topImage, AppCompatTextView topPrivacyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPrivacyText = bottomPrivacyText;
    this.mainButton = mainButton;
    this.mainTitle = mainTitle;
    this.outOf = outOf;
    this.privacyImage = privacyImage;
    this.privacyLayout = privacyLayout;
    this.subTitle = subTitle;
    this.topImage = topImage;
    this.topPrivacyText = topPrivacyText;
  }

  /**
   * Implementations store the listener and schedule a rebind. The button therefore receives the
   * listener when bindings execute, not at the moment of the call.
   */
  public abstract void setOnMainButtonClickListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getOnMainButtonClickListener() {
    return mOnMainButtonClickListener;
  }

  @NonNull
  public static GenericGrantPermissionScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GenericGrantPermissionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The component is kept by the binding for use
    // by binding adapters.
    return ViewDataBinding.<GenericGrantPermissionScreenBinding>inflateInternal(inflater, R.layout.generic_grant_permission_screen, null, false, component);
  }

  @NonNull
  public static GenericGrantPermissionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GenericGrantPermissionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GenericGrantPermissionScreenBinding>inflateInternal(inflater, R.layout.generic_grant_permission_screen, root, attachToRoot, component);
  }

  public static GenericGrantPermissionScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenericGrantPermissionScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.<GenericGrantPermissionScreenBinding>bind(component, view, R.layout.generic_grant_permission_screen);
  }
}
