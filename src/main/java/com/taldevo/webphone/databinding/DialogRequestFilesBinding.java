/*
 * View binding for the request-files dialog layout. inflate builds the layout's view tree. bind
 * then looks up each required child by id, and only when all thirteen are found does it build an
 * object that exposes them as public final fields. The root LinearLayout is kept private and
 * returned by getRoot. Lookup stops at the first missing view, and its resource name is reported
 * through a NullPointerException.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

public final class DialogRequestFilesBinding implements ViewBinding {
    @NonNull
    public final Button btnAccept;
    @NonNull
    public final Button btnDeny;
    @NonNull
    public final ImageView imgRequest1;
    @NonNull
    public final ImageView imgRequest2;
    @NonNull
    public final ImageView imgRequest3;
    @NonNull
    public final ImageView imgRequest4;
    /**
     * Holds the view that bind received, cast to LinearLayout; it is reachable only through
     * getRoot.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final AppCompatTextView txtContactName;
    @NonNull
    public final AppCompatTextView txtFilesSize;
    @NonNull
    public final AppCompatTextView txtRequest1;
    @NonNull
    public final AppCompatTextView txtRequest2;
    @NonNull
    public final AppCompatTextView txtRequest3;
    @NonNull
    public final AppCompatTextView txtRequest4;
    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private DialogRequestFilesBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept, @NonNull Button btnDeny, @NonNull ImageView imgRequest1, @NonNull ImageView imgRequest2, @NonNull ImageView imgRequest3, @NonNull ImageView imgRequest4, @NonNull AppCompatTextView txtContactName, @NonNull AppCompatTextView txtFilesSize, @NonNull AppCompatTextView txtRequest1, @NonNull AppCompatTextView txtRequest2, @NonNull AppCompatTextView txtRequest3, @NonNull AppCompatTextView txtRequest4, @NonNull AppCompatTextView txtTitle) {
        this.root = rootView;
        this.btnAccept = btnAccept;
        this.btnDeny = btnDeny;
        this.imgRequest1 = imgRequest1;
        this.imgRequest2 = imgRequest2;
        this.imgRequest3 = imgRequest3;
        this.imgRequest4 = imgRequest4;
        this.txtContactName = txtContactName;
        this.txtFilesSize = txtFilesSize;
        this.txtRequest1 = txtRequest1;
        this.txtRequest2 = txtRequest2;
        this.txtRequest3 = txtRequest3;
        this.txtRequest4 = txtRequest4;
        this.txtTitle = txtTitle;
    }

    @NonNull
    public static DialogRequestFilesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container and the view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRequestFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent still supplies layout
        // parameters and inflate returns the layout root rather than the parent; attaching is done
        // by addView below.
        View root = inflater.inflate(R.layout.dialog_request_files, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRequestFilesBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so a failed check leaves the missing view's id
        // for the exception. For example, if txtFilesSize is absent, id equals R.id.txtFilesSize
        // when control falls through.
        int id = R.id.btnAccept;
        // Each result is cast to its expected type; a view of another type throws
        // ClassCastException instead of the missing-view error.
        Button btnAccept = (Button) ViewBindings.findChildViewById(rootView, R.id.btnAccept);
        if (btnAccept != null) {
            id = R.id.btnDeny;
            Button btnDeny = (Button) ViewBindings.findChildViewById(rootView, R.id.btnDeny);
            if (btnDeny != null) {
                id = R.id.imgRequest1;
                ImageView imgRequest1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgRequest1);
                if (imgRequest1 != null) {
                    id = R.id.imgRequest2;
                    ImageView imgRequest2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgRequest2);
                    if (imgRequest2 != null) {
                        id = R.id.imgRequest3;
                        ImageView imgRequest3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgRequest3);
                        if (imgRequest3 != null) {
                            id = R.id.imgRequest4;
                            ImageView imgRequest4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgRequest4);
                            if (imgRequest4 != null) {
                                id = R.id.txtContactName;
                                AppCompatTextView txtContactName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txtContactName);
                                if (txtContactName != null) {
                                    id = R.id.txtFilesSize;
                                    AppCompatTextView txtFilesSize = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txtFilesSize);
                                    if (txtFilesSize != null) {
                                        id = R.id.txtRequest1;
                                        AppCompatTextView txtRequest1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txtRequest1);
                                        if (txtRequest1 != null) {
                                            id = R.id.txtRequest2;
                                            AppCompatTextView txtRequest2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txtRequest2);
                                            if (txtRequest2 != null) {
                                                id = R.id.txtRequest3;
                                                AppCompatTextView txtRequest3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txtRequest3);
                                                if (txtRequest3 != null) {
                                                    id = R.id.txtRequest4;
                                                    AppCompatTextView txtRequest4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txtRequest4);
                                                    if (txtRequest4 != null) {
                                                        id = R.id.txtTitle;
                                                        AppCompatTextView txtTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txtTitle);
                                                        if (txtTitle != null) {
                                                            // Reached only when all thirteen lookups succeed;
                                                            // the root cast throws ClassCastException if the
                                                            // layout root is not a LinearLayout.
                                                            return new DialogRequestFilesBinding((LinearLayout) rootView, btnAccept, btnDeny, imgRequest1, imgRequest2, imgRequest3, imgRequest4, txtContactName, txtFilesSize, txtRequest1, txtRequest2, txtRequest3, txtRequest4, txtTitle);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here, and getResourceName turns the recorded id
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
