/*
 * Immutable value holder for three int resource ids (an image, a title and a subtitle). It
 * provides positional accessors, copying, and value-based equality and hashing.
 */
package com.taldevo.webphone.app.boarding.intro;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntroModel {
    private final int imageRes;
    private final int titleRes;
    private final int subTitleRes;

    public IntroModel(int imageRes, int titleRes, int subTitleRes) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.subTitleRes = subTitleRes;
    }

    /**
     * The componentN accessors return the fields in constructor order and match the named getters
     * below.
     */
    public final int component1() {
        return this.imageRes;
    }

    public final int component2() {
        return this.titleRes;
    }

    public final int component3() {
        return this.subTitleRes;
    }

    @NotNull
    public final IntroModel copy(int imageRes, int titleRes, int subTitleRes) {
        return new IntroModel(imageRes, titleRes, subTitleRes);
    }

    // Applies the default arguments of copy() selected by the bit mask.
    public static IntroModel copy$default(IntroModel model, int imageRes, int titleRes, int subTitleRes, int mask, Object marker) {
        // Example: mask 5 (bits 1 and 4) keeps the model's imageRes and subTitleRes and takes only
        // the titleRes argument; mask 0 uses all three arguments.
        if ((mask & 1) != 0) {
            imageRes = model.imageRes;
        }

        if ((mask & 2) != 0) {
            titleRes = model.titleRes;
        }

        if ((mask & 4) != 0) {
            subTitleRes = model.subTitleRes;
        }

        return model.copy(imageRes, titleRes, subTitleRes);
    }

    @Override
    @NotNull
    public String toString() {
        return "IntroModel(imageRes=" + this.imageRes + ", titleRes=" + this.titleRes + ", subTitleRes=" + this.subTitleRes + ")";
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so ids 1, 2, 3 give (1*31+2)*31+3 = 1026;
        // large ids wrap silently on int overflow.
        return ((Integer.hashCode(this.imageRes) * 31 + Integer.hashCode(this.titleRes)) * 31 + Integer.hashCode(this.subTitleRes));
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal, and null or any other type is unequal; otherwise all three
        // ids must match.
        if (this != other) {
            if (other instanceof IntroModel) {
                IntroModel that = (IntroModel)other;
                if (this.imageRes == that.imageRes && this.titleRes == that.titleRes && this.subTitleRes == that.subTitleRes) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public final int getImageRes() {
        return this.imageRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getSubTitleRes() {
        return this.subTitleRes;
    }
}
