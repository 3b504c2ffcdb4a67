/*
 * Wraps the scroll badge view: a ConstraintLayout root holding a long badge text, a short badge
 * text and a scroll-to-top image. bind casts the root once and stores it twice, as the private
 * root and the public scrollRoot, then looks up the three children and either builds the binding
 * or throws with the first missing id. inflate feeds its freshly inflated view into bind.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hp.quickdrop.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the scroll_badge_view.xml file.
 */
public final class ScrollBadgeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;
    /**
     * Refers to the same ConstraintLayout as root, giving callers public access to the root
     * through a field.
     */
    @NonNull
    public final ConstraintLayout scrollRoot;
    @NonNull
    public final AppCompatTextView badgeLong;
    @NonNull
    public final AppCompatTextView badgeShort;
    @NonNull
    public final AppCompatImageView scrollTop;

    private ScrollBadgeBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ConstraintLayout rootScroll,
                               @NonNull AppCompatTextView scrollBadgeLong,
                               @NonNull AppCompatTextView scrollBadgeShort,
                               @NonNull AppCompatImageView scrollTop) {
        root = rootView;
        scrollRoot = rootScroll;
        badgeLong = scrollBadgeLong;
        badgeShort = scrollBadgeShort;
        this.scrollTop = scrollTop;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScrollBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollBadgeBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only provides layout params; attaching is done by addView below and
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.scroll_badge_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollBadgeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even if every child is present; the cast result becomes
            // scrollRoot.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;
            id = R.id.scrollBadgeLong;
            AppCompatTextView scrollBadgeLong = ViewBindings.findChildViewById(rootView, id);
            if (scrollBadgeLong == null) {
                break missingId;
            }

            id = R.id.scrollBadgeShort;
            AppCompatTextView scrollBadgeShort = ViewBindings.findChildViewById(rootView, id);
            if (scrollBadgeShort == null) {
                break missingId;
            }

            // With the long and short badges found but scrollTop missing, control leaves the block
            // here and the error names the scrollTop id.
            id = R.id.scrollTop;
            AppCompatImageView scrollTop = ViewBindings.findChildViewById(rootView, id);
            if (scrollTop == null) {
                break missingId;
            }

            return new ScrollBadgeBinding((ConstraintLayout) rootView, rootView2, scrollBadgeLong,
                    scrollBadgeShort, scrollTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
