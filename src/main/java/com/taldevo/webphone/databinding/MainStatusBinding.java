/*
 * Data-binding class for a status layout with a RelativeLayout root. It maps ten view slots,
 * passes nine of them up to ConnectedBinding and keeps the root itself. A long field of dirty
 * flags tracks whether a rebind is pending. invalidateAll sets the flag and requests a rebind, and
 * executeBindings only clears it, since no view is written from the bound variables. The two
 * click-listener variables reach this class either through their setters or through setVariable by
 * numeric id.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public class MainStatusBinding extends ConnectedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slot 0 is
        // reserved for the root, so the ids use slots 1 through 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyt_title, 1);
        sViewsWithIds.put(R.id.connectedLayout, 2);
        sViewsWithIds.put(R.id.topImageConnected, 3);
        sViewsWithIds.put(R.id.conntectedText, 4);
        sViewsWithIds.put(R.id.device_name, 5);
        sViewsWithIds.put(R.id.connectingLayout, 6);
        sViewsWithIds.put(R.id.topImageConnecting, 7);
        sViewsWithIds.put(R.id.connecting, 8);
        sViewsWithIds.put(R.id.btnSettings, 9);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Starts as -1 (all bits set), so hasPendingBindings reports true from the moment of
     * construction.
     */
    private long dirtyFlags = -1;

    public MainStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 10 slots: the root plus
        // the nine ids registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MainStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, meaning no observable fields are tracked; onFieldChange
        // therefore always returns false. Slot 1 is a nested layout, wrapped through
        // ConnectedTitleBinding.bind when it is present and passed as null otherwise.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , bindings[1] != null ? ConnectedTitleBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is set to null before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }



    @Override
    public void setOnMainButtonClickListener(@Nullable View.OnClickListener OnMainButtonClickListener) {
        this.onMainButtonClickListener = OnMainButtonClickListener;
    }

    @Override
    public void setOnShareButtonClickListener(@Nullable View.OnClickListener OnShareButtonClickListener) {
        this.onShareButtonClickListener = OnShareButtonClickListener;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any earlier flags with the single bit 0x4, and requestRebind then
                // schedules executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 sets the share listener and 2 sets the main listener. Any other id, for
        // example 5, leaves both untouched and returns false. A value that is not an
        // OnClickListener throws ClassCastException at the cast.
        if (3 == variableId) {
            setOnShareButtonClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setOnMainButtonClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags, so after a rebind hasPendingBindings returns false until
            // invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
