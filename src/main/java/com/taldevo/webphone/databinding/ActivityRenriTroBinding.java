/*
 * Wraps the view tree inflated from activity_share_feed in one object that holds a typed reference
 * to each of its 24 public children and to the RelativeLayout root. The inflate overloads build
 * the tree and pass its root to bind. bind looks up 23 of those children by id in a fixed order
 * and takes the root itself as the 24th. It stops at the first child that is absent by throwing a
 * NullPointerException that names that id. Once bind returns, every field is non-null and final,
 * so callers reach each view through a field.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hp.quickdrop.R;
import com.taldevo.webphone.renriTro.view.badge.ScrollBadgeView;

/**
 * Only bind can create an instance, because the constructor is private, so any instance reflects a
 * tree in which every required id was found.
 */
public final class ActivityRenriTroBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind passes the same root object for this field and for mainFeedView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIconImageView;

  @NonNull
  public final LinearLayout attachContainer;

  @NonNull
  public final AppCompatImageView btnRemoveSelected;

  @NonNull
  public final AppCompatImageView btnSelectModeClose;

  @NonNull
  public final ImageView btnSendFile;

  @NonNull
  public final ImageView btnSendText;

  @NonNull
  public final AppCompatImageView btnShareSelected;

  @NonNull
  public final ImageView btnTakePhoto;

  @NonNull
  public final View dragView;

  @NonNull
  public final ScrollView emptyListContainer;

  @NonNull
  public final ImageView glowConnectRing;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final LottieAnimationView lottieIllustration;

  @NonNull
  public final ConstraintLayout lytBar;

  @NonNull
  public final FrameLayout lytSend;

  /**
   * Not searched for by id: bind casts the root itself to RelativeLayout and stores it here, so
   * this field and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout mainFeedView;

  @NonNull
  public final TextView peerName;

  @NonNull
  public final ScrollBadgeView scrollBadge;

  @NonNull
  public final TextView selectModeAmount;

  @NonNull
  public final ConstraintLayout selectModeContainer;

  @NonNull
  public final AppCompatImageView settingsBtn;

  /**
   * Looked up under the id start_subtitle, the one id here whose spelling differs from its field
   * name, so a search of the layout for startSubtitle will not find it.
   */
  @NonNull
  public final TextView startSubtitle;

  @NonNull
  public final TextView startTitle;

  /**
   * Stores each reference as given and checks nothing; bind has already confirmed every argument
   * is non-null before calling it.
   */
  private ActivityRenriTroBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appIconImageView, @NonNull LinearLayout attachContainer,
      @NonNull AppCompatImageView btnRemoveSelected,
      @NonNull AppCompatImageView btnSelectModeClose, @NonNull ImageView btnSendFile,
      @NonNull ImageView btnSendText, @NonNull AppCompatImageView btnShareSelected,
      @NonNull ImageView btnTakePhoto, @NonNull View dragView,
      @NonNull ScrollView emptyListContainer, @NonNull ImageView glowConnectRing,
      @NonNull RelativeLayout listContainer, @NonNull RecyclerView listItems,
      @NonNull LottieAnimationView lottieIllustration, @NonNull ConstraintLayout lytBar,
      @NonNull FrameLayout lytSend, @NonNull RelativeLayout mainFeedView,
      @NonNull TextView peerName, @NonNull ScrollBadgeView scrollBadge,
      @NonNull TextView selectModeAmount, @NonNull ConstraintLayout selectModeContainer,
      @NonNull AppCompatImageView settingsBtn, @NonNull TextView startSubtitle,
      @NonNull TextView startTitle) {
    this.rootView = rootView;
    this.appIconImageView = appIconImageView;
    this.attachContainer = attachContainer;
    this.btnRemoveSelected = btnRemoveSelected;
    this.btnSelectModeClose = btnSelectModeClose;
    this.btnSendFile = btnSendFile;
    this.btnSendText = btnSendText;
    this.btnShareSelected = btnShareSelected;
    this.btnTakePhoto = btnTakePhoto;
    this.dragView = dragView;
    this.emptyListContainer = emptyListContainer;
    this.glowConnectRing = glowConnectRing;
    this.listContainer = listContainer;
    this.listItems = listItems;
    this.lottieIllustration = lottieIllustration;
    this.lytBar = lytBar;
    this.lytSend = lytSend;
    this.mainFeedView = mainFeedView;
    this.peerName = peerName;
    this.scrollBadge = scrollBadge;
    this.selectModeAmount = selectModeAmount;
    this.selectModeContainer = selectModeContainer;
    this.settingsBtn = settingsBtn;
    this.startSubtitle = startSubtitle;
    this.startTitle = startTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as a RelativeLayout, narrowing the plain View that the ViewBinding
    // interface declares.
    return rootView;
  }

  @NonNull
  public static ActivityRenriTroBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root gets no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenriTroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so the returned view is
    // the layout's own root and not the parent; passing parent still lets the inflater give that
    // root the parent's layout params.
    View root = inflater.inflate(R.layout.activity_share_feed, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The search in bind runs only below root, so attaching to a parent first does not change
    // which views are found.
    return bind(root);
  }

  @NonNull
  public static ActivityRenriTroBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a lookup returns null and the block is left, it still
    // holds the id that failed.
    int id;
    // Each break jumps past the return to the error path below; reaching the return means all 23
    // lookups succeeded.
    missingId: {
      id = R.id.appIconImageView;
      // findChildViewById searches rootView's children and their descendants, returns null when no
      // view has the id, and keeps the first match if an id appears twice; a view of another class
      // under this id fails with ClassCastException at this assignment.
      ImageView appIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (appIconImageView == null) {
        break missingId;
      }

      id = R.id.attachContainer;
      LinearLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.btnRemoveSelected;
      AppCompatImageView btnRemoveSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveSelected == null) {
        break missingId;
      }

      id = R.id.btnSelectModeClose;
      AppCompatImageView btnSelectModeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectModeClose == null) {
        break missingId;
      }

      id = R.id.btnSendFile;
      ImageView btnSendFile = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFile == null) {
        break missingId;
      }

      id = R.id.btnSendText;
      ImageView btnSendText = ViewBindings.findChildViewById(rootView, id);
      if (btnSendText == null) {
        break missingId;
      }

      id = R.id.btnShareSelected;
      AppCompatImageView btnShareSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnShareSelected == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      ImageView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.dragView;
      View dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.emptyListContainer;
      ScrollView emptyListContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyListContainer == null) {
        break missingId;
      }

      id = R.id.glowConnectRing;
      ImageView glowConnectRing = ViewBindings.findChildViewById(rootView, id);
      if (glowConnectRing == null) {
        break missingId;
      }

      id = R.id.listContainer;
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.listItems;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.lottieIllustration;
      LottieAnimationView lottieIllustration = ViewBindings.findChildViewById(rootView, id);
      if (lottieIllustration == null) {
        break missingId;
      }

      id = R.id.lytBar;
      ConstraintLayout lytBar = ViewBindings.findChildViewById(rootView, id);
      if (lytBar == null) {
        break missingId;
      }

      id = R.id.lytSend;
      FrameLayout lytSend = ViewBindings.findChildViewById(rootView, id);
      if (lytSend == null) {
        break missingId;
      }

      // Uses the root directly rather than searching for it; the cast throws ClassCastException
      // when the layout's root is not a RelativeLayout, before any later lookup runs.
      RelativeLayout mainFeedView = (RelativeLayout) rootView;

      id = R.id.peerName;
      TextView peerName = ViewBindings.findChildViewById(rootView, id);
      if (peerName == null) {
        break missingId;
      }

      id = R.id.scrollBadge;
      ScrollBadgeView scrollBadge = ViewBindings.findChildViewById(rootView, id);
      if (scrollBadge == null) {
        break missingId;
      }

      id = R.id.selectModeAmount;
      TextView selectModeAmount = ViewBindings.findChildViewById(rootView, id);
      if (selectModeAmount == null) {
        break missingId;
      }

      id = R.id.selectModeContainer;
      ConstraintLayout selectModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectModeContainer == null) {
        break missingId;
      }

      id = R.id.settingsBtn;
      AppCompatImageView settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.start_subtitle;
      TextView startSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (startSubtitle == null) {
        break missingId;
      }

      id = R.id.startTitle;
      TextView startTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; several arguments share a type
      // (ImageView, AppCompatImageView, TextView), so a swapped pair would still compile but would
      // bind the wrong view.
      return new ActivityRenriTroBinding((RelativeLayout) rootView, appIconImageView,
          attachContainer, btnRemoveSelected, btnSelectModeClose, btnSendFile, btnSendText,
          btnShareSelected, btnTakePhoto, dragView, emptyListContainer, glowConnectRing,
          listContainer, listItems, lottieIllustration, lytBar, lytSend, mainFeedView, peerName,
          scrollBadge, selectModeAmount, selectModeContainer, settingsBtn, startSubtitle, startTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, so
    // the exception names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
