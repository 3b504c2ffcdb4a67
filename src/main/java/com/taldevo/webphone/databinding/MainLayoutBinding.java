/*
 * Keeps a single click listener on a continue button through the data binding update cycle.
 * Setting the listener, directly or through setVariable, records a dirty bit and asks for a
 * rebind. executeBindings later takes and clears the bits under the object lock and installs a
 * reusable forwarding wrapper, or null, on the button. The superclass supplies the view fields and
 * the listener field. This class maps views into their slots at construction and tracks pending
 * changes in mDirtyFlags.
 */
package com.taldevo.webphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public class MainLayoutBinding extends WelcomeToBatteryOptimizationsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots in the five-entry bindings array: title, subtitle and top image
        // go to slots 2 to 4. Slots 0 and 1, the root layout and the button, are filled by
        // mapBindings from view tags.
        sViewsWithIds.put(R.id.mainTitle, 2);
        sViewsWithIds.put(R.id.subTitle, 3);
        sViewsWithIds.put(R.id.top_image, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private com.taldevo.webphone.databinding.MainLayoutBinding.OnClickWrapper clickListener2;

    public MainLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MainLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
        );
        // Clears the tags that mapBindings read on the button and the root layout.
        this.continueButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so the all-ones mDirtyFlags becomes 0x2 here.
        // The first executeBindings then passes the 0x3 mask and applies the listener, null or
        // not.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, so a pending 0x1 is dropped, but 0x2 alone still
                // passes the 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the only variable id handled; any other id changes nothing and returns false.
        if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener OnMainButtonClickListener) {
        this.clickListener = OnMainButtonClickListener;
        synchronized(this) {
            // Bit 0x1 marks a listener change; notifyPropertyChanged uses the same id 2 that
            // setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a listener set while bindings run sets a fresh
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        com.taldevo.webphone.databinding.MainLayoutBinding.OnClickWrapper clickListenerAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no listener, the local stays null and the button's handler is removed
                // below. Otherwise one lazily created wrapper is pointed at the new listener and
                // reused on later passes.
                if (clickListener != null) {
                    // read clickListener::onClick
                    clickListenerAndroidViewViewOnClickListener = (((clickListener2 == null) ? (clickListener2 = new com.taldevo.webphone.databinding.MainLayoutBinding.OnClickWrapper()) : clickListener2).setListener(clickListener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.continueButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        /**
         * Returning null for a null listener lets the result go straight to setOnClickListener to
         * remove a handler.
         */
        public OnClickWrapper setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the listener last given to setListener; executeBindings installs this
            // wrapper only after giving it a non-null one.
            this.listener.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
