/*
 * Holds typed references to the ten child views of the view_boarding_main layout plus its root,
 * including two TextViewHtml fields and an OnboardingProgressView. inflate creates the layout and
 * passes it to bind. bind resolves each child by id in a fixed order and either returns a fully
 * populated instance or throws, naming the first id it could not find. The root ConstraintLayout
 * is stored twice, as rootView behind getRoot and as the public root field.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.app.l.boarding.onboarding.step.OnboardingProgressView;
import com.taldevo.webphone.utils.TextViewHtml;

/**
 * View binding for the view_boarding_main layout.
 */
public final class ViewBoardingMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView burgerBtn;

    @NonNull
    public final FrameLayout centerContainer;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final FrameLayout controlsContainer;

    @NonNull
    public final ImageView onboardingImage;

    @NonNull
    public final OnboardingProgressView onboardingProgress;

    @NonNull
    public final TextViewHtml onboardingStepSubtitle;

    @NonNull
    public final TextView onboardingStepTitle;

    @NonNull
    public final TextViewHtml onboardingSubTitle;

    @NonNull
    public final TextView onboardingTitle;

    /**
     * Same object as rootView: bind fills it by casting the passed root view itself, not by
     * searching for a child.
     */
    @NonNull
    public final ConstraintLayout root;

    private ViewBoardingMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView burgerBtn, @NonNull FrameLayout centerContainer,
            @NonNull ConstraintLayout content, @NonNull FrameLayout controlsContainer,
            @NonNull ImageView onboardingImage, @NonNull OnboardingProgressView onboardingProgress,
            @NonNull TextViewHtml onboardingStepSubtitle, @NonNull TextView onboardingStepTitle,
            @NonNull TextViewHtml onboardingSubTitle, @NonNull TextView onboardingTitle,
            @NonNull ConstraintLayout root) {
        this.rootView = rootView;
        this.burgerBtn = burgerBtn;
        this.centerContainer = centerContainer;
        this.content = content;
        this.controlsContainer = controlsContainer;
        this.onboardingImage = onboardingImage;
        this.onboardingProgress = onboardingProgress;
        this.onboardingStepSubtitle = onboardingStepSubtitle;
        this.onboardingStepTitle = onboardingStepTitle;
        this.onboardingSubTitle = onboardingSubTitle;
        this.onboardingTitle = onboardingTitle;
        this.root = root;
    }

    @NonNull
    public static ViewBoardingMainBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a failed check it names the missing
        // view for the exception below.
        int id;
        id = R.id.burgerBtn;
        ImageView burgerBtn = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (burgerBtn != null) {
            id = R.id.centerContainer;
            FrameLayout centerContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
            if (centerContainer != null) {
                id = R.id.content;
                ConstraintLayout content = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = R.id.controlsContainer;
                    FrameLayout controlsContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                    if (controlsContainer != null) {
                        id = R.id.onboardingImage;
                        ImageView onboardingImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (onboardingImage != null) {
                            id = R.id.onboardingProgress;
                            // Casts to the app's own view type; a view with this id of another
                            // class fails with ClassCastException instead of the missing-view
                            // message.
                            OnboardingProgressView onboardingProgress = (OnboardingProgressView)ViewBindings.findChildViewById(rootView, id);
                            if (onboardingProgress != null) {
                                id = R.id.onboardingStepSubtitle;
                                TextViewHtml onboardingStepSubtitle = (TextViewHtml)ViewBindings.findChildViewById(rootView, id);
                                if (onboardingStepSubtitle != null) {
                                    id = R.id.onboardingStepTitle;
                                    TextView onboardingStepTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (onboardingStepTitle != null) {
                                        id = R.id.onboardingSubTitle;
                                        TextViewHtml onboardingSubTitle = (TextViewHtml)ViewBindings.findChildViewById(rootView, id);
                                        if (onboardingSubTitle != null) {
                                            id = R.id.onboardingTitle;
                                            TextView onboardingTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                            if (onboardingTitle != null) {
                                                // Involves no lookup: the root itself fills the root
                                                // field, so no missing-view error can arise here
                                                // once the earlier ten lookups have succeeded,
                                                // though a root that is not a ConstraintLayout still
                                                // throws ClassCastException.
                                                ConstraintLayout root = (ConstraintLayout) rootView;
                                                return new ViewBoardingMainBinding((ConstraintLayout)rootView, burgerBtn, centerContainer, content, controlsContainer, onboardingImage, onboardingProgress, onboardingStepSubtitle, onboardingStepTitle, onboardingSubTitle, onboardingTitle, root);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if burgerBtn and centerContainer resolve but content does not, id is
        // R.id.content and the message ends with its qualified resource name.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static ViewBoardingMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBoardingMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached; parent only supplies layout params, and attachment happens
        // below so the method returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.view_boarding_main, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        // Called after attaching, so a bind failure leaves the root already inside parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
