/*
 * Data binding implementation for a screen whose views (a continue button, an image and two text
 * views inside a RelativeLayout root) are declared by WelcomeToOverlayBinding. The public
 * constructor maps the root's views into a five-slot array, and the private constructor passes
 * them to the superclass and invalidates everything. setClickListener, called directly or through
 * setVariable, marks the listener dirty and requests a rebind. executeBindings later applies that
 * listener to the continue button through a reusable ClickDelegate. dirtyFlags, read and written
 * while synchronized on this, is the state the setters and executeBindings share.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MainScreenBinding extends WelcomeToOverlayBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Created on the first rebind that has a non-null listener and reused afterwards, so the
     * button keeps receiving the same delegate object.
     */
    private MainScreenBinding.ClickDelegate clickDelegate;
    /**
     * Bit 1 means the click listener changed and bit 2 means everything must be rebound; it starts
     * at -1, with all bits set, and the constructor's invalidateAll then sets it to 2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // Maps view ids to slots in the bindings array: mainTitle to 2, subTitle to 3, image to 4;
        // slots 0 and 1, read by the constructor as the root layout and the continue button, are
        // not listed here.
        sViewsWithIds.put(com.hp.quickdrop.R.id.mainTitle, 2);
        sViewsWithIds.put(com.hp.quickdrop.R.id.subTitle, 3);
        sViewsWithIds.put(com.hp.quickdrop.R.id.image, 4);
    }

    public MainScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable OnClickListener OnMainButtonClickListener) {
        this.mClickListener = OnMainButtonClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Field id 2 is the same id that setVariable accepts for this listener.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them; the value 2 still passes the mask
            // of 3 in executeBindings, so the listener is reapplied on the next pass.
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 2, the click listener, is handled; any other id is reported back as
        // unhandled by returning false.
        if (2 == variableId) {
            this.setClickListener((OnClickListener) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind through this
        // path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a setter that runs afterwards
            // raises its bit again for the next pass instead of having it lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        OnClickListener listener = this.mClickListener;
        MainScreenBinding.ClickDelegate delegate = null;
        // listener changed or everything invalidated
        long changed = dirtyFlags & 3L;

        // Example: after setClickListener the flags are 1, and 1 & 3 = 1, so the delegate is
        // refreshed; with a null listener, delegate stays null and the button's click listener is
        // cleared below.
        if (changed != 0L && listener != null) {
            MainScreenBinding.ClickDelegate existing = this.clickDelegate;
            if (existing == null) {
                existing = new MainScreenBinding.ClickDelegate();
                this.clickDelegate = existing;
            }

            delegate = existing.setListener(listener);
        }

        if (changed != 0L) {
            continueButton.setOnClickListener(delegate);
        }
    }

    private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot order: slot 1 is the continue button, slot 4 the image, and
        // slots 2 and 3 the two text views.
        super(bindingComponent, root, 0, (Button) bindings[1], (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        continueButton.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static class ClickDelegate implements OnClickListener {
        private OnClickListener listener;

        public MainScreenBinding.ClickDelegate setListener(OnClickListener value) {
            this.listener = value;
            // Returning null for a null listener lets the caller install no listener at all,
            // rather than a delegate with nothing to call.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
