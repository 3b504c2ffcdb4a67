package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * Use the static factory methods to create instances of FloatingEmojiBinding from different sources.
 */
public final class FloatingEmojiBinding implements ViewBinding {
    /**
     * The smallest binding here: the root plus one required text view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emojiText;

    private FloatingEmojiBinding(@NonNull LinearLayout rootView, @NonNull TextView txtEmoji) {
        this.rootView = rootView;
        this.emojiText = txtEmoji;
    }

    /**
     * Create an instance of FloatingEmojiBinding from an inflated XML file.
     *
     * @param rootView  rootView of the inflated layout.
     *
     * @return An instance of FloatingEmojiBinding from an inflated layout.
     */
    @NonNull
    public static FloatingEmojiBinding bind(@NonNull View rootView) {
        // Holds the only ID looked up below, so the exception names txtEmoji whenever that view is
        // absent.
        int nextViewId = R.id.txtEmoji;
        missingView: {
            // Uses R.id.txtEmoji directly rather than nextViewId; the two hold the same ID and
            // must change together if it is renamed.
            TextView txtEmoji = ViewBindings.findChildViewById(rootView, R.id.txtEmoji);
            if (txtEmoji == null) {
                break missingView;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new FloatingEmojiBinding((LinearLayout) rootView, txtEmoji);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(nextViewId)));
    }

    /**
     * Inflate and create an instance of FloatingEmojiBinding.
     *
     * @param inflater inflater to use to inflate current view
     *
     * @return A new instance of FloatingEmojiBinding
     */
    @NonNull
    public static FloatingEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflate and create an instance of FloatingEmojiBinding.
     *
     * @param inflater inflater to use to inflate current view
     * @param parent (Optional) viewGroup to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent whether the inflated hierarchy should be attached to the parent. If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
     *
     * @return A new instance of FloatingEmojiBinding
     */
    @NonNull
    public static FloatingEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the emoji layout root. Attaching requires a
        // non-null parent.
        View view = inflater.inflate(R.layout.floating_emoji, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The root view of the inflated layout.
     *
     * @return The root view of the inflated layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
