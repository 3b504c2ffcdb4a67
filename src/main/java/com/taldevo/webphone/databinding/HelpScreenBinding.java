/*
 * Concrete data binding for the help screen. It reuses the view fields of ConnectToPcBinding2 and
 * wires only the primary click listener to the main button. Construction maps ten views into
 * slots, passes them up, marks everything dirty and requests a rebind. Changes are tracked in a
 * bit set guarded by this object's lock. executeBindings snapshots and clears that set, then sets
 * or clears the main button's listener through one reused wrapper. The secondary listener is only
 * stored.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public class HelpScreenBinding extends ConnectToPcBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots of the bindings array. Slots 0 and 1 are not listed here, yet
        // the constructor reads them as the scroll view and the main button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSettings, 2);
        sViewsWithIds.put(R.id.mainTitle, 3);
        sViewsWithIds.put(R.id.subTitle, 4);
        sViewsWithIds.put(R.id.top_image, 5);
        sViewsWithIds.put(R.id.laytFindQr, 6);
        sViewsWithIds.put(R.id.whereToFindTxv, 7);
        sViewsWithIds.put(R.id.visitWebsite, 8);
        sViewsWithIds.put(R.id.web_pc_address, 9);
    }

    @NonNull
    private final ScrollView scrollView;

    /**
     * Created on the first bind that has a primary listener and reused afterwards, so the button
     * keeps one wrapper whose delegate is swapped.
     */
    private ClickListenerWrapper clickListener;
    // 0x2 marks the primary listener as changed, 0x4 requests a full rebind
    private long dirtyFlags = -1L;

    public HelpScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPrimaryClickListener(@Nullable View.OnClickListener OnMainButtonClickListener) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.primaryClickListener = OnMainButtonClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        // The scheduled executeBindings reads this field and the 0x2 bit together.
        super.requestRebind();
    }

    @Override
    public void setSecondaryClickListener(@Nullable View.OnClickListener OnShareButtonClickListener) {
        this.secondaryClickListener = OnShareButtonClickListener;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start at -1, so every bit is set and this reports pending work until
            // executeBindings first clears them. setSecondaryClickListener sets no bit.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x4 alone is enough because executeBindings tests the
            // 0x6 mask.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setSecondaryClickListener((View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setPrimaryClickListener((View.OnClickListener) variable);
        }
        else {
            // Any other id returns false so callers know the variable is unknown. A value of the
            // wrong type fails the cast above.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a change arriving mid-bind sets a fresh bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener primaryClickListener = this.primaryClickListener;
        ClickListenerWrapper clickListenerWrapper = null;
        // The 0x6 mask covers both bits. After invalidateAll the flags are 0x4, and 0x4 & 0x6 = 4,
        // so the listener is reapplied.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null primary listener the wrapper stays null, so the main button's listener
            // is cleared.
            if (primaryClickListener != null) {
                if (clickListener == null) {
                    clickListener = new ClickListenerWrapper();
                }
                clickListenerWrapper =  clickListener.wrap(primaryClickListener);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mainButton.setOnClickListener(clickListenerWrapper);
        }
    }

    public static class ClickListenerWrapper implements android.view.View.OnClickListener {

        private android.view.View.OnClickListener delegate;

        public ClickListenerWrapper wrap(android.view.View.OnClickListener propVal) {
            this.delegate = propVal;
            // Returns null for a null delegate, so the caller installs no listener at all.
            return  (propVal == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.delegate.onClick(arg0); 
        }
    }

    private HelpScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the slot map. For example, R.id.btnSettings was put at 2, so bindings[2]
        // becomes the settings button.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.mainButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);

        setRootTag(root);
        // Marks all bits dirty so the first executeBindings applies the current listener state.
        invalidateAll();
    }

}
