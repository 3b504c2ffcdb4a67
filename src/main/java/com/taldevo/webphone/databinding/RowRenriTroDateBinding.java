/*
 * Binds the row_share_feed_date layout, which is a single TextView, so the root and the date field
 * refer to the same view. inflate makes the view detached, optionally adds it to the parent, and
 * then bind wraps it without any lookup.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;

@SuppressWarnings("ALL")
public final class RowRenriTroDateBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView date;

    private RowRenriTroDateBinding(@NonNull TextView rootView, @NonNull TextView date) {
        this.rootView = rootView;
        this.date = date;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowRenriTroDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowRenriTroDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached; attachToParent true requires a non-null parent for the
        // addView that follows.
        View root = inflater.inflate(R.layout.row_share_feed_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowRenriTroDateBinding bind(@NonNull View rootView) {
        // The cast below would accept null, so a null root is rejected here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself is the date label.
        TextView date = (TextView) rootView;

        // The same TextView is passed twice; a root of another type fails with ClassCastException.
        return new RowRenriTroDateBinding((TextView) rootView, date);
    }
}
