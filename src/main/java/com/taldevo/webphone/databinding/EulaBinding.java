/*
 * Wraps the EULA layout, whose root view is a WebView exposed both as root and as webView. inflate
 * builds the view, attaches it when asked, then calls bind, which only checks for null and casts,
 * doing no child lookups.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hp.quickdrop.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding implementation for the activity_eula.xml file.
 */
public final class EulaBinding implements ViewBinding {

    @NonNull
    private final WebView root;
    @NonNull
    public final WebView webView;

    private EulaBinding(@NonNull WebView rootView, @NonNull WebView webView) {
        root = rootView;
        this.webView = webView;
    }

    @NonNull
    @Override
    public WebView getRoot() {
        return root;
    }

    @NonNull
    public static EulaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EulaBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_eula, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EulaBinding bind(@NonNull View rootView) {
        // A null rootView is reported as NullPointerException with the message rootView before the
        // cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException; both fields end up pointing at this
        // one WebView.
        WebView webView = (WebView) rootView;

        return new EulaBinding((WebView) rootView, webView);
    }
}
