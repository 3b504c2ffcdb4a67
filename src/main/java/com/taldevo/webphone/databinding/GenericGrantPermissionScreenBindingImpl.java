/*
 * Concrete binding for the permission screen. It keeps a bit mask of pending changes and applies
 * them to mainButton when executeBindings runs. The constructor maps the layout's views into a
 * ten-slot array, passes them to the parent, clears the tags used for lookup and marks everything
 * dirty. Setting the click listener sets bit 0x1 and requests a rebind; invalidateAll sets 0x2.
 * executeBindings reads and clears the mask under the object's lock, then installs the listener
 * wrapped in a reused OnClickListenerImpl, or installs null.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public class GenericGrantPermissionScreenBindingImpl extends GenericGrantPermissionScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, and slot 1
   * (mainButton) has no entry here, so it is matched by its layout tag instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.top_image, 2);
    sViewsWithIds.put(R.id.mainTitle, 3);
    sViewsWithIds.put(R.id.subTitle, 4);
    sViewsWithIds.put(R.id.outOf, 5);
    sViewsWithIds.put(R.id.privacyLayout, 6);
    sViewsWithIds.put(R.id.privacyImage, 7);
    sViewsWithIds.put(R.id.topPrivacyText, 8);
    sViewsWithIds.put(R.id.bottomPrivacyText, 9);
  }

  // views
  @androidx.annotation.NonNull
  private final RelativeLayout mboundView0;
  private GenericGrantPermissionScreenBindingImpl.OnClickListenerImpl mOnMainButtonClickListenerAndroidViewViewOnClickListener;
  private long mDirtyFlags = -1L;

  public GenericGrantPermissionScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // The count of 10 sizes the array for slots 0 through 9, which the constructor below reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private GenericGrantPermissionScreenBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
    // Clearing the tags on the button and root removes the lookup markers. The invalidateAll that
    // follows makes the first pass apply whatever listener is current.
    this.mainButton.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This plain assignment replaces any 0x1 already pending. Nothing is lost, because
        // executeBindings tests both bits with the same 0x3 mask.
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
    // Variable id 2 is the only one this binding accepts, and it is the same id the listener
    // setter notifies. Any other id leaves the binding unchanged and returns false.
    if (2 == variableId) {
      setOnMainButtonClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding watches no observable fields, so every change report is ignored and false is
    // returned.
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  public void setOnMainButtonClickListener(@Nullable android.view.View.OnClickListener OnMainButtonClickListener) {
    this.mOnMainButtonClickListener = OnMainButtonClickListener;
    synchronized(this) {
        // The bit is set under the lock that executeBindings also holds while swapping the mask
        // for zero. That pass therefore either sees this change or leaves it for the next pass.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener onMainButtonClickListener = mOnMainButtonClickListener;
    GenericGrantPermissionScreenBindingImpl.OnClickListenerImpl androidViewViewOnClickListener = null;

    // Worked case: after construction the mask is 0x2, and setting a listener makes it 0x3. This
    // pass reads 0x3 and leaves 0 behind; since 0x3 & 0x3 is non-zero, the button is updated.
    if ((dirtyFlags & 0x3L) != 0) {

        if (onMainButtonClickListener != null) {
            // read onMainButtonClickListener::onClick
            if (mOnMainButtonClickListenerAndroidViewViewOnClickListener == null) {
              mOnMainButtonClickListenerAndroidViewViewOnClickListener = new GenericGrantPermissionScreenBindingImpl.OnClickListenerImpl();
            }
          androidViewViewOnClickListener = mOnMainButtonClickListenerAndroidViewViewOnClickListener.setValue(onMainButtonClickListener);
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.mainButton.setOnClickListener(androidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener value;
    /**
     * Stores the delegate and returns this wrapper, or null when the delegate is null, so the
     * result can go straight to setOnClickListener. Each binding creates one wrapper and reuses it
     * on every pass.
     */
    public GenericGrantPermissionScreenBindingImpl.OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onClick(arg0);
    }
  }

  /* flag mapping
      flag 0 (0x1L): onMainButtonClickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
