/*
 * Wraps the settings disconnect layout, exposing one required Button under a RelativeLayout root.
 * inflate creates the view, attaches it when asked and delegates to bind, which returns a binding
 * only if the disconnect_btn child is found.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hp.quickdrop.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the settings_disconnect_btn.xml file.
 */
public final class SettingsDisconnectBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final Button disconnectButton;

    private SettingsDisconnectBinding(@NonNull RelativeLayout rootView, @NonNull Button disconnectBtn) {
        root = rootView;
        disconnectButton = disconnectBtn;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsDisconnectBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent, if any, only contributes layout params; attaching is done by the addView
        // below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.settings_disconnect_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsDisconnectBinding bind(@NonNull View rootView) {
        int id;
        // The only lookup; a missing disconnect_btn exits the block with id still holding that id,
        // which becomes a resource name in the exception message.
        missingId: {
            id = R.id.disconnect_btn;
            Button disconnectBtn = ViewBindings.findChildViewById(rootView, id);
            if (disconnectBtn == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException at this cast.
            return new SettingsDisconnectBinding((RelativeLayout) rootView, disconnectBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
