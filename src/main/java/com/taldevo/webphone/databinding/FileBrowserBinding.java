/*
 * Binds the activity_file_browser layout, a ConstraintLayout containing a RecyclerView list and a
 * path text view, into an object with one final field for each. inflate parses the layout without
 * attaching it, optionally adds it to the parent, and then calls bind. bind checks listItems
 * before txtPath and throws, naming the first id that is missing.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class FileBrowserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listItems;

    @NonNull
    public final AppCompatTextView txtPath;

    private FileBrowserBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listItems, @NonNull AppCompatTextView txtPath) {
        this.rootView = rootView;
        this.listItems = listItems;
        this.txtPath = txtPath;
    }

    @NonNull
    public static FileBrowserBinding bind(@NonNull View rootView) {
        // If listItems is missing, the message names it and txtPath is never looked up; if only
        // txtPath is missing, the id has already been switched to it.
        int resourceWithName = R.id.listItems;
        RecyclerView listItems = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.listItems);
        if (listItems != null) {
            resourceWithName = R.id.txtPath;
            AppCompatTextView txtPath = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.txtPath);
            if (txtPath != null) {
                // The root must be the layout's ConstraintLayout, since it is cast here and
                // returned unchanged by getRoot.
                return new FileBrowserBinding((ConstraintLayout) rootView, listItems, txtPath);
            }
        }

        String resourceName = rootView.getResources().getResourceName(resourceWithName);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FileBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because the inflater never attaches, root is always the inflated layout; the optional
        // addView below then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_file_browser, parent, false);
        View view = root;
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
