/*
 * Gives typed access to the title, content text and two buttons of the dialog_default layout,
 * rooted in a LinearLayout. inflate creates the tree detached, optionally adds it to a parent, and
 * hands it to bind. bind looks up each required child by id and builds the binding only when all
 * four are found. A missing child stops the lookups and raises a NullPointerException that names
 * the resource.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

@SuppressWarnings("ALL")
public final class DialogDefaultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final TextView title;

    private DialogDefaultBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
            @NonNull Button negativeButton, @NonNull Button positiveButton,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached with a parent still gives the root layout params from that parent;
        // attachToParent true requires that parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDefaultBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the missing view's id, so the code
        // after the block can name it. For example, if content and negativeButton are found but
        // positiveButton is not, id is R.id.positiveButton and title is never searched.
        missingId: {
            id = R.id.content;
            // The search runs below the root; a view that has the id but the wrong type fails the
            // cast with ClassCastException instead of the missing-id error.
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            Button negativeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null views.
            return new DialogDefaultBinding((LinearLayout) rootView, content, negativeButton,
                    positiveButton, title);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
