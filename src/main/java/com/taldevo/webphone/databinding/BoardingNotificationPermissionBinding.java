package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * Use the static factory methods to create instances of BoardingNotificationPermissionBinding from different sources.
 */
public final class BoardingNotificationPermissionBinding implements ViewBinding {
    /**
     * Holds the views of boarding_notification_permission_view, including a nested binding for the
     * included action-button container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a view but the binding of the container with ID boarding_actions_btn_container. It is
     * built from that container inside bind.
     */
    @NonNull
    public final BoardingActionButtonsBinding actionsBtnContainer;

    @NonNull
    public final ImageView boardingIcon;

    @NonNull
    public final ImageView boardingMainImage;

    @NonNull
    public final RelativeLayout boardingMainImageContainer;

    @NonNull
    public final TextView boardingSubtitle;

    @NonNull
    public final TextView boardingTitle;

    private BoardingNotificationPermissionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BoardingActionButtonsBinding boardingActionsBtnContainer,
            @NonNull ImageView boardingIcon, @NonNull ImageView boardingMainImage,
            @NonNull RelativeLayout boardingMainImageContainer, @NonNull TextView boardingSubtitle,
            @NonNull TextView boardingTitle) {
        this.rootView = rootView;
        this.actionsBtnContainer = boardingActionsBtnContainer;
        this.boardingIcon = boardingIcon;
        this.boardingMainImage = boardingMainImage;
        this.boardingMainImageContainer = boardingMainImageContainer;
        this.boardingSubtitle = boardingSubtitle;
        this.boardingTitle = boardingTitle;
    }

    /**
     * Create an instance of BoardingNotificationPermissionBinding from an inflated XML file.
     *
     * @param rootView  rootView of the inflated layout.
     *
     * @return An instance of BoardingNotificationPermissionBinding from an inflated layout.
     */
    @NonNull
    public static BoardingNotificationPermissionBinding bind(@NonNull View rootView) {
        // nextViewId is advanced before each lookup so that the exception names the first missing
        // ID.
        int nextViewId = R.id.boarding_actions_btn_container;
        missingView: {
            View boardingActionsBtnContainer = ViewBindings.findChildViewById(rootView, nextViewId);
            if (boardingActionsBtnContainer == null) {
                break missingView;
            }

            // Runs only once the container was found, and nextViewId still holds the container ID
            // at this point. The nested bind is given the container itself, so its own lookups
            // search beneath that container.
            BoardingActionButtonsBinding binding_boardingActionsBtnContainer = BoardingActionButtonsBinding.bind(boardingActionsBtnContainer);

            nextViewId = R.id.boarding_icon;
            ImageView boardingIcon = ViewBindings.findChildViewById(rootView, nextViewId);
            if (boardingIcon == null) {
                break missingView;
            }

            nextViewId = R.id.boarding_main_image;
            ImageView boardingMainImage = ViewBindings.findChildViewById(rootView, nextViewId);
            if (boardingMainImage == null) {
                break missingView;
            }

            nextViewId = R.id.boarding_main_image_container;
            RelativeLayout boardingMainImageContainer = ViewBindings.findChildViewById(rootView, nextViewId);
            if (boardingMainImageContainer == null) {
                break missingView;
            }

            nextViewId = R.id.boarding_subtitle;
            TextView boardingSubtitle = ViewBindings.findChildViewById(rootView, nextViewId);
            if (boardingSubtitle == null) {
                break missingView;
            }

            nextViewId = R.id.boarding_title;
            TextView boardingTitle = ViewBindings.findChildViewById(rootView, nextViewId);
            if (boardingTitle == null) {
                break missingView;
            }

            // The root must be a ConstraintLayout for the cast to succeed.
            return new BoardingNotificationPermissionBinding((ConstraintLayout) rootView, binding_boardingActionsBtnContainer, boardingIcon, boardingMainImage, boardingMainImageContainer, boardingSubtitle, boardingTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(nextViewId)));
    }

    /**
     * Inflate and create an instance of BoardingNotificationPermissionBinding.
     *
     * @param inflater inflater to use to inflate current view
     *
     * @return A new instance of BoardingNotificationPermissionBinding
     */
    @NonNull
    public static BoardingNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflate and create an instance of BoardingNotificationPermissionBinding.
     *
     * @param inflater inflater to use to inflate current view
     * @param parent (Optional) viewGroup to be the parent of the generated hierarchy (if attachToParent is true)
     * @param attachToParent whether the inflated hierarchy should be attached to the parent. If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
     *
     * @return A new instance of BoardingNotificationPermissionBinding
     */
    @NonNull
    public static BoardingNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so that bind receives the layout root. parent only supplies
        // LayoutParams unless attachToParent is true, which then requires a non-null parent.
        View view = inflater.inflate(R.layout.boarding_notification_permission_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The root view of the inflated layout.
     *
     * @return The root view of the inflated layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
