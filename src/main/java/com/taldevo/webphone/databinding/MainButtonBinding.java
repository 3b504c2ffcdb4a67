/*
 * Data binding for a layout with a RelativeLayout root; its button, title, subtitle and top image
 * are held in fields inherited from WelcomeToRuntimeBatteryOptimizationsBinding. The only bound
 * value is a click listener. Setting the listener, or invalidating everything, sets dirty bits and
 * requests a rebind. executeBindings later reads and clears those bits under the object's lock and
 * applies the listener to continueBtn through a reusable wrapper. Every change to mDirtyFlags
 * happens inside synchronized(this), so the setter and the binding pass never lose each other's
 * bits.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public class MainButtonBinding extends WelcomeToRuntimeBatteryOptimizationsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_image, 2);
        sViewsWithIds.put(R.id.mainTitle, 3);
        sViewsWithIds.put(R.id.subTitle, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public MainButtonBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings fills a five-slot array, one slot per tracked view, and the private
        // constructor casts the slots into typed fields.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }
    private MainButtonBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The casts pick slots 1, 3, 4 and 2, so these indices and the ones in sViewsWithIds must
        // change together.
        super(component, root, 0
            , (Button) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            );
        // Tags on the button and the root layout are cleared after mapping. setRootTag then
        // attaches this binding to the root view.
        this.continueBtn.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty so the first binding pass installs the current listener,
        // whether it is null or not.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means everything must be rebound. Assigning it drops bit 0x1, which does no
            // harm because executeBindings acts on either bit.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable ID 2 is the only ID this binding accepts. Any other ID leaves the binding
            // untouched and returns false.
            if (2 == variableId) {
                setOnClickListener((View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener OnMainButtonClickListener) {
        this.onClickListener = OnMainButtonClickListener;
        synchronized(this) {
            // Bit 0x1 records that the listener changed. For example, starting from 0 the flags
            // become 1, and 1 & 0x3 is non-zero, so the next pass updates the button.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A setter that runs during the pass sets
        // fresh bits, and the following pass sees them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Declarations
        ClickListenerWrapper onClickListenerMethodCallbackWrappedlistner = null;
        android.view.View.OnClickListener onClickListener = this.onClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            if (onClickListener != null) {
                    if (listenerCache == null) {
                        listenerCache = new ClickListenerWrapper();
                    }
                // The wrapper is created once and reused. With a null listener no wrapper is used,
                // so the button receives null and loses any click handler.
                onClickListenerMethodCallbackWrappedlistner = listenerCache.setListener(onClickListener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.continueBtn.setOnClickListener(onClickListenerMethodCallbackWrappedlistner);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        public ClickListenerWrapper setListener(android.view.View.OnClickListener value) {
            this.listener = value;
            // Returning null for a null listener lets the caller hand null to the button instead
            // of a wrapper that has nothing to forward to.
            if (value == null) {
                return null;
            }
            else {
                return this;
            }
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // Listeners
    private ClickListenerWrapper listenerCache;
}
