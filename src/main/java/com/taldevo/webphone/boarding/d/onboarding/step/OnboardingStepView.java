/*
 * Shows a single onboarding step as one icon. The constructor inflates the layout and, when built
 * from XML, sets the first styled attribute as the starting drawable. setStepState then replaces
 * the icon with one taken from the step. The current-step icon wins over any status; otherwise the
 * status picks the accepted, default, skipped or declined icon. Child lookups go through a lazily
 * created id-to-view map.
 */
package com.taldevo.webphone.boarding.d.onboarding.step;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.hp.quickdrop.R;
import com.taldevo.webphone.ViewIds;
import com.taldevo.webphone.services.onboarding.model.OnboardingState;

import java.util.HashMap;

/**
 * view to show a single step state.
 */
public final class OnboardingStepView extends FrameLayout {
    /**
     * Lazily created cache of child views by id, shared by both the constructor and setStepState.
     */
    private HashMap viewCache;

    public final void setStepState(OnboardingState onboardingState, boolean isCurrent) {
        // Being current takes priority, so a current step shows its current icon whatever its
        // status is.
        if (isCurrent) {
            ((AppCompatImageView) this.findCachedViewById(ViewIds.Id.stepView)).setImageDrawable(ContextCompat.getDrawable(this.getContext(), onboardingState.getStep().getIconCurrent()));
        } else {
            // Only these four status values change the drawable; any other value leaves the
            // previous icon in place.
            switch (onboardingState.getStatus()) {
                case Accepted:
                    ((AppCompatImageView) this.findCachedViewById(ViewIds.Id.stepView)).setImageDrawable(ContextCompat.getDrawable(this.getContext(), onboardingState.getStep().getIconAccepted()));
                    break;
                case Default:
                    ((AppCompatImageView) this.findCachedViewById(ViewIds.Id.stepView)).setImageDrawable(ContextCompat.getDrawable(this.getContext(), onboardingState.getStep().getIconDefault()));
                    break;
                case Skipped:
                    ((AppCompatImageView) this.findCachedViewById(ViewIds.Id.stepView)).setImageDrawable(ContextCompat.getDrawable(this.getContext(), onboardingState.getStep().getIconSkipped()));
                    break;
                case Declined:
                    ((AppCompatImageView) this.findCachedViewById(ViewIds.Id.stepView)).setImageDrawable(ContextCompat.getDrawable(this.getContext(), onboardingState.getStep().getIconDeclined()));
            }
        }

    }

    public OnboardingStepView(Context context) {
        this(context, (AttributeSet) null);
    }

    public OnboardingStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before any lookup, since the cached lookup stores whatever
        // findViewById returns, including null.
        LayoutInflater.from(context).inflate(R.layout.onboarding_step_view, (ViewGroup) this);
        // attrs is null when the one-argument constructor is used, so no initial icon is set in
        // that case.
        if (attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, ViewIds.Styleable.OnboardingStepView);
            // Index 0 is the first attribute of the OnboardingStepView styleable. If it is absent,
            // getDrawable returns null and the image is cleared.
            Drawable drawable = array.getDrawable(0);
            ((AppCompatImageView) this.findCachedViewById(ViewIds.Id.stepView)).setImageDrawable(drawable);
            // The TypedArray must not be read after recycle, so the drawable is taken out first.
            array.recycle();
        }

    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss, including a cached null, falls back to findViewById and stores the result.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearCachedViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
