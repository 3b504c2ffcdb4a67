/*
 * Implements the notifications welcome binding. The constructor maps the layout's views into an
 * array, clears the tags used for that mapping and marks everything dirty. Each listener setter
 * records a dirty bit and requests a rebind, and executeBindings later takes and clears those bits
 * under the object lock. It then wraps each listener in a reusable delegating wrapper and installs
 * it on the continue or skip button. A variable whose bit is clear leaves its button untouched.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class WelcomeToNotificationsBindingImpl extends WelcomeToNotificationsBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views located by id are given array slots 3 to 7. Slots 0 to 2 belong to the root
        // ScrollView and the two buttons, which mapBindings finds another way.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hp.quickdrop.R.id.mainTitle, 3);
        sViewsWithIds.put(com.hp.quickdrop.R.id.subTitle, 4);
        sViewsWithIds.put(com.hp.quickdrop.R.id.image, 5);
        sViewsWithIds.put(com.hp.quickdrop.R.id.additional_instructions, 6);
        sViewsWithIds.put(com.hp.quickdrop.R.id.buttonsRoot, 7);
    }
    @androidx.annotation.NonNull
    private final ScrollView mboundView0;
    private WelcomeToNotificationsBindingImpl.SkipClickListenerWrapper mSkipClickListenerWrapper;
    private WelcomeToNotificationsBindingImpl.MainClickListenerWrapper mMainClickListenerWrapper;

    public WelcomeToNotificationsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills an array of 8 views, one per slot used by the other constructor, with
        // no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WelcomeToNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are declared, which is why onFieldChange has nothing to
        // track. Array slots are cast to each field's view type in the order the parent
        // constructor expects.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The continue button, root and skip button have their tags cleared once they have been
        // mapped.
        this.continueBtn.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.skipBtn.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty so the first executeBindings applies both listeners even if
        // neither setter has been called.
        invalidateAll();
    }

    @Override
    public void setMainClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener OnMainButtonClickListener) {
        this.mMainClickListener = OnMainButtonClickListener;
        synchronized(this) {
            // Bit 0x2 is the main-listener bit tested by the 0x6 masks in executeBindings. It is
            // set under the lock, so it cannot race with the snapshot taken there.
            mDirtyFlags |= 0x2L;
        }
        // 2 is the same variable id that setVariable routes to this setter. Property-change
        // observers are notified before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSkipClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener OnSkipButtonClickListener) {
        this.mSkipClickListener = OnSkipButtonClickListener;
        synchronized(this) {
            // Bit 0x1 is the skip-listener bit, matched by the 0x5 masks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check reads the flags under the same lock the setters write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs 0x4. That bit falls inside both the 0x5 and 0x6 masks, so
            // one rebind refreshes both buttons.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 goes to the skip listener and 2 to the main listener; any other id returns
        // false. A value of the wrong type throws ClassCastException in the cast.
        if (4 == variableId) {
            
            setSkipClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            
            setMainClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields bound, no field change can ever require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared in one locked step, so a setter that runs
            // during this pass sets a fresh bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener skipButtonClickListener = mSkipClickListener;
        android.view.View.OnClickListener mainButtonClickListener = mMainClickListener;
        WelcomeToNotificationsBindingImpl.SkipClickListenerWrapper skipClickListenerWrapper = null;
        WelcomeToNotificationsBindingImpl.MainClickListenerWrapper mainClickListenerWrapper = null;

        // 0x5 is the skip bit or the invalidate-all bit. After setSkipClickListener alone,
        // dirtyFlags is 0x1: 0x1 & 0x5 is nonzero so skip is rebound, while 0x1 & 0x6 is zero so
        // the continue button is left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                if (skipButtonClickListener != null) {
                    // One wrapper is created lazily and then reused, and only its delegate
                    // changes. A null listener leaves the local wrapper null, so the skip button's
                    // listener is cleared.
                    skipClickListenerWrapper = ((mSkipClickListenerWrapper   == null) ? (mSkipClickListenerWrapper = new WelcomeToNotificationsBindingImpl.SkipClickListenerWrapper()) : mSkipClickListenerWrapper).setValue(skipButtonClickListener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (mainButtonClickListener != null) {
                    mainClickListenerWrapper = ((mMainClickListenerWrapper   == null) ? (mMainClickListenerWrapper = new WelcomeToNotificationsBindingImpl.MainClickListenerWrapper()) : mMainClickListenerWrapper).setValue(mainButtonClickListener);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs under the same mask as the wrapper step above, so the continue button receives
            // either the refreshed wrapper or null.
            this.continueBtn.setOnClickListener(mainClickListenerWrapper);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.skipBtn.setOnClickListener(skipClickListenerWrapper);
        }
    }
    // Listener Stub Implementations
    public static class SkipClickListenerWrapper implements android.view.View.OnClickListener  {
        private android.view.View.OnClickListener value;
        /**
         * setValue returns null for a null delegate. Callers therefore never install a wrapper
         * that would call through a null value.
         */
        public SkipClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the stored listener, which is non-null whenever this wrapper
            // is installed on a button.
            this.value.onClick(arg0); 
        }
    }
    public static class MainClickListenerWrapper implements android.view.View.OnClickListener  {
        private android.view.View.OnClickListener value;
        public MainClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skipButtonClick
        flag 1 (0x2L): mainButtonClick
        flag 2 (0x4L): null
    flag mapping end*/
}
