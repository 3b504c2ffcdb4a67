/*
 * Data-binding class for an onboarding layout with ten child views and no bindable variables. The
 * public constructor has mapBindings fill an eleven-slot array, slot 0 holding the root and slots
 * 1 to 10 placed by the id table, and the private constructor casts those slots into the
 * superclass constructor's argument order. Construction then marks the binding dirty and requests
 * a rebind, and executeBindings has nothing to set, so it only clears the flags.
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

public class OnboardingBinding extends WelcomeToNotificationsActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers start at 1 because slot 0 is the root, hence the array size of 11 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.boarding_icon, 1);
    sViewsWithIds.put(R.id.skipButton, 2);
    sViewsWithIds.put(R.id.mainTitle, 3);
    sViewsWithIds.put(R.id.subTitle, 4);
    sViewsWithIds.put(R.id.troubleshootText, 5);
    sViewsWithIds.put(R.id.image, 6);
    sViewsWithIds.put(R.id.stepAutostart, 7);
    sViewsWithIds.put(R.id.autoStartButton, 8);
    sViewsWithIds.put(R.id.stepNotifications, 9);
    sViewsWithIds.put(R.id.notificationsButton, 10);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  /**
   * Nonzero while a rebind is pending; outside the constructor it is read and written under
   * synchronized (this).
   */
  private long mDirtyFlags;

  public OnboardingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private OnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[8]
        , (ImageView) bindings[1]
        , (ImageView) bindings[6]
        , (TextView) bindings[3]
        , (Button) bindings[10]
        , (Button) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        );
    this.mDirtyFlags = -1L;
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag left on the root after mapBindings placed it in slot 0.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One dirty bit suffices because there are no variables to track separately.
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Stores nothing and reports true for any id.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags makes hasPendingBindings return false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
}
