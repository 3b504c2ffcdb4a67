/*
 * Data-binding class for a privacy screen whose only bound value is a click listener on the main
 * button. The public constructor lets mapBindings fill a ten-slot array and the private one casts
 * the slots into the superclass constructor. setClickListener stores the listener and sets a dirty
 * bit; executeBindings later snapshots and clears the bits and, if any are set, installs a
 * reusable wrapper that forwards clicks to the current listener, or clears the button's listener
 * when none is set.
 */
package com.taldevo.webphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hp.quickdrop.R;

public class PrivacyBinding extends BasicPermissionsBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 0 and 1, the root and the main button, are not listed here; both have their tags
    // cleared in the constructor.
    sViewsWithIds.put(R.id.mainTitle, 2);
    sViewsWithIds.put(R.id.motivationText, 3);
    sViewsWithIds.put(R.id.explanationText, 4);
    sViewsWithIds.put(R.id.top_image, 5);
    sViewsWithIds.put(R.id.privacyLayout, 6);
    sViewsWithIds.put(R.id.privacyImage, 7);
    sViewsWithIds.put(R.id.topPrivacyText, 8);
    sViewsWithIds.put(R.id.bottomPrivacyText, 9);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  // listeners
  private PrivacyBinding.ClickListenerWrapper listenerCache;
  /**
   * Bit 0x1 marks a changed click listener and bit 0x2 a full invalidation; executeBindings tests
   * both together as 0x3.
   */
  private long mDirtyFlags;

  public PrivacyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private PrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[9]
        , (TextView) bindings[4]
        , (Button) bindings[1]
        , (TextView) bindings[2]
        , (ScrollView) bindings[3]
        , (ImageView) bindings[7]
        , (RelativeLayout) bindings[6]
        , (ImageView) bindings[5]
        , (AppCompatTextView) bindings[8]
        );
    this.mDirtyFlags = -1L;
    this.mainButton.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the invalidation bit, which still triggers the listener step because 0x2 & 0x3
        // is nonzero.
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
      // Variable id 2 is the click listener; the cast throws ClassCastException for other object
      // types, and any other id returns false.
      if (2 == variableId) {
        setClickListener((android.view.View.OnClickListener) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }


  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
      // ORs the bit in, so a pending invalidation bit is kept.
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
        // Copying and clearing under the lock means a listener set after the snapshot marks fresh
        // work instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
      android.view.View.OnClickListener clickListenerJavaLangObjectNull = clickListener;
      PrivacyBinding.ClickListenerWrapper oldclickListener =
            ((dirtyFlags & 0x3L) != 0) ? listenerCache : null;
      PrivacyBinding.ClickListenerWrapper clickListenerJavaLangObjectNewPrivacyActivityObjectsClickListener = null;
      // A wrapper is built only when something is dirty and a listener exists; the cached wrapper
      // is reused, so the button keeps one listener object across rebinds.
      if  (((dirtyFlags & 0x3L) != 0)
          && (clickListenerJavaLangObjectNull) != null
          ) {

        if  (((dirtyFlags & 0x3L) != 0)
            && (oldclickListener) == null
            ) {
          oldclickListener = new PrivacyBinding.ClickListenerWrapper();
          listenerCache = oldclickListener;
        }
        // setListener returns the wrapper, or null when given null.
        clickListenerJavaLangObjectNewPrivacyActivityObjectsClickListener = oldclickListener.setListener(clickListenerJavaLangObjectNull);
      }
    if  ((dirtyFlags & 0x3L) != 0) {

      // With no listener this passes null, removing the button's click handler.
      this.mainButton.setOnClickListener(clickListenerJavaLangObjectNewPrivacyActivityObjectsClickListener);
    }
  }
  // Listener Stub Implementations
  public static class ClickListenerWrapper implements android.view.View.OnClickListener{
      private android.view.View.OnClickListener listener;

    public ClickListenerWrapper setListener(android.view.View.OnClickListener value) {
      this.listener = value;
      return this.listener == null?null:this;

    }
      @Override
      public void onClick(android.view.View arg0) {
        // Forwards the click to whatever listener setListener last stored.
        this.listener.onClick(arg0); 
      }
  }
}
