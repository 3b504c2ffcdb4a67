package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.TextViewHtml;

/**
 * Use the static factory methods to create instances of IntroRemoteConnectBinding from different sources.
 */
public final class IntroRemoteConnectBinding implements ViewBinding {
    /**
     * Ten views are required. bind throws if any is absent, so every public field is non-null once
     * constructed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names follow a different scheme from the layout IDs: backButton holds btnBack,
     * introImage holds imgIntro and personalNoteText holds personalNote. mainButton,
     * privacyCheckbox and progressBar keep their IDs.
     */
    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final Button backMainButton;

    @NonNull
    public final ImageView introImage;

    @NonNull
    public final AppCompatTextView introTermsText;

    @NonNull
    public final Button mainButton;

    @NonNull
    public final AppCompatTextView personalNoteText;

    @NonNull
    public final CheckBox privacyCheckbox;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Typed as the app's TextViewHtml, so the view with ID txtIntroSubTitle must be of that class,
     * or the lookup in bind fails with ClassCastException.
     */
    @NonNull
    public final TextViewHtml introSubTitleText;

    @NonNull
    public final AppCompatTextView introTitleText;

    private IntroRemoteConnectBinding(
            @NonNull LinearLayout rootView, @NonNull AppCompatImageView btnBack,
            @NonNull Button btnBackMain, @NonNull ImageView imgIntro,
            @NonNull AppCompatTextView introTerms, @NonNull Button mainButton,
            @NonNull AppCompatTextView personalNote, @NonNull CheckBox privacyCheckbox,
            @NonNull ProgressBar progressBar, @NonNull TextViewHtml txtIntroSubTitle,
            @NonNull AppCompatTextView txtIntroTitle) {
        this.rootView = rootView;
        this.backButton = btnBack;
        this.backMainButton = btnBackMain;
        this.introImage = imgIntro;
        this.introTermsText = introTerms;
        this.mainButton = mainButton;
        this.personalNoteText = personalNote;
        this.privacyCheckbox = privacyCheckbox;
        this.progressBar = progressBar;
        this.introSubTitleText = txtIntroSubTitle;
        this.introTitleText = txtIntroTitle;
    }

    /**
     * Create an instance of IntroRemoteConnectBinding from an inflated XML file.
     *
     * @param rootView  rootView of the inflated layout.
     *
     * @return An instance of IntroRemoteConnectBinding from an inflated layout.
     */
    @NonNull
    public static IntroRemoteConnectBinding bind(@NonNull View rootView) {
        // The first ID missing, in this order, is the one named in the exception, and views after
        // it are not searched.
        int nextViewId = R.id.btnBack;
        missingView: {
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, nextViewId);
            if (btnBack == null) {
                break missingView;
            }

            nextViewId = R.id.btnBackMain;
            Button btnBackMain = ViewBindings.findChildViewById(rootView, nextViewId);
            if (btnBackMain == null) {
                break missingView;
            }

            nextViewId = R.id.imgIntro;
            ImageView imgIntro = ViewBindings.findChildViewById(rootView, nextViewId);
            if (imgIntro == null) {
                break missingView;
            }

            nextViewId = R.id.introTerms;
            AppCompatTextView introTerms = ViewBindings.findChildViewById(rootView, nextViewId);
            if (introTerms == null) {
                break missingView;
            }

            nextViewId = R.id.mainButton;
            Button mainButton = ViewBindings.findChildViewById(rootView, nextViewId);
            if (mainButton == null) {
                break missingView;
            }

            nextViewId = R.id.personalNote;
            AppCompatTextView personalNote = ViewBindings.findChildViewById(rootView, nextViewId);
            if (personalNote == null) {
                break missingView;
            }

            nextViewId = R.id.privacyCheckbox;
            CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, nextViewId);
            if (privacyCheckbox == null) {
                break missingView;
            }

            nextViewId = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, nextViewId);
            if (progressBar == null) {
                break missingView;
            }

            nextViewId = R.id.txtIntroSubTitle;
            TextViewHtml txtIntroSubTitle = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtIntroSubTitle == null) {
                break missingView;
            }

            nextViewId = R.id.txtIntroTitle;
            AppCompatTextView txtIntroTitle = ViewBindings.findChildViewById(rootView, nextViewId);
            if (txtIntroTitle == null) {
                break missingView;
            }

            // The layout root must be a LinearLayout for this cast to succeed.
            return new IntroRemoteConnectBinding((LinearLayout) rootView, btnBack, btnBackMain, imgIntro, introTerms, mainButton, personalNote, privacyCheckbox, progressBar, txtIntroSubTitle, txtIntroTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(nextViewId)));
    }

    /**
     * Inflate and create an instance of IntroRemoteConnectBinding.
     *
     * @param inflater inflater to use to inflate current view
     *
     * @return A new instance of IntroRemoteConnectBinding
     */
    @NonNull
    public static IntroRemoteConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflate and create an instance of IntroRemoteConnectBinding.
     *
     * @param inflater inflater to use to inflate current view
     * @param parent (Optional) viewGroup to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent whether the inflated hierarchy should be attached to the parent. If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
     *
     * @return A new instance of IntroRemoteConnectBinding
     */
    @NonNull
    public static IntroRemoteConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached from activity_intro_remote_connect, so that the returned view
        // is the layout root that bind expects.
        View view = inflater.inflate(R.layout.activity_intro_remote_connect, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null.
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
