/*
 * Binds the notification troubleshooting layout. Two included sub-layouts get their own binding
 * objects, alongside an image and two step texts. inflate creates the view tree and then calls
 * bind. bind finds each required child by ID, stopping at the first that is absent and throwing
 * with its resource name. A returned binding therefore always has all five fields set.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * The type Notification troubleshooting binding.
 */
public final class NotificationTroubleshootingBinding implements ViewBinding {
	/**
	 * bind casts the view it receives to ConstraintLayout, so the inflated root must be that type.
	 */
	@NonNull
	private final ConstraintLayout root;

	/**
	 * The Controls.
	 */
	@NonNull
	public final OnboardingNotificationsControlsBinding controls;

	/**
	 * The Controls auto start.
	 */
	@NonNull
	public final NotificationsAutostartBinding controlsAutoStart;

	/**
	 * The Onboarding image.
	 */
	@NonNull
	public final ImageView onboardingImage;

	/**
	 * The Onboarding step subtitle.
	 */
	@NonNull
	public final TextView onboardingStepSubtitle;

	/**
	 * The Onboarding step title.
	 */
	@NonNull
	public final TextView onboardingStepTitle;

	/**
	 * Called only from bind once all five lookups have succeeded.
	 */
	private NotificationTroubleshootingBinding(@NonNull ConstraintLayout rootView,
			@NonNull OnboardingNotificationsControlsBinding controls,
			@NonNull NotificationsAutostartBinding controlsAutoStart,
			@NonNull ImageView onboardingImage,
			@NonNull TextView onboardingStepSubtitle,
			@NonNull TextView onboardingStepTitle) {
		this.root = rootView;
		this.controls = controls;
		this.controlsAutoStart = controlsAutoStart;
		this.onboardingImage = onboardingImage;
		this.onboardingStepSubtitle = onboardingStepSubtitle;
		this.onboardingStepTitle = onboardingStepTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.root;
	}

	/**
	 * Inflate notification troubleshooting binding.
	 *
	 * @param layoutInflater the layout inflater
	 */
	@NonNull
	public static NotificationTroubleshootingBinding inflate(@NonNull LayoutInflater layoutInflater) {
		// A null parent and no attaching leave the inflated tree detached, with no parent to
		// resolve its layout params.
		return inflate(layoutInflater, null, false);
	}

	/**
	 * Inflate notification troubleshooting binding.
	 *
	 * @param layoutInflater the layout inflater
	 * @param parent         the parent
	 * @param attachToParent the attach to parent
	 */
	@NonNull
	public static NotificationTroubleshootingBinding inflate(@NonNull LayoutInflater layoutInflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is fixed at false so the call returns the layout's root, which is what bind
		// must receive.
		final View component = layoutInflater.inflate(R.layout.activity_notification_troubleshooting, parent, false);
		if (attachToParent) {
			// Reached only when attachToParent is true and needs a non-null parent.
			parent.addView(component);
		}

		// bind runs after any attaching, so a lookup failure leaves the view already added to
		// parent.
		return bind(component);
	}

	/**
	 * Bind notification troubleshooting binding.
	 *
	 * @param rootView the root view
	 */
	@NonNull
	public static NotificationTroubleshootingBinding bind(@NonNull View rootView) {
		// Updated before each lookup, so after a failed lookup it identifies exactly the view that
		// was not found.
		int missingId;

		missingId = R.id.controls;
		final View controls = ViewBindings.findChildViewById(rootView, R.id.controls);
		if (controls != null) {
			// Each include is wrapped in its own binding as soon as it is found, and before the
			// next lookup runs.
			final OnboardingNotificationsControlsBinding controlsBinding = OnboardingNotificationsControlsBinding.bind(controls);
			missingId = R.id.controlsAutoStart;
			final View controlsAutoStart = ViewBindings.findChildViewById(rootView, R.id.controlsAutoStart);
			if (controlsAutoStart != null) {
				final NotificationsAutostartBinding notificationAutostartBinding = NotificationsAutostartBinding.bind(controlsAutoStart);
				missingId = R.id.onboardingImage;
				final ImageView onboardingImage = ViewBindings.findChildViewById(rootView, R.id.onboardingImage);
				if (onboardingImage != null) {
					missingId = R.id.onboardingStepSubtitle;
					final TextView onboardingStepSubtitle = ViewBindings.findChildViewById(rootView, R.id.onboardingStepSubtitle);
					if (onboardingStepSubtitle != null) {
						missingId = R.id.onboardingStepTitle;
						final TextView onboardingStepTitle = ViewBindings.findChildViewById(rootView, R.id.onboardingStepTitle);
						if (onboardingStepTitle != null) {

							// Reached only if both includes and all three plain views were found.
							return new NotificationTroubleshootingBinding((ConstraintLayout) rootView, controlsBinding,
									notificationAutostartBinding, onboardingImage, onboardingStepSubtitle, onboardingStepTitle);
						}
					}
				}
			}
		}
		// Example: if both includes and onboardingImage are found but onboardingStepSubtitle is
		// not, the message carries R.id.onboardingStepSubtitle's resource name.
		final String missingResourceName = rootView.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
	}
}
