/*
 * Binds the onboarding_notifications_autostart_controls_view layout into an object with a final
 * field per view. The root is a ConstraintLayout holding a TextViewHtml instruction view, two
 * number labels, two text labels and three buttons. inflate parses the layout, optionally attaches
 * it, and calls bind. bind resolves the eight children by id in a fixed order, from
 * notificationInstruction to txtNotifications. The first missing child aborts binding with a
 * NullPointerException naming its id; only when all are found is the binding built, with the root
 * cast to ConstraintLayout.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.TextViewHtml;

/**
 * All fields are final and set once in the private constructor, so each instance stays tied to the
 * single view tree it was bound from.
 */
public final class NotificationsAutostartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewHtml notificationInstruction;

    @NonNull
    public final TextView number1;

    @NonNull
    public final TextView number2;

    @NonNull
    public final Button showAutostart;

    @NonNull
    public final Button showNotificationPermission;

    @NonNull
    public final Button skipBtn;

    @NonNull
    public final TextView txtAutostart;

    @NonNull
    public final TextView txtNotifications;

    private NotificationsAutostartBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewHtml notificationInstruction, @NonNull TextView number1, @NonNull TextView number2, @NonNull Button showAutostart, @NonNull Button showNotificationPermission, @NonNull Button skipBtn, @NonNull TextView txtAutostart, @NonNull TextView txtNotifications) {
        this.rootView = rootView;
        this.notificationInstruction = notificationInstruction;
        this.number1 = number1;
        this.number2 = number2;
        this.showAutostart = showAutostart;
        this.showNotificationPermission = showNotificationPermission;
        this.skipBtn = skipBtn;
        this.txtAutostart = txtAutostart;
        this.txtNotifications = txtNotifications;
    }

    @NonNull
    public static NotificationsAutostartBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, and each step overwrites it before searching.
        // For example, if the first five lookups succeed and skipBtn is absent, the message names
        // R.id.skipBtn, and txtAutostart and txtNotifications are never searched.
        int resourceWithName = R.id.notificationInstruction;
        // The result of findChildViewById is assigned to the TextViewHtml type without an explicit
        // check, so the layout must declare that class for this id; a view of another type here
        // fails with ClassCastException.
        TextViewHtml notificationInstruction = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.notificationInstruction);
        if (notificationInstruction != null) {
            resourceWithName = R.id.number1;
            TextView number1 = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.number1);
            if (number1 != null) {
                resourceWithName = R.id.number2;
                TextView number2 = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.number2);
                if (number2 != null) {
                    resourceWithName = R.id.showAutostart;
                    Button showAutostart = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.showAutostart);
                    if (showAutostart != null) {
                        resourceWithName = R.id.showNotificationPermission;
                        Button showNotificationPermission = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.showNotificationPermission);
                        if (showNotificationPermission != null) {
                            resourceWithName = R.id.skipBtn;
                            Button skipBtn = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.skipBtn);
                            if (skipBtn != null) {
                                resourceWithName = R.id.txtAutostart;
                                TextView txtAutostart = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.txtAutostart);
                                if (txtAutostart != null) {
                                    resourceWithName = R.id.txtNotifications;
                                    TextView txtNotifications = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.txtNotifications);
                                    if (txtNotifications != null) {
                                        // Reached only when all eight lookups succeed; the root is
                                        // cast to ConstraintLayout, which is what getRoot later
                                        // returns.
                                        return new NotificationsAutostartBinding((ConstraintLayout) rootView, notificationInstruction, number1, number2, showAutostart, showNotificationPermission, skipBtn, txtAutostart, txtNotifications);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // resourceWithName still holds the failed id here, so the message names the first missing
        // view in lookup order.
        String resourceName = rootView.getResources().getResourceName(resourceWithName);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static NotificationsAutostartBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the view gets no layout params from a parent and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationsAutostartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root itself; attaching
        // is then done by hand only when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.onboarding_notifications_autostart_controls_view, parent, false);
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
