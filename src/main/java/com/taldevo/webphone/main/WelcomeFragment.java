/*
 * Shows the welcome step of setup: a submit button, and a text in which the terms and
 * privacy-policy phrases are clickable links. When the user is not signed in, submitting first
 * requests an anonymous token and then registers the device with the signal backend, sending the
 * OS and device name. On success it updates the push token and marks welcome onboarding done. On
 * any failure it re-enables the button, shows a toast and reports the error. When the user is
 * already signed in, submitting completes the step at once. The auth helper lives from the first
 * onStart until onDestroy disposes it.
 */
package com.taldevo.webphone.main;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.DeviceRegistrationResponse;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper;
import com.taldevo.webphone.databinding.WelcomeBinding;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.session.DeviceNameProvider;
import com.taldevo.webphone.settings.LinkRouterFactory;
import com.taldevo.webphone.settings.SettingsLinkActions;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SetupFragment;
import analytics.AnalyticsProvider;
import app.errorreporting.ErrorReporter;

import java.util.List;
import java.util.Map;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

public class WelcomeFragment extends SetupFragment {
    private static final String TAG = "WelcomeFragment";
    private WelcomeBinding binding;
    private AnonymousAuthHelper authManager;
    private SettingsLinkActions settingsManager;
    private View.OnClickListener onSubmitClickListener = view -> onSubmit(view);

    /**
     * Marks the welcome step done, which MainActivity2's setup check reads, then asks
     * SetupActivity to re-evaluate; the host must be a SetupActivity.
     */
    private void completeSetup() {
        AppPreferences.setWelcomeOnboarding(getContext(), true);
        ((SetupActivity) getActivity()).refreshState();
    }

    private void onSubmit(View view) {
        OnboardingAnalytics.reportOnboardingStep(AnalyticsProvider.get(getContext()), "Welcome - submitted");
        if (!authManager.isSignedIn()) {
            // Disabled so a second tap cannot start a parallel request. Each of the three outcomes
            // below, token failure, registration success and registration failure, re-enables it.
            binding.mainButton.setEnabled(false);
            authManager.performTokenRequest(new AuthorizationService.TokenResponseCallback() {
                @Override
                public void onTokenRequestCompleted(
                        @Nullable TokenResponse response,
                        @Nullable AuthorizationException ex
                ) {
                    if (ex != null) {
                        binding.mainButton.setEnabled(true);
                        Toast.makeText(getContext(), R.string.signup_failed, Toast.LENGTH_SHORT).show();
                        ErrorReporter.getInstance().reportException(ex);
                    } else {
                        // Registration runs only after a token was obtained. The OS is fixed as
                        // "Android", and the name comes from DeviceNameProvider.
                        SignalApi.registerDevice(
                                getContext(),
                                new RegisterDeviceRequest()
                                        .withOs("Android")
                                        .withName(new DeviceNameProvider().getName()),
                                new SetupCallback<DeviceRegistrationResponse>() {
                                    @Override
                                    public void onSuccess(
                                            DeviceRegistrationResponse result,
                                            int responseCode,
                                            Map<String, List<String>> headers
                                    ) {
                                        // Backend results are posted to the UI thread before any
                                        // view is touched.
                                        getActivity().runOnUiThread(() -> onRegistered());
                                    }

                                    @Override
                                    public void onFailure(
                                            SignalException e,
                                            int responseCode,
                                            Map<String, List<String>> headers
                                    ) {
                                        Logger.logError(TAG, "failed registering device", e);
                                        // The next submit branches on isSignedIn, so after signing
                                        // out it goes through the token request and registration
                                        // again instead of straight to completeSetup.
                                        authManager.signOut();
                                        getActivity().runOnUiThread(() -> onRegistrationFailed(e));
                                    }

                                    private void onRegistrationFailed(SignalException e) {
                                        binding.mainButton.setEnabled(true);
                                        Toast.makeText(getContext(), R.string.signup_failed, Toast.LENGTH_SHORT).show();
                                        ErrorReporter.getInstance().reportException(e);
                                    }

                                    private void onRegistered() {
                                        binding.mainButton.setEnabled(true);
                                        // The push token is updated, with true as its flag, before
                                        // the step is marked complete.
                                        PushTokenUpdater.updatePushToken(getContext(), true);
                                        completeSetup();
                                    }
                                }
                        );
                    }
                }
            });
        } else {
            completeSetup();
        }
    }

    /**
     * Spans only the first occurrence of term within text. For example, a term of length 5 found
     * at index 10 spans characters 10 to 15, excluding characters typed at either edge.
     */
    private void setLinkSpan(
            SpannableStringBuilder ssb,
            String text,
            String term,
            ClickableSpan clickableSpan
    ) {
        int index = text.indexOf(term);
        ssb.setSpan(
                clickableSpan,
                index, index + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setupLinks() {
        String term = getString(R.string.terms);
        String privacy_policy = getString(R.string.privacy_policy);
        // Both phrases are formatted into termsText, so they are expected to appear verbatim in
        // the result for setLinkSpan to locate them.
        String text = getString(
                R.string.termsText,
                term,
                privacy_policy
        );
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                OnboardingAnalytics.reportEulaClicked(AnalyticsProvider.get(getContext()), "terms");
                settingsManager.openTermsOfUse();
            }
        };
        ClickableSpan ppClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                OnboardingAnalytics.reportEulaClicked(AnalyticsProvider.get(getContext()), "privacy");
                settingsManager.openPrivacyPolicy();
            }
        };
        setLinkSpan(ssb, text, term, termsClickableSpan);
        setLinkSpan(ssb, text, privacy_policy, ppClickableSpan);
        binding.linkableText.setText(ssb);
        // LinkMovementMethod makes the ClickableSpans react to taps.
        binding.linkableText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupView() {
        binding.setClickListener(onSubmitClickListener);
        setupLinks();
    }

    @Override
    public @Nullable
    View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.welcome, container, false);
        settingsManager = LinkRouterFactory.INSTANCE.createRouter(getActivity().getApplicationContext());
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "onDestroy");
        // Guarded because the helper exists only once onStart has run; it is disposed, then
        // cleared.
        if (authManager != null) {
            authManager.dispose();
            authManager = null;
        }
    }

    /**
     * The auth helper is created on the first start and kept until destroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.log(TAG, "onStart");
        if (authManager == null) {
            authManager = new AnonymousAuthHelper(getContext());
        }
    }
}
