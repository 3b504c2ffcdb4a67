/*
 * Wraps the onboarding finish centre view, giving typed access to its title and subtitle TextViews
 * under a ConstraintLayout root. inflate creates the tree and passes it to bind, which finds both
 * text views and either builds the binding or throws with the name of the first missing id.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hp.quickdrop.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the onboarding_finish_center_view.xml file.
 */
public final class OnboardingFinishCenterBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * Arguments arrive in subtitle-then-title order, matching the lookup order in bind, and are
     * stored as subtitle and title.
     */
    private OnboardingFinishCenterBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView finishSubtitle,
                                          @NonNull TextView finishTitle) {
        root = rootView;
        subtitle = finishSubtitle;
        title = finishTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static OnboardingFinishCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingFinishCenterBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is done below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.onboarding_finish_center_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingFinishCenterBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // finishSubtitle is checked before finishTitle, so when both are absent the error names
        // finishSubtitle.
        missingId: {
            id = R.id.finishSubtitle;
            TextView finishSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (finishSubtitle == null) {
                break missingId;
            }

            id = R.id.finishTitle;
            TextView finishTitle = ViewBindings.findChildViewById(rootView, id);
            if (finishTitle == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after both lookups succeed, so a wrong root type
            // with missing children is reported as a missing view first.
            return new OnboardingFinishCenterBinding((ConstraintLayout) rootView, finishSubtitle,
                    finishTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
