package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.j0_2;
import androidx.annotation.k0_2;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.binding.c_2;
import app.ui.binding.d_2;

import com.hp.quickdrop.R;

/**
 * Every field is a view the dialog_request_files layout is required to contain.
 */
public final class DialogRequestFilesBinding implements c_2 {
    @j0_2
    public final Button btnAccept;
    @j0_2
    public final Button btnDeny;
    @j0_2
    public final ImageView imgRequest1;
    @j0_2
    public final ImageView imgRequest2;
    @j0_2
    public final ImageView imgRequest3;
    @j0_2
    public final ImageView imgRequest4;
    @j0_2
    private final LinearLayout root;
    @j0_2
    public final AppCompatTextView txtContactName;
    @j0_2
    public final AppCompatTextView txtFilesSize;
    @j0_2
    public final AppCompatTextView txtRequest1;
    @j0_2
    public final AppCompatTextView txtRequest2;
    @j0_2
    public final AppCompatTextView txtRequest3;
    @j0_2
    public final AppCompatTextView txtRequest4;
    @j0_2
    public final AppCompatTextView txtTitle;

    /**
     * Only bind() creates instances, and only after every view has been found.
     */
    private DialogRequestFilesBinding(@j0_2 LinearLayout rootView, @j0_2 Button btnAccept, @j0_2 Button btnDeny, @j0_2 ImageView imgRequest1, @j0_2 ImageView imgRequest2, @j0_2 ImageView imgRequest3, @j0_2 ImageView imgRequest4, @j0_2 AppCompatTextView txtContactName, @j0_2 AppCompatTextView txtFilesSize, @j0_2 AppCompatTextView txtRequest1, @j0_2 AppCompatTextView txtRequest2, @j0_2 AppCompatTextView txtRequest3, @j0_2 AppCompatTextView txtRequest4, @j0_2 AppCompatTextView txtTitle) {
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

    @j0_2
    public static DialogRequestFilesBinding inflate(@j0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @j0_2
    public static DialogRequestFilesBinding inflate(@j0_2 LayoutInflater inflater, @k0_2 ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand below. With attach set to true, inflate would
        // return the parent, and bind() needs the layout's own root.
        View root = inflater.inflate(R.layout.dialog_request_files, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @j0_2
    public static DialogRequestFilesBinding bind(@j0_2 View rootView) {
        // id tracks the view being looked up. Lookups run in field order and stop at the first
        // missing view, so the exception names that view.
        int id = R.id.btnAccept;
        Button btnAccept = (Button) d_2.a(rootView, R.id.btnAccept);
        if (btnAccept != null) {
            id = R.id.btnDeny;
            Button btnDeny = (Button) d_2.a(rootView, R.id.btnDeny);
            if (btnDeny != null) {
                id = R.id.imgRequest1;
                ImageView imgRequest1 = (ImageView) d_2.a(rootView, R.id.imgRequest1);
                if (imgRequest1 != null) {
                    id = R.id.imgRequest2;
                    ImageView imgRequest2 = (ImageView) d_2.a(rootView, R.id.imgRequest2);
                    if (imgRequest2 != null) {
                        id = R.id.imgRequest3;
                        ImageView imgRequest3 = (ImageView) d_2.a(rootView, R.id.imgRequest3);
                        if (imgRequest3 != null) {
                            id = R.id.imgRequest4;
                            ImageView imgRequest4 = (ImageView) d_2.a(rootView, R.id.imgRequest4);
                            if (imgRequest4 != null) {
                                id = R.id.txtContactName;
                                AppCompatTextView txtContactName = (AppCompatTextView) d_2.a(rootView, R.id.txtContactName);
                                if (txtContactName != null) {
                                    id = R.id.txtFilesSize;
                                    AppCompatTextView txtFilesSize = (AppCompatTextView) d_2.a(rootView, R.id.txtFilesSize);
                                    if (txtFilesSize != null) {
                                        id = R.id.txtRequest1;
                                        AppCompatTextView txtRequest1 = (AppCompatTextView) d_2.a(rootView, R.id.txtRequest1);
                                        if (txtRequest1 != null) {
                                            id = R.id.txtRequest2;
                                            AppCompatTextView txtRequest2 = (AppCompatTextView) d_2.a(rootView, R.id.txtRequest2);
                                            if (txtRequest2 != null) {
                                                id = R.id.txtRequest3;
                                                AppCompatTextView txtRequest3 = (AppCompatTextView) d_2.a(rootView, R.id.txtRequest3);
                                                if (txtRequest3 != null) {
                                                    id = R.id.txtRequest4;
                                                    AppCompatTextView txtRequest4 = (AppCompatTextView) d_2.a(rootView, R.id.txtRequest4);
                                                    if (txtRequest4 != null) {
                                                        id = R.id.txtTitle;
                                                        AppCompatTextView txtTitle = (AppCompatTextView) d_2.a(rootView, R.id.txtTitle);
                                                        if (txtTitle != null) {
                                                            // The root itself is cast to LinearLayout, so a
                                                            // different root type throws ClassCastException.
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
        // Example: if txtFilesSize is absent, id is R.id.txtFilesSize and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @j0_2
    public LinearLayout getRoot() {
        return this.root;
    }
}
