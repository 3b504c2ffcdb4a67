package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.j0_2;
import androidx.annotation.k0_2;

import app.ui.binding.c_2;

import com.hp.quickdrop.R;

import java.util.Objects;

public final class RowRenriTroErrorBinding implements c_2 {
    @j0_2
    public final TextView errorText;
    @j0_2
    private final TextView root;

    private RowRenriTroErrorBinding(@j0_2 TextView rootView, @j0_2 TextView errorText) {
        this.root = rootView;
        this.errorText = errorText;
    }

    @j0_2
    public static RowRenriTroErrorBinding inflate(@j0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @j0_2
    public static RowRenriTroErrorBinding inflate(@j0_2 LayoutInflater inflater, @k0_2 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_share_feed_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @j0_2
    public static RowRenriTroErrorBinding bind(@j0_2 View rootView) {
        // A null root fails here, with the message rootView, rather than at the cast.
        Objects.requireNonNull(rootView, "rootView");
        TextView textView = (TextView) rootView;
        // The layout is a single TextView, so root and errorText hold the same view.
        return new RowRenriTroErrorBinding(textView, textView);
    }

    @Override
    @j0_2
    public TextView getRoot() {
        return this.root;
    }
}
