/*
 * Wraps the inflated SMS confirmation layout in an object that holds a typed reference to each of
 * its six required child views, with the LinearLayout root kept private behind getRoot. Both
 * inflate overloads load the layout without attaching it, optionally add it to the parent, and
 * pass the view to bind, the single place where children are looked up. bind either returns a
 * fully populated instance or throws, so no field is null once a binding exists.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.CodeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the boarding_l_confirm_sms.xml file.
 */
public final class BoardingConfirmSmsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final AppCompatTextView resendButton;
    @NonNull
    public final CodeView codeInput;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView phoneText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so each argument is
     * already non-null; parameter names follow the layout ids while fields are renamed, for
     * example btnResend becomes resendButton.
     */
    private BoardingConfirmSmsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
                                      @NonNull AppCompatTextView btnResend,
                                      @NonNull CodeView editCode,
                                      @NonNull ProgressBar progressBar,
                                      @NonNull AppCompatTextView txtPhone,
                                      @NonNull TextView txtSubtitle) {
        root = rootView;
        backButton = btnBack;
        resendButton = btnResend;
        codeInput = editCode;
        this.progressBar = progressBar;
        phoneText = txtPhone;
        subtitleText = txtSubtitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BoardingConfirmSmsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent nothing is attached and the root element has no container to build
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BoardingConfirmSmsBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater is never told to attach, even when attachToParent is true; a non-null
        // parent only supplies the root's layout params, and the addView below does the attaching,
        // so attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.boarding_l_confirm_sms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BoardingConfirmSmsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this labelled block to the throw below, with id still
        // holding the first missing view's id; for example, if btnBack is found but btnResend is
        // not, the error names the btnResend resource and the later lookups are skipped.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnResend;
            AppCompatTextView btnResend = ViewBindings.findChildViewById(rootView, id);
            if (btnResend == null) {
                break missingId;
            }

            id = R.id.editCode;
            CodeView editCode = ViewBindings.findChildViewById(rootView, id);
            if (editCode == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.txtPhone;
            AppCompatTextView txtPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtPhone == null) {
                break missingId;
            }

            id = R.id.txtSubtitle;
            TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSubtitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here, after all child lookups have passed.
            return new BoardingConfirmSmsBinding((LinearLayout) rootView, btnBack, btnResend,
                    editCode, progressBar, txtPhone, txtSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
