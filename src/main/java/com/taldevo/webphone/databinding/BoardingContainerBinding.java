/*
 * Wraps the boarding container layout, whose root is itself the FrameLayout exposed as container,
 * so there are no child lookups and bind cannot fail on a missing view. inflate loads the layout
 * without attaching, adds it to the parent on request, then calls bind.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hp.quickdrop.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding implementation for the boarding_container.xml file.
 */
public final class BoardingContainerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;
    @NonNull
    public final FrameLayout container;

    private BoardingContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainView) {
        root = rootView;
        container = mainView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static BoardingContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BoardingContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attaching happens only through the explicit addView, so attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.boarding_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BoardingContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // root and container refer to the same view; a root that is not a FrameLayout throws
        // ClassCastException here.
        FrameLayout mainView = (FrameLayout) rootView;

        return new BoardingContainerBinding((FrameLayout) rootView, mainView);
    }
}
