/*
 * Binds the menu_main_view layout, whose root is a NavigationView, to typed fields. inflate
 * creates the tree and passes the root to bind. bind looks up two dividers, a nested
 * NavigationView, a checkbox and six text views by id, and stores them with the root. The root is
 * exposed twice, through getRoot() and through navView. bind throws a NullPointerException naming
 * the first view it cannot find.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.navigation.NavigationView;
import com.hp.quickdrop.R;

public final class MenuMainBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerCenter;

  /**
   * A second NavigationView found below the root, distinct from navView.
   */
  @NonNull
  public final NavigationView menuContent;

  /**
   * Same object as rootView; bind takes it from the root directly.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView powerBy;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final CheckBox statisticCheckBox;

  @NonNull
  public final TextView statisticsDescription;

  @NonNull
  public final TextView statisticsText;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final TextView version;

  /**
   * Private, so only bind creates holders, and only once every child has been found.
   */
  private MenuMainBinding(@NonNull NavigationView rootView, @NonNull View dividerBottom,
      @NonNull View dividerCenter, @NonNull NavigationView menuContent,
      @NonNull NavigationView navView, @NonNull TextView powerBy, @NonNull TextView privacyPolicy,
      @NonNull CheckBox statisticCheckBox, @NonNull TextView statisticsDescription,
      @NonNull TextView statisticsText, @NonNull TextView termsOfUse, @NonNull TextView version) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerCenter = dividerCenter;
    this.menuContent = menuContent;
    this.navView = navView;
    this.powerBy = powerBy;
    this.privacyPolicy = privacyPolicy;
    this.statisticCheckBox = statisticCheckBox;
    this.statisticsDescription = statisticsDescription;
    this.statisticsText = statisticsText;
    this.termsOfUse = termsOfUse;
    this.version = version;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dividerBottom;
      // The dividers are kept as plain View, so no cast can fail for them; only their presence is
      // checked.
      View dividerBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerCenter;
      View dividerCenter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerCenter == null) {
        break missingId;
      }

      id = R.id.menuContent;
      NavigationView menuContent = (NavigationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (menuContent == null) {
        break missingId;
      }

      // The root is cast directly instead of searched for, so a root that is not a NavigationView
      // throws ClassCastException here, after the divider and menuContent checks.
      NavigationView navView = (NavigationView) rootView;

      id = R.id.powerBy;
      TextView powerBy = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (powerBy == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.statisticCheckBox;
      // A child of another type under this id throws ClassCastException at the cast, not the
      // missing-view exception.
      CheckBox statisticCheckBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statisticCheckBox == null) {
        break missingId;
      }

      id = R.id.statisticsDescription;
      TextView statisticsDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statisticsDescription == null) {
        break missingId;
      }

      id = R.id.statisticsText;
      TextView statisticsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statisticsText == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new MenuMainBinding((NavigationView) rootView, dividerBottom, dividerCenter,
          menuContent, navView, powerBy, privacyPolicy, statisticCheckBox, statisticsDescription,
          statisticsText, termsOfUse, version);
    }
    // id still holds the failed lookup, e.g. if both termsOfUse and version are missing, only
    // termsOfUse is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
