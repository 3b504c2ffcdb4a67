/*
 * Data binding for a QR scan layout. The constructor casts the slots of the mapped bindings array
 * into the superclass's view fields and keeps the back button itself. It then clears view tags,
 * tags the root and calls invalidateAll so the first binding pass runs. Setting the click
 * listener, either directly or through setVariable with id 1, sets a dirty bit and requests a
 * rebind. executeBindings later reads and clears the bits under the lock and installs or clears a
 * reused OnClickListenerImpl on the back button.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.hp.quickdrop.R;

public class DialogQrScanBinding extends ActivityWebRtcPairingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ImageView backButton;
    private OnClickListenerImpl onClickListenerImpl;
    /**
     * The initial value -1 sets every bit, so the first pass of executeBindings() treats every
     * binding as changed.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.qrdecoderview, 2);
        sViewsWithIds.put(R.id.qrHeader, 3);
        sViewsWithIds.put(R.id.qrCodeDialog, 4);
        sViewsWithIds.put(R.id.whereToFindTxv, 5);
        sViewsWithIds.put(R.id.dialogVisitWebsite, 6);
        sViewsWithIds.put(R.id.dialogWeb_pc_address, 7);
        sViewsWithIds.put(R.id.dialogGotIt, 8);
        sViewsWithIds.put(R.id.qrBrackets, 9);
        sViewsWithIds.put(R.id.qr_not_found_alert, 10);
        sViewsWithIds.put(R.id.qr_not_found_alert_text, 11);
    }

    public DialogQrScanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array: slots 0 through 11, where 11 is the highest index
        // mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogQrScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view type in the order the superclass constructor takes them;
        // slot 0 is the root FrameLayout.
        super(bindingComponent, root, 0, (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[9], (LinearLayout) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[10], (TextView) bindings[11], (QRCodeReaderView) bindings[2], (FrameLayout) bindings[0], (TextView) bindings[5]);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.rootFrame.setTag(null);
        // setRootTag ties this binding to its root view; it runs after the tags of the back button
        // and root frame are cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener OnBackButtonClickListener) {
        this.clickListener = OnBackButtonClickListener;
        synchronized (this) {
            // Bit 1 marks a listener change and bit 2 is set by invalidateAll(). executeBindings()
            // acts when either bit is set (mask 3).
            this.mDirtyFlags |= 1;
        }
        // Observers are told that variable 1 changed, and the rebind request schedules
        // executeBindings to install the new listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Whether any bindings are still waiting to be applied.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // executeBindings resets the flags to zero, so any nonzero value means a pass is still
            // pending.
            return this.mDirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites any pending bits with 2 alone. That still passes executeBindings()'s
            // mask 3, so the listener is rebound.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    // Sets the binding variable with the given id; only the click listener (id 1) is known.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false. An object under id 1 that is not a View.OnClickListener throws
        // ClassCastException at the cast.
        if (1 != variableId) {
            return false;
        }
        setClickListener((View.OnClickListener) variable);
        return true;
    }

    // Applies the pending bindings to the views.
    @Override
    protected void executeBindings() {
        OnClickListenerImpl impl;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets new bits and triggers another pass.
            this.mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        OnClickListenerImpl boundListener = null;
        // The wrapper is created only when bit 1 or 2 is set and a listener exists, and it is
        // reused on later passes.
        if (!((dirtyFlags & 3) == 0 || clickListener == null)) {
            if (this.onClickListenerImpl == null) {
                impl = new OnClickListenerImpl();
                this.onClickListenerImpl = impl;
            } else {
                impl = this.onClickListenerImpl;
            }
            boundListener = impl.setListener(clickListener);
        }
        // When the listener is null, boundListener stays null and the back button's click listener
        // is cleared.
        if ((dirtyFlags & 3) != 0) {
            this.backButton.setOnClickListener(boundListener);
        }
    }

    /**
     * Forwards clicks to whichever listener was set last; the binding keeps one instance and swaps
     * its target.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener listener;

        public OnClickListenerImpl setListener(View.OnClickListener value) {
            this.listener = value;
            // Returning null for a null value lets executeBindings clear the button's listener
            // instead of installing a wrapper with no target.
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Assumes setListener stored a non-null listener; executeBindings installs this
            // instance only in that case.
            this.listener.onClick(arg0);
        }
    }
}
