/*
 * Binds the file-permissions layout: two buttons, three Guidelines, an image and two texts, with
 * typed, non-null fields. inflate creates the view tree and passes its root to bind. bind can also
 * be used on an existing view. bind finds the children by ID in a fixed order. It builds the
 * binding only if all eight exist, and otherwise throws with the first missing view's resource
 * name.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;

/**
 * The type User files permissions binding.
 */
public final class UserFilesPermissionsBinding implements ViewBinding {
	/**
	 * bind casts its argument to ConstraintLayout, so the layout root must be that type.
	 */
	@NonNull
	private final ConstraintLayout root;

	/**
	 * The Btn all.
	 */
	@NonNull
	public final Button btnAll;

	/**
	 * The Btn specific.
	 */
	@NonNull
	public final Button btnSpecific;

	/**
	 * The Guideline.
	 */
	@NonNull
	public final Guideline guideline;

	/**
	 * The Guideline bottom.
	 */
	@NonNull
	public final Guideline guidelineBottom;

	/**
	 * The Guideline top.
	 */
	@NonNull
	public final Guideline guidelineTop;

	/**
	 * The Image view.
	 */
	@NonNull
	public final ImageView imageView;

	/**
	 * The Txt sub title.
	 */
	@NonNull
	public final TextView txtSubTitle;

	/**
	 * The Txt title.
	 */
	@NonNull
	public final TextView txtTitle;

	/**
	 * Private and only called by bind, after all eight lookups have succeeded.
	 */
	private UserFilesPermissionsBinding(@NonNull ConstraintLayout rootView,
			@NonNull Button btnAll,
			@NonNull Button btnSpecific,
			@NonNull Guideline guideline,
			@NonNull Guideline guidelineBottom,
			@NonNull Guideline guidelineTop,
			@NonNull ImageView imageView,
			@NonNull TextView txtSubTitle,
			@NonNull TextView txtTitle) {
		this.root = rootView;
		this.btnAll = btnAll;
		this.btnSpecific = btnSpecific;
		this.guideline = guideline;
		this.guidelineBottom = guidelineBottom;
		this.guidelineTop = guidelineTop;
		this.imageView = imageView;
		this.txtSubTitle = txtSubTitle;
		this.txtTitle = txtTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.root;
	}

	/**
	 * Inflate user files permissions binding.
	 *
	 * @param layoutInflater the layout inflater
	 */
	@NonNull
	public static UserFilesPermissionsBinding inflate(@NonNull LayoutInflater layoutInflater) {
		// Passes no parent and no attaching, so the result is a detached tree whose root layout
		// params are not resolved against a container.
		return inflate(layoutInflater, null, false);
	}

	/**
	 * Inflate user files permissions binding.
	 *
	 * @param layoutInflater the layout inflater
	 * @param parent         the parent
	 * @param attachToParent the attach to parent
	 */
	@NonNull
	public static UserFilesPermissionsBinding inflate(@NonNull LayoutInflater layoutInflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false so the call returns the layout's own root, which bind
		// needs.
		final View component = layoutInflater.inflate(R.layout.user_files_permissions_view, parent, false);
		if (attachToParent) {
			// Used only when attachToParent is true; parent is dereferenced, so it must then be
			// non-null.
			parent.addView(component);
		}

		// bind runs after attaching, so a missing child throws with the view already added to
		// parent.
		return bind(component);
	}

	/**
	 * Bind user files permissions binding.
	 *
	 * @param rootView the root view
	 */
	@NonNull
	public static UserFilesPermissionsBinding bind(@NonNull View rootView) {
		// Each step assigns the ID it is about to look up, so the value left here when a lookup
		// fails names that view.
		int missingId;

		missingId = R.id.btnAll;
		final Button btnAll = ViewBindings.findChildViewById(rootView, R.id.btnAll);
		if (btnAll != null) {
			missingId = R.id.btnSpecific;
			final Button btnSpecific = ViewBindings.findChildViewById(rootView, R.id.btnSpecific);
			if (btnSpecific != null) {
				missingId = R.id.guideline;
				// The Guidelines are ConstraintLayout helper views with IDs, so they are looked up
				// and required like the other children. A view with this ID but another class
				// throws a ClassCastException on assignment.
				final Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
				if (guideline != null) {
					missingId = R.id.guidelineBottom;
					final Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, R.id.guidelineBottom);
					if (guidelineBottom != null) {
						missingId = R.id.guidelineTop;
						final Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guidelineTop);
						if (guidelineTop != null) {
							missingId = R.id.imageView;
							final ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
							if (imageView != null) {
								missingId = R.id.txtSubTitle;
								final TextView txtSubTitle = ViewBindings.findChildViewById(rootView, R.id.txtSubTitle);
								if (txtSubTitle != null) {
									missingId = R.id.txtTitle;
									final TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
									if (txtTitle != null) {

										// Reached only after all eight lookups returned views.
										return new UserFilesPermissionsBinding((ConstraintLayout) rootView, btnAll, btnSpecific, guideline,
												guidelineBottom, guidelineTop, imageView, txtSubTitle, txtTitle);
									}
								}
							}
						}
					}
				}
			}
		}
		// Example: if the buttons and all three guidelines are found but imageView is not,
		// missingId holds R.id.imageView and the message ends with its full resource name.
		final String missingResourceName = rootView.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
	}
}
