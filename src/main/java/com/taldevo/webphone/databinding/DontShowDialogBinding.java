/*
 * Wraps the dont-show dialog layout, exposing its single required CheckBox under a LinearLayout
 * root. inflate builds the view and delegates to bind, which looks up the checkbox and either
 * returns a binding or throws naming the missing id.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hp.quickdrop.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the dont_show_dialog.xml file.
 */
public final class DontShowDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;
    @NonNull
    public final CheckBox dontShowCheckBox;

    private DontShowDialogBinding(@NonNull LinearLayout rootView,
                                  @NonNull CheckBox dontShowCheck) {
        root = rootView;
        dontShowCheckBox = dontShowCheck;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DontShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DontShowDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Attaching is left to the explicit addView below, so a null parent together with
        // attachToParent true ends in a NullPointerException.
        View root = inflater.inflate(R.layout.dont_show_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DontShowDialogBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup the labelled block has one exit: a missing dont_show_check view breaks
        // out, and id still holds that value for the message.
        missingId: {
            id = R.id.dont_show_check;
            CheckBox dontShowCheck = ViewBindings.findChildViewById(rootView, id);
            if (dontShowCheck == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here rather than the
            // missing-view error.
            return new DontShowDialogBinding((LinearLayout) rootView, dontShowCheck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
