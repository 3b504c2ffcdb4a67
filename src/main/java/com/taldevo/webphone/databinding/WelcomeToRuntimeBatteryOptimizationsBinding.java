/*
 * Defines the data-binding holder for the welcome_to_runtime_battery_optimizations layout: four
 * view fields plus a bindable click listener. The class is abstract, so every inflate and bind
 * overload gets an instance from the data-binding library for that layout and casts it to this
 * type. The concrete subclass implements setOnClickListener. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which do the work.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public abstract class WelcomeToRuntimeBatteryOptimizationsBinding extends ViewDataBinding {
  /**
   * Bindable listener returned by getOnClickListener; Java leaves it null until something assigns
   * it.
   */
  @Bindable
  protected OnClickListener onClickListener;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView topImage;

  protected WelcomeToRuntimeBatteryOptimizationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button continueBtn, TextView mainTitle, TextView subTitle,
      ImageView topImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueBtn = continueBtn;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
    this.topImage = topImage;
  }

  /**
   * Implemented by the concrete binding that the library returns for this layout.
   */
  public abstract void setOnClickListener(@Nullable OnClickListener onClickListener);

  @Nullable
  public OnClickListener getOnClickListener() {
    return onClickListener;
  }

  @NonNull
  public static WelcomeToRuntimeBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeToRuntimeBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeToRuntimeBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WelcomeToRuntimeBatteryOptimizationsBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.welcome_to_runtime_battery_optimizations, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WelcomeToRuntimeBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach, so the returned root is not
    // attached to anything.
    return (WelcomeToRuntimeBatteryOptimizationsBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.welcome_to_runtime_battery_optimizations, null, false, component);
  }

  public static WelcomeToRuntimeBatteryOptimizationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeToRuntimeBatteryOptimizationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the layout ID tells the library which binding to
    // build, and the result is cast to this abstract type.
    return (WelcomeToRuntimeBatteryOptimizationsBinding) ViewDataBinding.bind(component, view,
        R.layout.welcome_to_runtime_battery_optimizations);
  }
}
