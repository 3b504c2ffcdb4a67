/*
 * Camera screen that reads a pairing QR code, hands the text to the inherited pairing handler and
 * then stops the camera. Codes can also arrive by broadcast through QrCodeInjector, which is
 * active between onResume and onPause; both sources go through onQRCodeRead. Intent extras decide
 * whether the title, intro dialog, scan brackets and "not found" hint appear. With the hint
 * enabled, onStart schedules it after 1.5 seconds and onStop cancels it. Tapping the hint ends the
 * screen with RESULT_CANCELED and a flag extra.
 */
package com.taldevo.webphone.pairing;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.report.analytics.Analytics;
import com.taldevo.webphone.databinding.ActivityWebRtcPairingBinding;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.utils.ActivityHelper;

import org.jetbrains.annotations.NotNull;

import analytics.AnalyticsFactory;

public class WebRTCPairingActivity extends BasePairingActivity implements QRCodeReaderView.OnQRCodeReadListener {

  private static final String LOG_TAG = "WebRTCPairingActivity";
  public static final String EXTRAS_SHOW_DIALOG_KEY = "EXTRAS_SHOW_DIALOG";
  public static final String EXTRAS_SHOW_TITLE_KEY = "EXTRAS_SHOW_TITLE";

  public static final String EXTRAS_SHOW_SCAN_BRACKETS_KEY = "EXTRAS_SHOW_SCAN_BRACKETS";
  public static final String EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED_KEY = "EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED";
  public static final String EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT_KEY = "EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT";
  public static final String EXTRAS_AUX_SESSION_KEY = "EXTRAS_AUX_SESSION";

  /**
   * Milliseconds after onStart before the "not found" hint slides in, unless onStop comes first.
   */
  public static final int FOCUS_RETRY_DELAY_MS = 1500;
  /**
   * Set only from the intent extra in readIntentExtras. It gates both the scheduling of the hint
   * and its underline and click setup.
   */
  private boolean troubleshootEnabled = false;
  /**
   * True while the hint runnable is posted; it stops a second post if onStart runs again before
   * the first fires.
   */
  private boolean focusRetryPending = false;

  private ActivityWebRtcPairingBinding binding;

  private QrCodeInjector qrInjector;
  private Analytics analytics;

  private QRCodeReaderView qrCodeReaderView;
  private Handler handler;
  /**
   * A single Runnable instance, so that removeCallbacks in cancelNotFound finds the one that was
   * posted.
   */
  private final Runnable showNotFoundRunnable = () -> onNotFoundTimeout();

  private void handleCodeText(final String text) {
    // Injected text takes the same path as a camera read, with no corner points.
    onQRCodeRead(text, new PointF[0]);
  }

  private void showNotFoundView() {
    Transition transition = new Slide(Gravity.BOTTOM);
    // The delayed transition makes the visibility change below animate as a slide from the bottom.
    TransitionManager.beginDelayedTransition(binding.rootFrame, transition);
    binding.qrNotFoundAlert.setVisibility(View.VISIBLE);
  }

  private void scheduleNotFound() {
    // The hint is posted only when troubleshooting is on, the hint is still hidden and nothing is
    // pending. A repeated onStart while a post is pending does nothing.
    if (troubleshootEnabled && !isNotFoundVisible() && !focusRetryPending) {
      focusRetryPending = true;
      handler.postDelayed(showNotFoundRunnable, FOCUS_RETRY_DELAY_MS);
    }
  }

  private void cancelNotFound() {
    handler.removeCallbacks(showNotFoundRunnable);
    // Clearing the flag lets a later onStart schedule the hint again.
    focusRetryPending = false;
  }

  private final View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
      // Only the finger-up event forces focus. Returning true consumes every touch, so the view
      // gets no other touch handling.
      if (qrCodeReaderView != null && event.getAction() == MotionEvent.ACTION_UP) {
        Logger.info(LOG_TAG, "forcing focus");
        qrCodeReaderView.forceAutoFocus();
      }
      return true;
    }
  };

  private QrCodeInjector.QrCodeListener qrListener = text -> handleCodeText(text);

  private void fadeIn(View view) {
    view.animate()
      .setDuration(300)
      .alpha(1.0f);
  }

  /**
   * Only alpha moves to zero over 300 ms; the view's visibility is left as it was.
   */
  private void fadeOut(View view) {
    view.animate()
            .setDuration(300)
            .alpha(0.0f);
  }

  private void readIntentExtras() {
    // Each flag stays false when the intent or its extra is missing.
    boolean showDialog = false;
    boolean showTitle = false;
    boolean showScanBrackets = false;
    if (getIntent() != null) {
      if (getIntent() != null) {
        showDialog = getIntent().getBooleanExtra(EXTRAS_SHOW_DIALOG_KEY, false);
        showTitle = getIntent().getBooleanExtra(EXTRAS_SHOW_TITLE_KEY, false);
        showScanBrackets = getIntent().getBooleanExtra(EXTRAS_SHOW_SCAN_BRACKETS_KEY, false);
        troubleshootEnabled = getIntent().getBooleanExtra(EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT_KEY, false);
      }
    }
    binding.qrHeader.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    if (showDialog) {
      // The bound click listener closes the screen, and a tap on the dialog itself fades the
      // dialog out.
      binding.setClickListener(this::onCloseClicked);
      binding.qrCodeDialog.setOnClickListener(this::hideDialog);
      binding.qrCodeDialog.setVisibility(View.VISIBLE);
      fadeIn(binding.qrCodeDialog);
    }
    binding.qrBrackets.setVisibility(showScanBrackets ? View.VISIBLE : View.GONE);
    if (troubleshootEnabled) {
      // The underline spans the whole hint text, from index 0 to its length.
      SpannableString spanString = new SpannableString(binding.qrNotFoundAlertText.getText());
      spanString.setSpan(new UnderlineSpan(), 0, binding.qrNotFoundAlertText.getText().length(), 0);
      binding.qrNotFoundAlertText.setText(spanString);
      binding.qrNotFoundAlert.setOnClickListener(this::onNotFoundClicked);
    }
  }

  private boolean isNotFoundVisible() {
    return binding.qrNotFoundAlert.getVisibility() == View.VISIBLE;
  }

  private void onCloseClicked(View view) {
    finish();
  }

  private void hideDialog(View view) {
    fadeOut(binding.qrCodeDialog);
  }

  private void onNotFoundClicked(View view) {
    Intent intent = new Intent();
    intent.putExtra(EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED_KEY, true);
    // The caller receives RESULT_CANCELED with the clicked flag set to true, which separates a tap
    // on the hint from a result that has no data.
    setResult(RESULT_CANCELED, intent);
    finish();
  }

  private void onNotFoundTimeout() {
    // The pending flag is cleared before the hint is shown. After that, isNotFoundVisible keeps
    // scheduleNotFound from posting again.
    cancelNotFound();
    showNotFoundView();
  }

  @Override
  public void onQRCodeRead(String text, PointF[] points) {
    // Reads are dropped when no pairing handler is set or the handler reports a pairing in
    // progress.
    if (getPairingHandlerProperty() == null || getPairingHandlerProperty().isPairing()) {
      return;
    }

    OnboardingAnalytics.reportOnboardingStep(analytics, "QR Scan - QR read");

    Logger.info(LOG_TAG, "onQRCodeRead: " + text);

    // The code goes to the pairing handler first; only then is the camera stopped.
    getPairingHandlerProperty().setPairingCode(text);

    qrCodeReaderView.stopCamera();
  }

  @NotNull
  @Override
  public CodeHandlerConfig createCodeHandlerConfig() {
    // The aux-session flag defaults to false when the extra is absent; the second argument is
    // always false.
    boolean aux_session = getIntent().getBooleanExtra(EXTRAS_AUX_SESSION_KEY, false);
    return new CodeHandlerConfig(aux_session, false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityHelper.applyTheme(this);
    ActivityHelper.keepScreenOn(this);
    // binding must be set before readIntentExtras, which reaches the views through it.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_web_rtcpairing);

    qrCodeReaderView = findViewById(R.id.qrdecoderview);
    // Autofocus runs every 3000 ms, and a finger-up touch forces an extra focus.
    qrCodeReaderView.setAutofocusInterval(3 * 1000L);
    qrCodeReaderView.setOnQRCodeReadListener(this);
    qrCodeReaderView.setOnTouchListener(touchListener);
    // The handler uses the main looper, so the hint runnable changes views on the UI thread.
    handler = new Handler(Looper.getMainLooper());

    // The injector is created once here and only registered between onResume and onPause.
    qrInjector = new QrCodeInjector(this, qrListener);

    this.analytics = AnalyticsFactory.create(this);

    readIntentExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    qrCodeReaderView.setOnTouchListener(null);
    qrCodeReaderView.stopCamera();
  }

  @Override
  protected void onPause() {
    super.onPause();
    qrInjector.stop();

  }

  @Override
  protected void onResume() {
    super.onResume();

    OnboardingAnalytics.reportOnboardingStep(analytics, "QR Scan");

    qrInjector.start();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Scheduling happens on each start, and onStop cancels it, so the hint never fires while the
    // screen is stopped.
    scheduleNotFound();
  }

  @Override
  protected void onStop() {
    super.onStop();
    cancelNotFound();
  }
}
