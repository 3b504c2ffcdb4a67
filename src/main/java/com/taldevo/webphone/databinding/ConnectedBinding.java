/*
 * Declares the data-binding contract for the connected layout: the view fields a generated
 * subclass fills in, plus two bindable click listeners. Every static inflate and bind method
 * routes to the data binding library with R.layout.connected and casts the concrete binding it
 * returns to this type. The listener setters are abstract, so the subclass decides how a new value
 * reaches the views. The getters here only return the stored fields.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public abstract class ConnectedBinding extends ViewDataBinding {
  /**
   * Assigned by the subclass setter. The getter returns whatever was last stored, which is null
   * until a listener is set.
   */
  @Bindable
  protected View.OnClickListener onMainButtonClickListener;

  @Bindable
  protected View.OnClickListener onShareButtonClickListener;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final RelativeLayout connectedLayout;

  @NonNull
  public final TextView connecting;

  @NonNull
  public final RelativeLayout connectingLayout;

  @NonNull
  public final TextView connectedText;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ConnectedTitleBinding lytTitle;

  @NonNull
  public final ImageView topImageConnected;

  @NonNull
  public final ImageView topImageConnecting;

  /**
   * Called only by subclasses. The conntectedText argument is stored in the connectedText field.
   */
  protected ConnectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnSettings, RelativeLayout connectedLayout, TextView connecting,
      RelativeLayout connectingLayout, TextView conntectedText, TextView deviceName,
      ConnectedTitleBinding lytTitle, ImageView topImageConnected,
      ImageView topImageConnecting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSettings = btnSettings;
    this.connectedLayout = connectedLayout;
    this.connecting = connecting;
    this.connectingLayout = connectingLayout;
    this.connectedText = conntectedText;
    this.deviceName = deviceName;
    this.lytTitle = lytTitle;
    this.topImageConnected = topImageConnected;
    this.topImageConnecting = topImageConnecting;
  }

  public abstract void setOnMainButtonClickListener(@Nullable View.OnClickListener onMainButtonClickListener);

  @Nullable
  public View.OnClickListener getOnMainButtonClickListener() {
    return onMainButtonClickListener;
  }

  public abstract void setOnShareButtonClickListener(@Nullable View.OnClickListener onShareButtonClickListener);

  @Nullable
  public View.OnClickListener getOnShareButtonClickListener() {
    return onShareButtonClickListener;
  }

  @NonNull
  public static ConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit binding component, and the non-deprecated overloads
   * delegate here with the default one.
   */
  @Deprecated
  @NonNull
  public static ConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ConnectedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.connected, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ConnectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the three-argument overload with no parent and no attaching.
    return (ConnectedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.connected, null, false, component);
  }

  public static ConnectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectedBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from the connected layout. The cast relies on the library's
    // binding for R.layout.connected being a subclass of this type.
    return (ConnectedBinding)ViewDataBinding.bind(component, view, R.layout.connected);
  }
}
