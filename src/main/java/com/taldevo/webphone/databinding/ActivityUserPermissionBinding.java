/*
 * Holds typed references to the views of the activity_user_permission layout, whose root
 * FrameLayout also serves as the container field. inflate builds the view tree detached, adds it
 * to the parent only when asked, and then passes it to bind, which wraps the root in a new
 * instance.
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
public final class ActivityUserPermissionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout lytContainer;

    private ActivityUserPermissionBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout lytContainer) {
        this.rootView = rootView;
        this.lytContainer = lytContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated unattached; attaching happens on the next line only on
        // request, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserPermissionBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this check is what rejects a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself is the container.
        FrameLayout lytContainer = (FrameLayout) rootView;

        // The same object fills both fields, so lytContainer and getRoot() return one view.
        return new ActivityUserPermissionBinding((FrameLayout) rootView,
                lytContainer
        );
    }
}
