/*
 * Runs the QR scanning screen used to pair with a WebRTC host. Codes can come from the reader
 * view's listener or from the QrScanner callback, and both go through onQRCodeRead, which passes
 * the text to the pairing handler unless a pairing is already in progress. Boolean intent extras
 * decide whether the title, the intro dialog, the scan brackets and the "QR code not found" link
 * are shown. While the activity is resumed, the scanner runs and the not-found link fades in after
 * a delay; pausing cancels that delay and stops the scanner.
 */
package com.taldevo.webphone.webrtc;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.hp.quickdrop.R;
import com.taldevo.webphone.AppServices;
import com.taldevo.webphone.databinding.ActivityWebRtcPairingBinding;
import com.taldevo.webphone.setup.SetupAnalytics;
import com.taldevo.webphone.utils.ThemeUtils;

import core.common.logging.Logger;
import core.common.platform.android.analytics.Tracker;

public class WebRTCPairingActivity extends BaseActivity
        implements QRCodeReaderView.OnQRCodeReadListener {
    /**
     * Delay in milliseconds between onResume and the fade-in of the not-found layout.
     */
    public static final int QR_NOT_FOUND_DELAY_MS = 1500;
    public static final String EXTRA_SHOW_DIALOG = "EXTRAS_SHOW_DIALOG";
    public static final String EXTRA_SHOW_TITLE = "EXTRAS_SHOW_TITLE";
    public static final String EXTRA_SHOW_SCAN_BRACKETS = "EXTRAS_SHOW_SCAN_BRACKETS";
    /**
     * Result extra that is set to true when the user leaves through the not-found link, so the
     * caller can tell this apart from a plain back press.
     */
    public static final String EXTRA_QR_CODE_NOT_FOUND_DIALOG_CLICKED
            = "EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED";
    public static final String EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT
            = "EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT";
    public static final String EXTRA_AUX_SESSION = "EXTRAS_AUX_SESSION";
    private static final String TAG = "WebRTCPairingActivity";
    private ActivityWebRtcPairingBinding binding;
    private Handler handler;
    private QRCodeReaderView qrCodeReaderView;
    private QrScanner scanner;
    private Tracker tracker;
    private boolean showQrCodeNotFoundTroubleshoot = false;
    /**
     * Consumes every touch by returning true; on finger-up it calls i() on the reader view, but
     * only after onCreate has assigned that view.
     */
    private View.OnTouchListener focusTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (qrCodeReaderView != null) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Logger.debug(TAG, "forcing focus");
                    qrCodeReaderView.i();
                }
            }
            return true;
        }

    };
    /**
     * Only posted by onResume, and only when the troubleshoot extra was set.
     */
    private Runnable showTroubleshootRunnable = new Runnable() {
        @Override
        public void run() {
            fadeIn(binding.qrNotFoundLayout);
        }
    };

    /**
     * Routes QrScanner results through onQRCodeRead, so both code sources share the same pairing
     * guard.
     */
    private QrScanner.ScanCallback scanCallback = s -> onScanCallback(s);

    private void fadeIn(View view) {
        view.animate().setDuration(300).alpha(1);
    }

    private void fadeOut(View view) {
        view.animate().setDuration(300).alpha(0);
    }

    /**
     * All four flags default to false, so an intent without extras shows only the camera view.
     */
    private void setupViews() {
        boolean showDialog = false;
        boolean showTitle = false;
        boolean showScanBrackets = false;
        if (getIntent() != null) {
            if (getIntent() != null) {
                showDialog = getIntent().getBooleanExtra(EXTRA_SHOW_DIALOG, false);
                showTitle = getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, false);
                showScanBrackets = getIntent().getBooleanExtra(EXTRA_SHOW_SCAN_BRACKETS, false);
                showQrCodeNotFoundTroubleshoot = getIntent().getBooleanExtra(
                        EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT, false);
            }
        }
        // GONE rather than INVISIBLE, so the hidden title and brackets take up no layout space.
        binding.titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (showDialog) {
            binding.setOnBackClick(view -> onBackClicked(view));
            binding.dialogView.setOnClickListener(view -> hideDialogView(view));
            binding.dialogView.setVisibility(View.VISIBLE);
            // The dialog is made visible and then animated toward full alpha; tapping it only
            // fades it out, so it stays VISIBLE at alpha 0.
            fadeIn(binding.dialogView);
        }
        binding.scanBrackets.setVisibility(showScanBrackets ? View.VISIBLE : View.GONE);
        if (showQrCodeNotFoundTroubleshoot) {
            // Rebuilds the current text as a SpannableString so an underline can cover it from
            // index 0 to its full length, marking it as tappable.
            SpannableString mySpannableString = new SpannableString(binding.qrNotFoundText.getText());
            mySpannableString.setSpan(
                    new UnderlineSpan(),
                    0,
                    binding.qrNotFoundText.getText().length(),
                    0
            );
            binding.qrNotFoundText.setText(mySpannableString);
            // Without the troubleshoot extra this listener is never set, so the layout does
            // nothing when tapped.
            binding.qrNotFoundLayout.setOnClickListener(view -> onNotFoundClicked(view));
        }
    }

    /*
        handle when back arrow is clicked
     */
    private void onBackClicked(View view) {
        finish();
    }

    private void hideDialogView(View view) {
        fadeOut(binding.dialogView);
    }

    private void onNotFoundClicked(View view) {
        // user clicked on 'qr code not found' message, report it to the caller and finish
        Intent intent = new Intent();
        intent.putExtra(EXTRA_QR_CODE_NOT_FOUND_DIALOG_CLICKED, true);
        // RESULT_CANCELED together with the extra means "no code was found" rather than a
        // successful pairing.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void onScanCallback(String pairingInfo) {
        // The scanner gives no corner points, so an empty array is passed instead.
        this.onQRCodeRead(pairingInfo, new PointF[0]);
    }

    @Override
    public void onQRCodeRead(String pairingInfo, PointF[] points) {
        // Both code sources can report the same code several times in a row; this check stops a
        // second pair() call while one is still running.
        if (getPairingHandler().isPairing()) {
            // ignore the callback if we are already handling a code
            return;
        }
        SetupAnalytics.track(tracker, "QR Scan - QR read");
        Logger.debug(TAG, "onQRCodeRead: " + pairingInfo);
        getPairingHandler().pair(pairingInfo);
        qrCodeReaderView.m();
    }

    @Override
    @NonNull
    public PairingConfig getPairingConfig() {
        // read intent for pairing config
        boolean isAuxSession = getIntent().getBooleanExtra(EXTRA_AUX_SESSION, false);
        return new PairingConfig(isAuxSession, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.apply(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_rtcpairing);
        // The reader view is held directly because the touch listener and the pairing path both
        // call it.
        qrCodeReaderView = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        qrCodeReaderView.setAutofocusInterval(3000L);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setOnTouchListener(focusTouchListener);
        handler = new Handler(Looper.getMainLooper());
        // The scanner is only created here; it starts in onResume.
        scanner = new QrScanner(this, scanCallback);
        tracker = AppServices.getTracker(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the listener so the view no longer calls back into this activity after it is
        // destroyed.
        qrCodeReaderView.setOnTouchListener(null);
        qrCodeReaderView.m();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending fade-in so it cannot run while the activity is not in the
        // foreground.
        handler.removeCallbacks(showTroubleshootRunnable);
        scanner.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SetupAnalytics.track(tracker, "QR Scan");
        scanner.start();
        // Each resume schedules the fade-in again, and each pause cancels it, so only one is ever
        // pending.
        if (showQrCodeNotFoundTroubleshoot) {
            // show qr not found after QR_NOT_FOUND_DELAY_MS
            handler.postDelayed(showTroubleshootRunnable, QR_NOT_FOUND_DELAY_MS);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
