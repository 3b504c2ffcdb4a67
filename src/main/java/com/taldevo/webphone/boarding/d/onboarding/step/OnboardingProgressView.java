/*
 * Shows the progress of onboarding as a fixed row of seven step views, looked up once in the
 * constructor. setProgressState keeps only the event's visible steps, in their original order, and
 * maps them by position onto those views. Views with no matching step are hidden.
 * findCachedViewById memoizes findViewById results in a lazily created map, and clearCachedViews
 * empties it.
 */
package com.taldevo.webphone.boarding.d.onboarding.step;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hp.quickdrop.R;
import com.taldevo.webphone.ViewIds;
import com.taldevo.webphone.services.onboarding.model.OnboardingState;
import com.taldevo.webphone.services.onboarding.model.OnboardingStateChangeEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * view to show the status of all steps and the current step.
 */
public final class OnboardingProgressView extends FrameLayout {
    /**
     * Created on first lookup and keyed by the boxed view id, so it is null until
     * findCachedViewById runs.
     */
    private HashMap viewCache;
    private final ArrayList<OnboardingStepView> stepViews = new ArrayList();

    public final void setProgressState(OnboardingStateChangeEvent onboardingStateChangeEvent) {
        Iterable steps = onboardingStateChangeEvent.getSteps();
        Collection visibleStepsCollection = new ArrayList();

        // Filters out hidden steps while keeping event order, so the n-th visible step always
        // lands on the n-th step view.
        for (Object element : steps) {
            OnboardingState step = (OnboardingState) element;
            if (step.getStep().isVisible()) {
                visibleStepsCollection.add(element);
            }
        }

        List visibleSteps = (List) visibleStepsCollection;
        int index = 0;

        // With 5 visible steps and 7 views, views 0–4 get a step and views 5–6 are hidden. Visible
        // steps beyond the seventh have no view and are not shown.
        for (OnboardingStepView stepView : this.stepViews) {
            if (index < visibleSteps.size()) {
                // 0 is View.VISIBLE and 8 is View.GONE, so unused views take no space in the
                // layout.
                stepView.setVisibility(0);
                OnboardingState step = (OnboardingState) visibleSteps.get(index);
                // The event decides whether this step is the current one, which selects the
                // current icon in OnboardingStepView.
                stepView.setStepState(step, onboardingStateChangeEvent.isCurrent(step.getStep()));
            } else {
                stepView.setVisibility(8);
            }

            ++index;
        }
    }

    public OnboardingProgressView(Context context) {
        this(context, (AttributeSet) null);
    }

    public OnboardingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // Inflating with this as root attaches the layout's children here, which the step lookups
        // below require.
        LayoutInflater.from(context).inflate(R.layout.onboarding_progress_view, (ViewGroup) this);
        // The order of these adds fixes which view shows which visible step index.
        this.stepViews.add((OnboardingStepView) this.findCachedViewById(ViewIds.Id.step1));
        this.stepViews.add((OnboardingStepView) this.findCachedViewById(ViewIds.Id.step2));
        this.stepViews.add((OnboardingStepView) this.findCachedViewById(ViewIds.Id.step3));
        this.stepViews.add((OnboardingStepView) this.findCachedViewById(ViewIds.Id.step4));
        this.stepViews.add((OnboardingStepView) this.findCachedViewById(ViewIds.Id.step5));
        this.stepViews.add((OnboardingStepView) this.findCachedViewById(ViewIds.Id.step6));
        this.stepViews.add((OnboardingStepView) this.findCachedViewById(ViewIds.Id.step7));
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A cached null is treated as a miss, so ids that are not found are looked up again on
        // each call.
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
