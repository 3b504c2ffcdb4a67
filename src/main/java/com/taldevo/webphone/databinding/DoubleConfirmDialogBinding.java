/*
 * Binds the double_confirm_dialog layout into an object with one final field per view. The root is
 * a ConstraintLayout with code, message and title text views and a negative and a positive button.
 * inflate parses the layout and hands the root to bind, which resolves each child by id in order
 * and throws, naming the first one that is missing. content is not searched for as a child: it is
 * the root itself, so content and getRoot return the same ConstraintLayout.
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

public final class DoubleConfirmDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView code;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button negativeBtn;

    @NonNull
    public final Button positiveBtn;

    @NonNull
    public final TextView title;

    private DoubleConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView code, @NonNull ConstraintLayout content, @NonNull TextView message, @NonNull Button negativeBtn, @NonNull Button positiveBtn, @NonNull TextView title) {
        this.rootView = rootView;
        this.code = code;
        this.content = content;
        this.message = message;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
        this.title = title;
    }

    @NonNull
    public static DoubleConfirmDialogBinding bind(@NonNull View rootView) {
        // Tracks the id currently being searched, so the error after the nested checks names the
        // one that failed.
        int resourceWithName = R.id.code;
        TextView code = (TextView) ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.code);
        if (code != null) {
            // the root layout doubles as the "content" view
            ConstraintLayout content = (ConstraintLayout) rootView;
            // code is checked first; content needs no lookup, so the next failure point after code
            // is message.
            resourceWithName = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.message);
            if (message != null) {
                resourceWithName = R.id.negativeBtn;
                Button negativeBtn = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.negativeBtn);
                if (negativeBtn != null) {
                    resourceWithName = R.id.positiveBtn;
                    Button positiveBtn = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.positiveBtn);
                    if (positiveBtn != null) {
                        resourceWithName = R.id.title;
                        TextView title = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.title);
                        if (title != null) {
                            // content is passed twice, as the root and as the content field, so
                            // both refer to one view object.
                            return new DoubleConfirmDialogBinding(content, code, content, message, negativeBtn, positiveBtn, title);
                        }
                    }
                }
            }
        }

        // Reached only through a failed lookup, with resourceWithName still naming it; for
        // example, it is R.id.negativeBtn when code and message were found but negativeBtn was
        // not.
        String resourceName = rootView.getResources().getResourceName(resourceWithName);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DoubleConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DoubleConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done below, so the view
        // returned and passed to bind is always the dialog root.
        View root = inflater.inflate(R.layout.double_confirm_dialog, parent, false);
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
