package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.j0_2;
import androidx.annotation.k0_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.c_2;
import app.ui.binding.d_2;

import com.hp.quickdrop.R;

public final class MenuHeaderBinding implements c_2 {
    @j0_2
    public final ImageView logo;
    @j0_2
    public final TextView name;
    @j0_2
    private final ConstraintLayout root;

    private MenuHeaderBinding(@j0_2 ConstraintLayout rootView, @j0_2 ImageView logo, @j0_2 TextView name) {
        this.root = rootView;
        this.logo = logo;
        this.name = name;
    }

    @j0_2
    public static MenuHeaderBinding inflate(@j0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @j0_2
    public static MenuHeaderBinding inflate(@j0_2 LayoutInflater inflater, @k0_2 ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. Attachment happens below, so bind()
        // receives the inflated root.
        View root = inflater.inflate(R.layout.menu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @j0_2
    public static MenuHeaderBinding bind(@j0_2 View rootView) {
        // id records which lookup failed. If name is missing, the exception names R.id.name.
        int id = R.id.logo;
        ImageView logo = (ImageView) d_2.a(rootView, R.id.logo);
        if (logo != null) {
            id = R.id.name;
            TextView name = (TextView) d_2.a(rootView, R.id.name);
            if (name != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                return new MenuHeaderBinding((ConstraintLayout) rootView, logo, name);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @j0_2
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
