/*
 * Wraps the onboarding finish controls view, holding its done and skip buttons under a
 * ConstraintLayout root. inflate produces the view tree and delegates to bind, which returns a
 * binding only when both buttons exist, otherwise throwing with the missing id's resource name.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hp.quickdrop.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the onboarding_finish_controls_view.xml file.
 */
public final class OnboardingFinishControlsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final Button skipButton;

    /**
     * Layout ids done and skipBtn are stored as doneButton and skipButton.
     */
    private OnboardingFinishControlsBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull Button done,
                                            @NonNull Button skipBtn) {
        root = rootView;
        doneButton = done;
        skipButton = skipBtn;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static OnboardingFinishControlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingFinishControlsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflation never attaches on its own; the parent only shapes layout params, and a true
        // attachToParent with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.onboarding_finish_controls_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingFinishControlsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // done is looked up first; if it is missing the skip button is never searched for and the
        // error names the done id.
        missingId: {
            id = R.id.done;
            Button done = ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.skipBtn;
            Button skipBtn = ViewBindings.findChildViewById(rootView, id);
            if (skipBtn == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new OnboardingFinishControlsBinding((ConstraintLayout) rootView, done, skipBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
