/*
 * View binding for the menu header layout. inflate builds the layout, and bind finds the logo
 * image and name text by id and wraps them together with the ConstraintLayout root. If either
 * child is missing, bind throws a NullPointerException naming the missing id instead of returning
 * a partial binding.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class MenuHeaderBinding implements ViewBinding {
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView name;
    @NonNull
    private final ConstraintLayout root;

    private MenuHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo, @NonNull TextView name) {
        this.root = rootView;
        this.logo = logo;
        this.name = name;
    }

    @NonNull
    public static MenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root; attaching, when asked,
        // is done by addView, which throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.menu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuHeaderBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress: if logo is found but name is not, id is R.id.name when
        // the exception is built.
        int id = R.id.logo;
        ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
        if (logo != null) {
            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
            if (name != null) {
                // The root cast throws ClassCastException if the layout root is not a
                // ConstraintLayout.
                return new MenuHeaderBinding((ConstraintLayout) rootView, logo, name);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
