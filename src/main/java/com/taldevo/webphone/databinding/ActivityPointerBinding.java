/*
 * Binds the activity_pointer layout: a FrameLayout root holding one ClickView found by the
 * pointView id. Both inflate overloads inflate the layout and pass its root to bind, which looks
 * up the child and builds the holder. bind throws if the root is not a FrameLayout or the child is
 * absent.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.app.support.call.view.ClickView;

public final class ActivityPointerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClickView pointView;

  private ActivityPointerBinding(@NonNull FrameLayout rootView, @NonNull ClickView pointView) {
    this.rootView = rootView;
    this.pointView = pointView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters. Attaching happens in the next step,
    // so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pointer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves the failed lookup's id in id. The code after the block
    // turns that id into a resource name for the exception message.
    missingId: {
      id = R.id.pointView;
      ClickView pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      return new ActivityPointerBinding((FrameLayout) rootView, pointView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
