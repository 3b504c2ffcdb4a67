/*
 * Binds the menu_file_options layout, exposing its copy, open, remove, retry and share entries and
 * its root LinearLayout, which also serves as menuItemContainer. inflate creates the tree
 * detached, optionally adds it to the parent, and calls bind. bind checks the five text entries in
 * a fixed order and stops at the first missing one, reporting its resource name in a
 * NullPointerException.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

@SuppressWarnings("ALL")
public final class MenuFileOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout menuItemContainer;

    @NonNull
    public final TextView menuItemCopy;

    @NonNull
    public final TextView menuItemOpen;

    @NonNull
    public final TextView menuItemRemove;

    @NonNull
    public final TextView menuItemRetry;

    @NonNull
    public final TextView menuItemShare;

    private MenuFileOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout menuItemContainer, @NonNull TextView menuItemCopy,
            @NonNull TextView menuItemOpen, @NonNull TextView menuItemRemove,
            @NonNull TextView menuItemRetry, @NonNull TextView menuItemShare) {
        this.rootView = rootView;
        this.menuItemContainer = menuItemContainer;
        this.menuItemCopy = menuItemCopy;
        this.menuItemOpen = menuItemOpen;
        this.menuItemRemove = menuItemRemove;
        this.menuItemRetry = menuItemRetry;
        this.menuItemShare = menuItemShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuFileOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuFileOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to the parent afterwards only on request;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.menu_file_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuFileOptionsBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id set to the entry that was not found, so the code after the block
        // reports exactly that one.
        missingId: {
            // The root view itself is the menu item container.
            LinearLayout menuItemContainer = (LinearLayout) rootView;

            // Check order decides which id is reported: a layout missing both copy and share
            // reports copy, because copy is checked first.
            id = R.id.menu_item_copy;
            TextView menuItemCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuItemCopy == null) {
                break missingId;
            }

            id = R.id.menu_item_open;
            TextView menuItemOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuItemOpen == null) {
                break missingId;
            }

            id = R.id.menu_item_remove;
            TextView menuItemRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuItemRemove == null) {
                break missingId;
            }

            id = R.id.menu_item_retry;
            TextView menuItemRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuItemRetry == null) {
                break missingId;
            }

            id = R.id.menu_item_share;
            TextView menuItemShare = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuItemShare == null) {
                break missingId;
            }

            // rootView and menuItemContainer are the same object.
            return new MenuFileOptionsBinding((LinearLayout) rootView, menuItemContainer,
                    menuItemCopy, menuItemOpen, menuItemRemove, menuItemRetry, menuItemShare);
        }
        // Reached only through a break; getResourceName gives the readable name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
