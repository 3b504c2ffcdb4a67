/*
 * Concrete data binding for the welcome screen. It maps the layout's views into an array, hands
 * them to the WelcomeBinding superclass constructor, and routes the bindable click listener onto
 * mainButton. Setting the listener marks dirty flag 0x1 and requests a rebind. executeBindings
 * later takes and clears the flags under the object's lock and, if either low bit is set, installs
 * the listener wrapped in a reused OnClickListenerWrapper, or clears the button's listener when it
 * is null.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public class WelcomeScreenBinding extends WelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each id-only view to its slot in the bindings array. Slots 0 and 1 (the root and
        // mainButton) are absent here and are located by the tags that the constructor later
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcome, 2);
        sViewsWithIds.put(R.id.appName, 3);
        sViewsWithIds.put(R.id.top_image, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.motivation, 6);
        sViewsWithIds.put(R.id.motivationDetails, 7);
        sViewsWithIds.put(R.id.termsLayout, 8);
        sViewsWithIds.put(R.id.linkableTextPrefix, 9);
        sViewsWithIds.put(R.id.linkableText, 10);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Created on the first non-null listener and reused on later rebinds instead of being
     * reallocated.
     */
    private OnClickListenerWrapper clickListener3;

    public WelcomeScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array length: slots 0 through 10, with 10 being the highest index
        // used in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener OnMainButtonClickListener) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // value.
        this.clickListener = OnMainButtonClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property observers with the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x2 passes the 0x3 mask in executeBindings, so the listener
            // is reapplied.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, telling the caller this binding has no such variable.
        boolean variableSet = true;
        // 2 is the binding id of the click listener variable
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-reset under the lock: a setClickListener that arrives after this point sets a
        // fresh flag and triggers another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickListenerWrapper mainButtonClickListener = null;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // After setClickListener(l) the flags are 0x1, so l is wrapped and set; after
        // invalidateAll they are 0x2, which also passes this mask.
        if ((dirtyFlags & 0x3L) != 0) {
            // For a null listener, mainButtonClickListener stays null and the button's listener is
            // cleared; the cached wrapper keeps its last delegate.
            if (clickListener != null) {
                if (clickListener3 == null) {
                    clickListener3 = new OnClickListenerWrapper();
                }
                clickListener3.setListener(clickListener);
                mainButtonClickListener = clickListener3;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mainButton.setOnClickListener(mainButtonClickListener);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/

    private WelcomeScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow sViewsWithIds (3 appName, 5 description, 10 linkableText and so on); slot
        // 1 is mainButton, found by tag. A local field count of 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The tags were needed only for mapBindings to locate these views; clearing them leaves
        // getTag returning null.
        this.mainButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x2, so the first executeBindings applies the
        // current listener, which is null until one is set.
        invalidateAll();
    }

    /**
     * Forwards clicks to a replaceable delegate, so the button keeps the same listener object
     * across rebinds.
     */
    public static class OnClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener delegate;

        public OnClickListenerWrapper setListener(android.view.View.OnClickListener value) {
            this.delegate = value;
            // Returns null for a null value so a caller can treat that as no listener; the
            // delegate is overwritten in either case.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings installs the wrapper only right after giving it a non-null delegate.
            this.delegate.onClick(arg0);
        }
    }
}
