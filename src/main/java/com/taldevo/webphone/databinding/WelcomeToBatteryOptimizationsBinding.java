/*
 * Abstract data-binding base for the welcome_to_battery_optimizations layout. It exposes the
 * continue button, both titles and the top image as final fields, plus a bindable click listener
 * whose setter a subclass supplies. Every inflate and bind overload reaches
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. Each uses
 * DataBindingUtil's default component unless a component is passed, and casts the result to this
 * type.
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

public abstract class WelcomeToBatteryOptimizationsBinding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener clickListener;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final TextView mainTitle;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final ImageView topImage;


    /**
     * Views arrive by position; _localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected WelcomeToBatteryOptimizationsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button continueBtn
        , TextView mainTitle
        , TextView subTitle
        , ImageView topImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The parameter continueBtn is stored as continueButton; only argument order links them.
        this.continueButton = continueBtn;
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.topImage = topImage;
    }

    /**
     * getClickListener returns clickListener, so an implementation must assign that field for the
     * getter to reflect the new value.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @NonNull
    public static WelcomeToBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, so the layout is inflated with no parent and is
        // not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WelcomeToBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WelcomeToBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding; the cast requires that
        // binding to be a subclass of this type.
        return ((WelcomeToBatteryOptimizationsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.welcome_to_battery_optimizations, root, attachToRoot, bindingComponent));
    }

    @Deprecated
    @NonNull
    public static WelcomeToBatteryOptimizationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ((WelcomeToBatteryOptimizationsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.welcome_to_battery_optimizations, null, false, bindingComponent));
    }

    public static WelcomeToBatteryOptimizationsBinding bind(@NonNull View view) {
        // Binds an already inflated view tree of this layout using the default component, which
        // may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WelcomeToBatteryOptimizationsBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout id tells the library which binding class to build for the given view.
        return (WelcomeToBatteryOptimizationsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.welcome_to_battery_optimizations);
    }
}
