/*
 * Binds the views of the boarding_l_contacts_remote layout into one object with a final field per
 * view. The root is a LinearLayout holding a back image, an intro image, a main and a skip button,
 * and three text views. Both inflate overloads parse the layout and pass its root to bind. bind
 * looks up each required child by id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. getRoot returns the LinearLayout the binding was created
 * from.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * Every field is set once in the private constructor, so an instance can only be obtained through
 * bind or one of the inflate methods, and it stays tied to the view tree it was bound from.
 */
public final class ContactsRemoteBoardingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView imgIntro;

    @NonNull
    public final Button mainButton;

    @NonNull
    public final Button skipButton;

    @NonNull
    public final TextView txtIntroSubTitle;

    @NonNull
    public final AppCompatTextView txtIntroTitle;

    @NonNull
    public final AppCompatTextView txtIntroTitlePermission;

    private ContactsRemoteBoardingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView imgIntro, @NonNull Button mainButton, @NonNull Button skipButton, @NonNull TextView txtIntroSubTitle, @NonNull AppCompatTextView txtIntroTitle, @NonNull AppCompatTextView txtIntroTitlePermission) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.imgIntro = imgIntro;
        this.mainButton = mainButton;
        this.skipButton = skipButton;
        this.txtIntroSubTitle = txtIntroSubTitle;
        this.txtIntroTitle = txtIntroTitle;
        this.txtIntroTitlePermission = txtIntroTitlePermission;
    }

    @NonNull
    public static ContactsRemoteBoardingBinding bind(@NonNull View rootView) {
        // resourceWithName always holds the id being looked up at that moment, so when a lookup
        // returns null and the nesting falls through, the error names exactly that id; for
        // example, if btnBack and imgIntro are found but mainButton is not, it still holds
        // R.id.mainButton and the later ids are never searched.
        int resourceWithName = R.id.btnBack;
        ImageView btnBack = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.btnBack);
        if (btnBack != null) {
            resourceWithName = R.id.imgIntro;
            ImageView imgIntro = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.imgIntro);
            if (imgIntro != null) {
                resourceWithName = R.id.mainButton;
                Button mainButton = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.mainButton);
                if (mainButton != null) {
                    resourceWithName = R.id.skipButton;
                    Button skipButton = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.skipButton);
                    if (skipButton != null) {
                        resourceWithName = R.id.txtIntroSubTitle;
                        TextView txtIntroSubTitle = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.txtIntroSubTitle);
                        if (txtIntroSubTitle != null) {
                            resourceWithName = R.id.txtIntroTitle;
                            AppCompatTextView txtIntroTitle = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.txtIntroTitle);
                            if (txtIntroTitle != null) {
                                resourceWithName = R.id.txtIntroTitlePermission;
                                AppCompatTextView txtIntroTitlePermission = ViewBindings.findChildViewById(rootView, com.hp.quickdrop.R.id.txtIntroTitlePermission);
                                if (txtIntroTitlePermission != null) {
                                    // Reached only when all seven lookups succeed; the cast
                                    // requires the passed root to be the layout's LinearLayout
                                    // itself, otherwise a ClassCastException is thrown here.
                                    return new ContactsRemoteBoardingBinding((LinearLayout) rootView, btnBack, imgIntro, mainButton, skipButton, txtIntroSubTitle, txtIntroTitle, txtIntroTitlePermission);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/entry form of the id, so the message names
        // the missing view by its layout id rather than by a bare integer.
        String resourceName = rootView.getResources().getResourceName(resourceWithName);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ContactsRemoteBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent: the root gets no layout params from a parent and
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsRemoteBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself rather
        // than the parent, which is the view bind expects; the parent is used only for layout
        // params.
        View root = inflater.inflate(R.layout.boarding_l_contacts_remote, parent, false);
        View view = root;
        if (attachToParent) {
            // Attaching is done by hand and only on request, and in that case parent must be
            // non-null because addView is called on it directly.
            parent.addView(root);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
