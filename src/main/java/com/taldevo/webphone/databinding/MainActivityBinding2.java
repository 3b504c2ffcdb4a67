/*
 * Binds the main_activity layout, whose root FrameLayout is both the binding root and
 * fragmentPlaceHolder. inflate builds the tree without attaching it, adds it to the parent only
 * when asked, and then bind wraps the root without any child lookup.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

@SuppressWarnings("ALL")
public final class MainActivityBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fragmentPlaceHolder;

    private MainActivityBinding2(@NonNull FrameLayout rootView,
            @NonNull FrameLayout fragmentPlaceHolder) {
        this.rootView = rootView;
        this.fragmentPlaceHolder = fragmentPlaceHolder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so it picks up layout params from a non-null parent
        // while attaching stays under caller control; attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding2 bind(@NonNull View rootView) {
        // A null root would pass the cast below, so it is rejected here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself is the fragment placeholder.
        FrameLayout fragmentPlaceHolder = (FrameLayout) rootView;

        // The same object is passed twice, so fragmentPlaceHolder and getRoot() are one view; a
        // root that is not a FrameLayout fails with ClassCastException.
        return new MainActivityBinding2((FrameLayout) rootView,
                fragmentPlaceHolder
        );
    }
}
