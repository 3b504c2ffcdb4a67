/*
 * View binding for a row layout whose root is a single TextView. bind casts that root once and
 * stores the same view as both root and errorText. Since no child lookups happen, no missing-view
 * error can occur.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

import java.util.Objects;

public final class RowRenriTroErrorBinding implements ViewBinding {
    @NonNull
    public final TextView errorText;
    @NonNull
    private final TextView root;

    private RowRenriTroErrorBinding(@NonNull TextView rootView, @NonNull TextView errorText) {
        this.root = rootView;
        this.errorText = errorText;
    }

    @NonNull
    public static RowRenriTroErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowRenriTroErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent with attachToParent true throws NullPointerException at addView below.
        View root = inflater.inflate(R.layout.row_share_feed_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowRenriTroErrorBinding bind(@NonNull View rootView) {
        // A null rootView fails here with a message naming the parameter; a root that is not a
        // TextView fails the cast below.
        Objects.requireNonNull(rootView, "rootView");
        TextView textView = (TextView) rootView;
        return new RowRenriTroErrorBinding(textView, textView);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.root;
    }
}
