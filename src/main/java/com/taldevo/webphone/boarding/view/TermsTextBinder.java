/*
 * Builds the terms line shown during onboarding, a single text made of a prefix, a privacy policy
 * link, a middle part and an EULA link, and binds it to a TextView. The constructor loads the
 * strings, then buildTerms places two clickable spans over the link parts by character offsets and
 * installs a movement method so taps reach them. Tapping the privacy part calls onDialogRequested
 * on the presenter, and tapping the EULA part calls onTermsClicked.
 */
package com.taldevo.webphone.boarding.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.hp.quickdrop.R;
import com.taldevo.webphone.boarding.logic.BoardingContracts;
import com.taldevo.webphone.utils.StyledClickableSpan;

public class TermsTextBinder {
    private String prefixText;
    private String privacyLinkText;
    private String middleText;
    private String eulaText;
    private TextView termsView;
    private final Typeface typeface;
    private final BoardingContracts.BoardingPresenter boardingController;

    public TermsTextBinder(Context context, TextView textView, BoardingContracts.BoardingPresenter controller) {
        // Bold style of the light font, applied to both link spans.
        typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.hp_simplified_light), Typeface.BOLD);
        this.termsView = textView;
        this.boardingController = controller;
        // Arguments follow setTexts' order, prefix, middle, privacy, EULA, which differs from the
        // order they appear on screen.
        setTexts(context.getString(R.string.hpqd_terms_prefix),
                context.getString(R.string.hpqd_terms_middle),
                context.getString(R.string.hpqd_privacy_policy),
                context.getString(R.string.eula));
        buildTerms();
    }

    private void applyText(SpannableString spannableString) {
        // A transparent highlight keeps a tapped link from showing a colored selection.
        this.termsView.setHighlightColor(Color.TRANSPARENT);
        this.termsView.setText(spannableString, TextView.BufferType.SPANNABLE);
        // Clickable spans only get taps when the TextView has a movement method.
        this.termsView.setMovementMethod(new LinkTouchMovementMethod());
    }

    private void buildTerms() {
        // If any part is empty, nothing is set and the TextView keeps whatever text it had.
        if (this.prefixText.isEmpty()
                || this.middleText.isEmpty()
                || this.privacyLinkText.isEmpty()
                || this.eulaText.isEmpty()) {
            return;
        }
        // Parts are joined with single spaces, so each span offset adds 1 per separator.
        SpannableString spannableString = new SpannableString(this.prefixText + ' ' + this.privacyLinkText + ' ' + this.middleText + ' ' + this.eulaText);
        StyledClickableSpan styledClickableSpan1 = new StyledClickableSpan(ContextCompat.getColor(this.termsView.getContext(), R.color.link_color), ContextCompat.getColor(this.termsView.getContext(), R.color.button_background_color), false, this.typeface) {
            @Override
            public void onClick(View view) {
                TermsTextBinder.getBoardingController(TermsTextBinder.this).onDialogRequested();
            }
        };
        StyledClickableSpan styledClickableSpan2 = new StyledClickableSpan(ContextCompat.getColor(this.termsView.getContext(), R.color.link_color), ContextCompat.getColor(this.termsView.getContext(), R.color.button_background_color), false, this.typeface) {
            @Override
            public void onClick(View view) {
                TermsTextBinder.getBoardingController(TermsTextBinder.this).onTermsClicked();
            }
        };
        // Clickable ranges cover the privacy policy part and the EULA part of the text
        spannableString.setSpan(styledClickableSpan1, this.prefixText.length() + 1, this.prefixText.length() + this.privacyLinkText.length() + 1, 33);
        // Example with prefix "A", privacy "BB", middle "C", EULA "DD": the text is "A BB C DD",
        // the first span covers 2 to 4 ("BB") and the second 7 to 9 ("DD").
        spannableString.setSpan(styledClickableSpan2, this.prefixText.length() + 1 + this.privacyLinkText.length() + 1 + this.middleText.length() + 1, (this.prefixText.length() + 1 + this.privacyLinkText.length() + 1 + this.middleText.length() + 1 + this.eulaText.length()), 33);
        applyText(spannableString);
    }

    private void setTexts(String prefix, String middleText, String privacyLink, String eula) {
        this.prefixText = prefix;
        this.privacyLinkText = privacyLink;
        this.middleText = middleText;
        this.eulaText = eula;
    }

    public void hideTerms() {
        // INVISIBLE keeps the space the terms used, so the layout does not shift.
        this.termsView.setVisibility(View.INVISIBLE);
    }

    /**
     * Lets the anonymous span classes reach the presenter from their click handlers.
     */
    static BoardingContracts.BoardingPresenter getBoardingController(TermsTextBinder binder) {
        return binder.boardingController;
    }
}
