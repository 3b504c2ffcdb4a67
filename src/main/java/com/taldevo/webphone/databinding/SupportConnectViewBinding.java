/*
 * Binds the required child views of the support_connect_view layout to typed public fields, so
 * callers reach them without their own ID lookups. Either inflate overload inflates the layout
 * unattached, adds it to the parent by hand when asked, then hands the root to bind. bind looks up
 * each child by ID in a fixed order and, once all are found, builds the instance through the
 * private constructor. The first absent ID ends the lookups and raises a NullPointerException
 * naming that ID. The instance holds only final references set once in the constructor, and
 * getRoot gives back the root as a ConstraintLayout.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * Use the static factory methods to create instances of SupportConnectViewBinding from different sources.
 */
public final class SupportConnectViewBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout there; getRoot returns it to meet the
     * ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names differ from the view IDs they come from: joinButton, refreshButton and
     * shareButton are found under R.id.btnJoin, R.id.btnRefresh and R.id.btnShare.
     */
    @NonNull
    public final Button joinButton;

    @NonNull
    public final Button refreshButton;

    @NonNull
    public final Button shareButton;

    /**
     * code1 through code7 are seven TextViews, each found under the ID of the same name, and each
     * is required by bind.
     */
    @NonNull
    public final TextView code1;

    @NonNull
    public final TextView code2;

    @NonNull
    public final TextView code3;

    @NonNull
    public final TextView code4;

    @NonNull
    public final TextView code5;

    @NonNull
    public final TextView code6;

    @NonNull
    public final TextView code7;

    /**
     * The barrier and both guidelines are ConstraintLayout helper objects, but bind still demands
     * them, so removing one from the layout makes bind throw.
     */
    @NonNull
    public final Barrier codeBarrier;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final Guideline guidelineTop;

    /**
     * Held as a TextView because bind looks it up under that type; the generic findChildViewById
     * result is cast on assignment, so a view of another type under R.id.imageView fails there
     * with ClassCastException.
     */
    @NonNull
    public final TextView imageView;

    /**
     * A nested ConstraintLayout found under R.id.lytCode, separate from the root.
     */
    @NonNull
    public final ConstraintLayout codeLayout;

    /**
     * Found under R.id.lytExpired.
     */
    @NonNull
    public final LinearLayout expiredLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView orText;

    @NonNull
    public final TextView titleText;

    /**
     * word1Text through word6Text come from R.id.txtWord1 through R.id.txtWord6, in the same
     * order.
     */
    @NonNull
    public final TextView word1Text;

    @NonNull
    public final TextView word2Text;

    @NonNull
    public final TextView word3Text;

    @NonNull
    public final TextView word4Text;

    @NonNull
    public final TextView word5Text;

    @NonNull
    public final TextView word6Text;

    private SupportConnectViewBinding(
            @NonNull ConstraintLayout rootView, @NonNull Button btnJoin, @NonNull Button btnRefresh,
            @NonNull Button btnShare, @NonNull TextView code1, @NonNull TextView code2,
            @NonNull TextView code3, @NonNull TextView code4, @NonNull TextView code5,
            @NonNull TextView code6, @NonNull TextView code7, @NonNull Barrier codeBarrier,
            @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
            @NonNull TextView imageView, @NonNull ConstraintLayout lytCode,
            @NonNull LinearLayout lytExpired, @NonNull ProgressBar progressBar,
            @NonNull TextView txtOr, @NonNull TextView txtTitle, @NonNull TextView txtWord1,
            @NonNull TextView txtWord2, @NonNull TextView txtWord3, @NonNull TextView txtWord4,
            @NonNull TextView txtWord5, @NonNull TextView txtWord6) {
        // Most parameters share the type TextView, so their order must match the argument order at
        // the return in bind; a swap there would compile and quietly bind the wrong view to a
        // field.
        this.rootView = rootView;
        this.joinButton = btnJoin;
        this.refreshButton = btnRefresh;
        this.shareButton = btnShare;
        this.code1 = code1;
        this.code2 = code2;
        this.code3 = code3;
        this.code4 = code4;
        this.code5 = code5;
        this.code6 = code6;
        this.code7 = code7;
        this.codeBarrier = codeBarrier;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
        this.imageView = imageView;
        this.codeLayout = lytCode;
        this.expiredLayout = lytExpired;
        this.progressBar = progressBar;
        this.orText = txtOr;
        this.titleText = txtTitle;
        this.word1Text = txtWord1;
        this.word2Text = txtWord2;
        this.word3Text = txtWord3;
        this.word4Text = txtWord4;
        this.word5Text = txtWord5;
        this.word6Text = txtWord6;
    }

    /**
     * Create an instance of SupportConnectViewBinding from an inflated XML file.
     *
     * @param rootView  rootView of the inflated layout.
     *
     * @return An instance of SupportConnectViewBinding from an inflated layout.
     */
    @NonNull
    public static SupportConnectViewBinding bind(@NonNull View rootView) {
        // Set to each ID just before its lookup, so the throw after the block names exactly the ID
        // that was missing.
        int nextViewId = R.id.btnJoin;
        // Leaving this labeled block by break skips the return and lands on the throw; the only
        // other exit is the successful return.
        missingView: {
            // Searches below rootView for a child with this ID.
            Button btnJoin = ViewBindings.findChildViewById(rootView, nextViewId);
            // The first null ends the search and later IDs are never looked up, so only the
            // earliest missing one in this order is reported; if both txtOr and txtWord6 were
            // absent, the message would name txtOr.
            if (btnJoin == null) {
                break missingView;
            }

            nextViewId = R.id.btnRefresh;
            Button btnRefresh = ViewBindings.findChildViewById(rootView, nextViewId);
            if (btnRefresh == null) {
                break missingView;
            }

            nextViewId = R.id.btnShare;
            Button btnShare = ViewBindings.findChildViewById(rootView, nextViewId);
            if (btnShare == null) {
                break missingView;
            }

            nextViewId = R.id.code1;
            TextView code1 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (code1 == null) {
                break missingView;
            }

            nextViewId = R.id.code2;
            TextView code2 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (code2 == null) {
                break missingView;
            }

            nextViewId = R.id.code3;
            TextView code3 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (code3 == null) {
                break missingView;
            }

            nextViewId = R.id.code4;
            TextView code4 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (code4 == null) {
                break missingView;
            }

            nextViewId = R.id.code5;
            TextView code5 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (code5 == null) {
                break missingView;
            }

            nextViewId = R.id.code6;
            TextView code6 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (code6 == null) {
                break missingView;
            }

            nextViewId = R.id.code7;
            TextView code7 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (code7 == null) {
                break missingView;
            }

            // The lookup runs under the helper types Barrier and Guideline, the same as for
            // ordinary views.
            nextViewId = R.id.codeBarrier;
            Barrier codeBarrier = ViewBindings.findChildViewById(rootView, nextViewId);
            if (codeBarrier == null) {
                break missingView;
            }

            nextViewId = R.id.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, nextViewId);
            if (guidelineBottom == null) {
                break missingView;
            }

            nextViewId = R.id.guidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, nextViewId);
            if (guidelineTop == null) {
                break missingView;
            }

            // Looked up as a TextView despite its name, matching the field's declared type.
            nextViewId = R.id.imageView;
            TextView imageView = ViewBindings.findChildViewById(rootView, nextViewId);
            if (imageView == null) {
                break missingView;
            }

            nextViewId = R.id.lytCode;
            ConstraintLayout lytCode = ViewBindings.findChildViewById(rootView, nextViewId);
            if (lytCode == null) {
                break missingView;
            }

            nextViewId = R.id.lytExpired;
            LinearLayout lytExpired = ViewBindings.findChildViewById(rootView, nextViewId);
            if (lytExpired == null) {
                break missingView;
            }

            nextViewId = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, nextViewId);
            if (progressBar == null) {
                break missingView;
            }

            nextViewId = R.id.txtOr;
            TextView txtOr = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtOr == null) {
                break missingView;
            }

            nextViewId = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtTitle == null) {
                break missingView;
            }

            nextViewId = R.id.txtWord1;
            TextView txtWord1 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtWord1 == null) {
                break missingView;
            }

            nextViewId = R.id.txtWord2;
            TextView txtWord2 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtWord2 == null) {
                break missingView;
            }

            nextViewId = R.id.txtWord3;
            TextView txtWord3 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtWord3 == null) {
                break missingView;
            }

            nextViewId = R.id.txtWord4;
            TextView txtWord4 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtWord4 == null) {
                break missingView;
            }

            nextViewId = R.id.txtWord5;
            TextView txtWord5 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtWord5 == null) {
                break missingView;
            }

            nextViewId = R.id.txtWord6;
            TextView txtWord6 = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtWord6 == null) {
                break missingView;
            }

            // Cast on the root happens only after every child is found; a root that is not a
            // ConstraintLayout throws ClassCastException here instead of the missing-view
            // exception.
            return new SupportConnectViewBinding((ConstraintLayout) rootView, btnJoin, btnRefresh, btnShare, code1, code2, code3, code4, code5, code6, code7, codeBarrier, guidelineBottom, guidelineTop, imageView, lytCode, lytExpired, progressBar, txtOr, txtTitle, txtWord1, txtWord2, txtWord3, txtWord4, txtWord5, txtWord6);
        }
        // Reached only through a break; getResourceName turns the int ID into its full resource
        // name for the message, so the failure names the missing view rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(nextViewId)));
    }

    /**
     * Inflate and create an instance of SupportConnectViewBinding.
     *
     * @param inflater inflater to use to inflate current view
     *
     * @return A new instance of SupportConnectViewBinding
     */
    @NonNull
    public static SupportConnectViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the root gets no parent-derived LayoutParams
        // during inflation.
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflate and create an instance of SupportConnectViewBinding.
     *
     * @param inflater inflater to use to inflate current view
     * @param parent (Optional) viewGroup to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent whether the inflated hierarchy should be attached to the parent. If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
     *
     * @return A new instance of SupportConnectViewBinding
     */
    @NonNull
    public static SupportConnectViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested, because
        // LayoutInflater returns the parent when attaching, and bind must receive the layout's own
        // root.
        View view = inflater.inflate(R.layout.support_connect_view, parent, false);
        // When attachToParent is true the parent must be non-null, as addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // Attaching happens first, so if bind then throws for a missing child, the view is already
        // in the parent.
        return bind(view);
    }

    /**
     * The root view of the inflated layout.
     *
     * @return The root view of the inflated layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same instance the binding was built with, on every call.
        return rootView;
    }
}
