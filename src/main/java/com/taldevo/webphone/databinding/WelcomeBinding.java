/*
 * Abstract data-binding base for the welcome layout. It exposes ten view fields and a bindable
 * click listener. setClickListener is abstract and left to a subclass, while getClickListener
 * reads the protected field directly. The static inflate and bind overloads delegate to
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind with R.layout.welcome. The
 * non-deprecated ones pass DataBindingUtil.getDefaultComponent() and the deprecated ones take the
 * component explicitly.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public abstract class WelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView appName;

  @NonNull
  public final ScrollView description;

  @NonNull
  public final TextView linkableText;

  @NonNull
  public final TextView linkableTextPrefix;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final TextView motivation;

  @NonNull
  public final TextView motivationDetails;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView welcome;

  /**
   * Read by getClickListener. It is protected so that the subclass implementing setClickListener
   * can store into it.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  protected WelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appName, ScrollView description, TextView linkableText, TextView linkableTextPrefix,
      Button mainButton, TextView motivation, TextView motivationDetails, LinearLayout termsLayout,
      ImageView topImage, TextView welcome) {
    // _localFieldCount is handed to ViewDataBinding unchanged; this class does not use it.
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.description = description;
    this.linkableText = linkableText;
    this.linkableTextPrefix = linkableTextPrefix;
    this.mainButton = mainButton;
    this.motivation = motivation;
    this.motivationDetails = motivationDetails;
    this.termsLayout = termsLayout;
    this.topImage = topImage;
    this.welcome = welcome;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the deprecated single-component overload, which inflates with no parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding both go through ViewDataBinding, so the concrete binding type is
    // chosen there, not here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.welcome, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.welcome, null, false, component);
  }

  public static WelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to WelcomeBinding, so the view must have been
    // inflated from R.layout.welcome.
    return (WelcomeBinding)ViewDataBinding.bind(component, view, R.layout.welcome);
  }
}
