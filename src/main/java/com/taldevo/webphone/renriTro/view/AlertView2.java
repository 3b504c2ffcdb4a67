/*
 * Fills a view with an Alert's title, subtitle, icon and background and shows or hides it,
 * optionally hiding it again after a fixed delay. Every showAlert call is posted to a Handler, so
 * the view is filled and its visibility set on that Handler's thread, in post order. The close
 * button, the delayed hide and direct setAlertVisible calls all share one pending-hide runnable,
 * and each visibility change cancels it first.
 */
package com.taldevo.webphone.renriTro.view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hp.quickdrop.R;
import com.taldevo.webphone.renriTro.model.alert.Alert;
import com.taldevo.webphone.utils.ViewTextUtils;

public class AlertView2 {
    public static final int DISMISS_DELAY_MS = 3000;
    private final Handler handler;
    private final View rootView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView iconView;

    private final ImageView closeButton;
    /**
     * Kept as one instance so removeCallbacks can find and cancel a delayed hide posted earlier.
     */
    private final Runnable hideRunnable = this::hideAfterDelay;

    public AlertView2(View view) {
        rootView = view;
        titleView = view.findViewById(R.id.errorMsgTextTitle);
        subtitleView = view.findViewById(R.id.errorMsgTextSubTitle);
        iconView = view.findViewById(R.id.errorMsgImage);
        closeButton = view.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        // The no-argument Handler binds to the looper of the constructing thread, so this view
        // must be built on a thread that has one.
        handler = new Handler();
    }

    private void onCloseClicked(View view) {
        setAlertVisible(false, false);
    }

    private void hideAfterDelay() {
        setAlertVisible(false, false);
    }

    private void applyAlert(Alert alert, boolean visible) {
        // A title id of 0 means no title; the text is then cleared but not hidden.
        if (alert.getTitle() != 0) {
            ViewTextUtils.setTextOrHide(titleView, rootView.getContext().getString(alert.getTitle()));
        } else {
            titleView.setText(null);
        }
        if (alert.getSubtitle() != 0) {
            // The subtitle resource is used as a format string that gets the app name as its one
            // argument.
            ViewTextUtils.setTextOrHide(subtitleView,
                    String.format(rootView.getContext().getString(alert.getSubtitle()), rootView.getContext().getString(R.string.app_name)));
        } else {
            ViewTextUtils.setTextOrHide(subtitleView, null);
        }

        // An id of 0 leaves the icon or background as the previous alert set it.
        if (alert.getImage() != 0) {
            iconView.setImageResource(alert.getImage());
        }

        if (alert.getBackground() != 0) {
            rootView.setBackground(ContextCompat.getDrawable(rootView.getContext(), alert.getBackground()));
        }

        setAlertVisible(visible, alert.isAutoCollapse());
    }

    public boolean isShown() {
        return rootView.isShown();
    }

    public void showAlert(Alert alert, boolean visible) {
        handler.post(() -> applyAlert(alert, visible));
    }

    public void setAlertVisible(boolean visible, boolean autoCollapse) {
        // Cancelling first means each show restarts the 3000 ms timer and each hide stops a
        // pending one.
        handler.removeCallbacks(hideRunnable);
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && autoCollapse) {
            handler.postDelayed(hideRunnable, DISMISS_DELAY_MS);
        }
    }
}
