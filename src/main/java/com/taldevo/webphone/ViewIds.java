package com.taldevo.webphone;

import com.hp.quickdrop.R;

/**
 * View ids and styleables for the older onboarding views, aliases of the generated R fields.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final class Id {
        private Id() {
        }

        public static final int step1 = R.id.step1;
        public static final int step2 = R.id.step2;
        public static final int step3 = R.id.step3;
        public static final int step4 = R.id.step4;
        public static final int step5 = R.id.step5;
        public static final int step6 = R.id.step6;
        public static final int step7 = R.id.step7;
        public static final int stepView = R.id.stepView;
    }

    public static final class id {
        private id() {
        }

        public static final int pointView = R.id.pointView;
    }

    public static final class Styleable {
        private Styleable() {
        }

        public static final int[] OnboardingStepView = R.styleable.OnboardingStepView;
    }
}
