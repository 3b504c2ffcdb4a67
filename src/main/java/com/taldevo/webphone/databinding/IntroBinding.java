/*
 * Binds the activity_intro layout, whose root is a DrawerLayout, to thirteen public typed fields
 * so screens reach its parts without repeated lookups. inflate builds the view tree and hands the
 * root to bind. bind resolves each child by ID in a fixed order and either returns a fully
 * populated binding or throws an exception naming the first ID it could not find. The
 * remote-connect area is an included layout and is exposed as its own nested binding rather than
 * as a plain View. The drawerLayout field and getRoot return the same root object.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hp.quickdrop.R;

public final class IntroBinding implements ViewBinding {
  @NonNull
  public final ImageView burgerBtn;

  @NonNull
  public final View contentBackground;

  @NonNull
  public final TabLayout dots;

  /**
   * Same object as the root view; bind takes it by casting the root, not by a child lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Guideline guideline30;

  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final ViewPager2 introDetailsViewPager;

  @NonNull
  public final AppCompatTextView introTerms;

  /**
   * Nested binding for the included remote-connect layout. Its own views are reached through this
   * object, which is built by WidgetRemoteConnectStartBinding.bind during IntroBinding.bind.
   */
  @NonNull
  public final WidgetRemoteConnectStartBinding lytRemoteConnect;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final AppCompatTextView personalNote;

  @NonNull
  public final CheckBox privacyCheckbox;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  private final DrawerLayout rootView;

  /**
   * Private so instances come only from bind, which has already checked every looked-up child for
   * null before calling it.
   */
  private IntroBinding(@NonNull DrawerLayout rootView, @NonNull ImageView burgerBtn,
      @NonNull View contentBackground, @NonNull TabLayout dots, @NonNull DrawerLayout drawerLayout,
      @NonNull Guideline guideline30, @NonNull Guideline guidelineCenterVertical,
      @NonNull ViewPager2 introDetailsViewPager, @NonNull AppCompatTextView introTerms,
      @NonNull WidgetRemoteConnectStartBinding lytRemoteConnect, @NonNull Button mainButton,
      @NonNull AppCompatTextView personalNote, @NonNull CheckBox privacyCheckbox,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.burgerBtn = burgerBtn;
    this.contentBackground = contentBackground;
    this.dots = dots;
    this.drawerLayout = drawerLayout;
    this.guideline30 = guideline30;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.introDetailsViewPager = introDetailsViewPager;
    this.introTerms = introTerms;
    this.lytRemoteConnect = lytRemoteConnect;
    this.mainButton = mainButton;
    this.personalNote = personalNote;
    this.privacyCheckbox = privacyCheckbox;
    this.progressBar = progressBar;
  }

  @NonNull
  public static IntroBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed. For example, if burgerBtn and content_background are found but dots is not,
    // id equals R.id.dots and the message names that resource.
    int id;
    missingId: {
      id = R.id.burgerBtn;
      ImageView burgerBtn = ViewBindings.findChildViewById(rootView, id);
      if (burgerBtn == null) {
        break missingId;
      }

      id = R.id.content_background;
      View contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.dots;
      TabLayout dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      // The drawer is the root itself, so this is a cast rather than a search. A root of any other
      // type fails here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The resource ID is spelled guidLine30 while the field is guideline30, so searching the
      // layout by the field name will not find this ID.
      id = R.id.guidLine30;
      Guideline guideline30 = ViewBindings.findChildViewById(rootView, id);
      if (guideline30 == null) {
        break missingId;
      }

      id = R.id.guidelineCenterVertical;
      Guideline guidelineCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical == null) {
        break missingId;
      }

      id = R.id.introDetailsViewPager;
      ViewPager2 introDetailsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (introDetailsViewPager == null) {
        break missingId;
      }

      id = R.id.introTerms;
      AppCompatTextView introTerms = ViewBindings.findChildViewById(rootView, id);
      if (introTerms == null) {
        break missingId;
      }

      id = R.id.lytRemoteConnect;
      View lytRemoteConnect = ViewBindings.findChildViewById(rootView, id);
      if (lytRemoteConnect == null) {
        break missingId;
      }
      // The include is first found as a plain View so that a missing include is reported through
      // the same break path as any other view. Its children are then resolved by
      // WidgetRemoteConnectStartBinding.bind.
      WidgetRemoteConnectStartBinding binding_lytRemoteConnect = WidgetRemoteConnectStartBinding.bind(lytRemoteConnect);

      id = R.id.mainButton;
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.personalNote;
      AppCompatTextView personalNote = ViewBindings.findChildViewById(rootView, id);
      if (personalNote == null) {
        break missingId;
      }

      id = R.id.privacyCheckbox;
      CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new IntroBinding((DrawerLayout) rootView, burgerBtn, contentBackground, dots,
          drawerLayout, guideline30, guidelineCenterVertical, introDetailsViewPager, introTerms,
          binding_lytRemoteConnect, mainButton, personalNote, privacyCheckbox, progressBar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the root gets layout parameters from it. Attaching is done
    // separately below, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent as true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }
}
