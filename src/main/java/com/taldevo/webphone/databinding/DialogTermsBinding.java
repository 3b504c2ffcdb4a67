/*
 * Wraps the terms dialog layout, holding the accept and reject buttons plus two text views found
 * under a LinearLayout root. inflate creates the view tree and passes it to bind, which resolves
 * all four children in a fixed order and either builds the instance or throws, so every public
 * field is non-null once a binding exists.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hp.quickdrop.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the dialog_terms.xml file.
 */
public final class DialogTermsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;
    @NonNull
    public final Button acceptButton;
    @NonNull
    public final Button rejectButton;
    @NonNull
    public final AppCompatTextView termsText;
    @NonNull
    public final AppCompatTextView termsTitle;

    /**
     * Fields are renamed from the layout ids: introTerms is stored as termsText and
     * introTermsTitle as termsTitle.
     */
    private DialogTermsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
                               @NonNull Button btnReject, @NonNull AppCompatTextView introTerms,
                               @NonNull AppCompatTextView introTermsTitle) {
        root = rootView;
        acceptButton = btnAccept;
        rejectButton = btnReject;
        termsText = introTerms;
        termsTitle = introTermsTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTermsBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the parent only supplies layout params
        // and the addView below does the attaching, which requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTermsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run in the order accept, reject, terms text, title; the first null breaks to the
        // throw, so if both buttons are missing only btnAccept is reported.
        missingId: {
            id = R.id.btnAccept;
            Button btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btnReject;
            Button btnReject = ViewBindings.findChildViewById(rootView, id);
            if (btnReject == null) {
                break missingId;
            }

            id = R.id.introTerms;
            AppCompatTextView introTerms = ViewBindings.findChildViewById(rootView, id);
            if (introTerms == null) {
                break missingId;
            }

            id = R.id.introTermsTitle;
            AppCompatTextView introTermsTitle = ViewBindings.findChildViewById(rootView, id);
            if (introTermsTitle == null) {
                break missingId;
            }

            return new DialogTermsBinding((LinearLayout) rootView, btnAccept, btnReject, introTerms,
                    introTermsTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message;
        // callers see this failure as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
