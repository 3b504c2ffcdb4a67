/*
 * Binds the main activity layout, whose root is a DrawerLayout containing a frame container and a
 * BoardingMainView. The root itself is exposed twice, as the private rootView and the public
 * drawerLayout. bind finds only the two children by ID and throws a NullPointerException naming
 * whichever is missing first.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.app.boarding.onboarding.BoardingMainView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView, taken straight from the root rather than looked up by ID.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final BoardingMainView mainOnboarding;

  private MainActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout mainContainer, @NonNull BoardingMainView mainOnboarding) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainContainer = mainContainer;
    this.mainOnboarding = mainOnboarding;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned, then attaches only on request,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_london_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      // No ID lookup happens here, so id is unassigned. A wrong root type fails with
      // ClassCastException rather than the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainContainer;
      FrameLayout mainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.mainOnboarding;
      // The view with this ID must be a BoardingMainView, otherwise this cast throws.
      BoardingMainView mainOnboarding = (BoardingMainView) ViewBindings.findChildViewById(rootView, id);
      if (mainOnboarding == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as drawerLayout.
      return new MainActivityBinding((DrawerLayout) rootView, drawerLayout, mainContainer,
          mainOnboarding);
    }
    // Reached only from a break, so id always names mainContainer or mainOnboarding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
