/*
 * Implements all four Animator listener callbacks as empty methods, so a subclass or anonymous
 * instance can override only the animation events it needs.
 */
package com.taldevo.webphone.renriTro.view;

import android.animation.Animator;

import org.jetbrains.annotations.Nullable;

public class NoOpAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(@Nullable Animator animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {
    }
}
