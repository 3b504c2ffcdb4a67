/*
 * Binds the row_share_feed_center_action layout: a FrameLayout root that also serves as
 * centerActionBtnContainer and holds the ImageView centerActionBtn. inflate creates the row
 * detached, adds it to the parent only on request, and hands it to bind. bind looks up the one
 * required child and throws a NullPointerException with the child's resource name when it is
 * absent.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

@SuppressWarnings("ALL")
public final class RowRenriTroCenterActionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView centerActionBtn;

    @NonNull
    public final FrameLayout centerActionBtnContainer;

    private RowRenriTroCenterActionBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView centerActionBtn, @NonNull FrameLayout centerActionBtnContainer) {
        this.rootView = rootView;
        this.centerActionBtn = centerActionBtn;
        this.centerActionBtnContainer = centerActionBtnContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowRenriTroCenterActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowRenriTroCenterActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached and added to the parent afterwards only when asked;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.row_share_feed_center_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowRenriTroCenterActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The button is the only child that is looked up, so it is the only id that can be
            // reported as missing.
            id = R.id.centerActionBtn;
            ImageView centerActionBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (centerActionBtn == null) {
                break missingId;
            }

            // The container is the root itself and needs no lookup; a non-FrameLayout root fails
            // this cast.
            FrameLayout centerActionBtnContainer = (FrameLayout) rootView;

            return new RowRenriTroCenterActionBinding((FrameLayout) rootView, centerActionBtn,
                    centerActionBtnContainer);
        }
        // Only the break from a missing button reaches here, so id is always R.id.centerActionBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
