package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * Use the static factory methods to create instances of WidgetLStartBinding from different sources.
 */
public final class WidgetLStartBinding implements ViewBinding {
    /**
     * All three text views are required; bind throws instead of producing a binding with one
     * missing.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names drop the txt prefix of the layout IDs: dmcLinkText holds txtDmcLink, and
     * likewise for the subtitle and title.
     */
    @NonNull
    public final AppCompatTextView dmcLinkText;

    @NonNull
    public final AppCompatTextView dmcSubTitleText;

    @NonNull
    public final AppCompatTextView dmcTitleText;

    private WidgetLStartBinding(
            @NonNull LinearLayout rootView, @NonNull AppCompatTextView txtDmcLink,
            @NonNull AppCompatTextView txtDmcSubTitle, @NonNull AppCompatTextView txtDmcTitle) {
        this.rootView = rootView;
        this.dmcLinkText = txtDmcLink;
        this.dmcSubTitleText = txtDmcSubTitle;
        this.dmcTitleText = txtDmcTitle;
    }

    /**
     * Create an instance of WidgetLStartBinding from an inflated XML file.
     *
     * @param rootView  rootView of the inflated layout.
     *
     * @return An instance of WidgetLStartBinding from an inflated layout.
     */
    @NonNull
    public static WidgetLStartBinding bind(@NonNull View rootView) {
        // Lookups run in this order and stop at the first absent view; nextViewId always holds the
        // ID reported in the exception.
        int nextViewId = R.id.txtDmcLink;
        missingView: {
            AppCompatTextView txtDmcLink = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtDmcLink == null) {
                break missingView;
            }

            nextViewId = R.id.txtDmcSubTitle;
            AppCompatTextView txtDmcSubTitle = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtDmcSubTitle == null) {
                break missingView;
            }

            nextViewId = R.id.txtDmcTitle;
            AppCompatTextView txtDmcTitle = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtDmcTitle == null) {
                break missingView;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new WidgetLStartBinding((LinearLayout) rootView, txtDmcLink, txtDmcSubTitle, txtDmcTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(nextViewId)));
    }

    /**
     * Inflate and create an instance of WidgetLStartBinding.
     *
     * @param inflater inflater to use to inflate current view
     *
     * @return A new instance of WidgetLStartBinding
     */
    @NonNull
    public static WidgetLStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflate and create an instance of WidgetLStartBinding.
     *
     * @param inflater inflater to use to inflate current view
     * @param parent (Optional) viewGroup to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent whether the inflated hierarchy should be attached to the parent. If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
     *
     * @return A new instance of WidgetLStartBinding
     */
    @NonNull
    public static WidgetLStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root rather than the parent.
        // Attaching, when asked, needs a non-null parent.
        View view = inflater.inflate(R.layout.widget_l_start, parent, false);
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
