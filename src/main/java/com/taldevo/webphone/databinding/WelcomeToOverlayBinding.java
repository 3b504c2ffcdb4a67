/*
 * Declares the data-binding view holder for the welcome overlay layout: four typed views plus a
 * bindable click listener, with the binding logic left to a concrete subclass that implements
 * setClickListener. The non-deprecated inflate and bind overloads fill in DataBindingUtil's
 * default binding component and forward to the deprecated overloads, which call into
 * ViewDataBinding to inflate or bind the welcome_to_overlay layout and produce the concrete
 * instance.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public abstract class WelcomeToOverlayBinding extends ViewDataBinding {
  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  /**
   * Holds the current listener for the layout's binding expressions; protected so the subclass's
   * setClickListener can store it, and null until one is set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The superclass receives the component, the root and the count of observable local fields; the
   * four views are stored as given, with no null checks here.
   */
  protected WelcomeToOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button continueButton, ImageView image, TextView mainTitle, TextView subTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.image = image;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  /**
   * Inflates the data binding layout. Relies on
   * {@link DataBindingUtil#getDefaultComponent()} as the binding component.
   */
  public static WelcomeToOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  /**
   * Inflates the data binding layout into the specified {@code parent}. Relies on
   * {@link DataBindingUtil#getDefaultComponent()} as the binding component.
   */
  public static WelcomeToOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  /**
   * Binds an already inflated view. Relies on
   * {@link DataBindingUtil#getDefaultComponent()} as the binding component.
   */
  public static WelcomeToOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeToOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the welcome_to_overlay layout, attaching it to parent only when
    // attachToParent is true, and binds it with the given component.
    return ViewDataBinding.<WelcomeToOverlayBinding>inflateInternal(inflater, R.layout.welcome_to_overlay, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static WelcomeToOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelcomeToOverlayBinding>inflateInternal(inflater, R.layout.welcome_to_overlay, null, false, component);
  }

  @NonNull
  @Deprecated
  public static WelcomeToOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against the welcome_to_overlay layout id, so the view is
    // expected to come from that layout.
    return ViewDataBinding.<WelcomeToOverlayBinding>bind(component, view, R.layout.welcome_to_overlay);
  }
}
