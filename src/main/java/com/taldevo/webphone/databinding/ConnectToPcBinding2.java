/*
 * Declares the typed view fields and two bindable click-listener properties for the connect_to_pc
 * layout, built on the data binding library's ViewDataBinding. The setters are abstract, so a
 * concrete subclass decides how a new listener reaches the views. The static inflate and bind
 * overloads all end in ViewDataBinding helpers for this layout and use the default binding
 * component unless the caller passes one.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public abstract class ConnectToPcBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final LinearLayout laytFindQr;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView visitWebsite;

  @NonNull
  public final TextView webPcAddress;

  @NonNull
  public final TextView whereToFindTxv;

  @Bindable
  protected View.OnClickListener primaryClickListener;

  @Bindable
  protected View.OnClickListener secondaryClickListener;

  /**
   * Only subclasses can call this; the base class is set up first with the root and the count of
   * observed local fields, then each view is stored as given.
   */
  protected ConnectToPcBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnSettings, LinearLayout laytFindQr, Button mainButton, TextView mainTitle,
      TextView subTitle, ImageView topImage, TextView visitWebsite, TextView webPcAddress,
      TextView whereToFindTxv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSettings = btnSettings;
    this.laytFindQr = laytFindQr;
    this.mainButton = mainButton;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
    this.topImage = topImage;
    this.visitWebsite = visitWebsite;
    this.webPcAddress = webPcAddress;
    this.whereToFindTxv = whereToFindTxv;
  }

  public abstract void setPrimaryClickListener(@Nullable View.OnClickListener primaryClickListener);

  @Nullable
  public View.OnClickListener getPrimaryClickListener() {
    // Returns the field as it stands; nothing in this class assigns it, so it is null until a
    // subclass setter or other code sets it.
    return primaryClickListener;
  }

  public abstract void setSecondaryClickListener(
      @Nullable View.OnClickListener secondaryClickListener);

  @Nullable
  public View.OnClickListener getSecondaryClickListener() {
    return secondaryClickListener;
  }

  @NonNull
  public static ConnectToPcBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Same as the component overload below: no parent and no attaching, bound with the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectToPcBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectToPcBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.connect_to_pc and returns its binding; the explicit type
    // argument fixes the static return type.
    return ViewDataBinding.<ConnectToPcBinding2>inflateInternal(inflater, R.layout.connect_to_pc, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ConnectToPcBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConnectToPcBinding2>inflateInternal(inflater, R.layout.connect_to_pc, null, false, component);
  }

  public static ConnectToPcBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectToPcBinding2 bind(@NonNull View view, @Nullable Object component) {
    // The base class's bind returns a general ViewDataBinding, hence the cast to this type.
    return (ConnectToPcBinding2)bind(component, view, R.layout.connect_to_pc);
  }
}
