/*
 * Wraps the activity_main layout, whose DrawerLayout root holds two image views, a frame container
 * and an AlertView, and exposes each of them as a final field. Callers either go through one of
 * the inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind resolves every child by id and builds the instance only once all of them are found,
 * so a constructed binding never holds a null view.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.app.main.boarding.view.AlertView;

public final class ActivityMainBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final DrawerLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView alertImage;

  @androidx.annotation.NonNull
  public final ImageView burgerBtn;

  /**
   * Refers to the same object as rootView, because bind casts the root itself rather than
   * searching for a child.
   */
  @androidx.annotation.NonNull
  public final DrawerLayout drawerLayout;

  @androidx.annotation.NonNull
  public final FrameLayout mainContainer;

  @androidx.annotation.NonNull
  public final AlertView networkAlertView;

  private ActivityMainBinding(@androidx.annotation.NonNull DrawerLayout rootView,
      @androidx.annotation.NonNull ImageView alertImage, @androidx.annotation.NonNull ImageView burgerBtn,
      @androidx.annotation.NonNull DrawerLayout drawerLayout,
      @androidx.annotation.NonNull FrameLayout mainContainer,
      @androidx.annotation.NonNull AlertView networkAlertView) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.burgerBtn = burgerBtn;
    this.drawerLayout = drawerLayout;
    this.mainContainer = mainContainer;
    this.networkAlertView = networkAlertView;
  }

  @Override
  @androidx.annotation.NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityMainBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; attaching is
    // done below by addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityMainBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.alertImage;
      // Looks the id up in the views below rootView and yields null when none matches, which
      // triggers the break below.
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.burgerBtn;
      ImageView burgerBtn = ViewBindings.findChildViewById(rootView, id);
      if (burgerBtn == null) {
        break missingId;
      }

      // The root doubles as the drawer; the cast throws ClassCastException if the inflated root is
      // not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.networkAlertView;
      AlertView networkAlertView = ViewBindings.findChildViewById(rootView, id);
      if (networkAlertView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, alertImage, burgerBtn, drawerLayout,
          mainContainer, networkAlertView);
    }
    // id still holds the last id tried, so a missing mainContainer, for example, gives "Missing
    // required view with ID: <package>:id/mainContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
