/*
 * Binds the PIN connect layout: a back arrow, a code entry view, two texts and a nested
 * button-container binding. inflate builds the view tree and hands its root to bind. bind looks up
 * each child by ID in order and either returns a binding with every field set or throws, naming
 * the first absent view.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.CodeView;

/**
 * The type Paris pin connect binding.
 */
public final class ParisPinConnectBinding implements ViewBinding {
	/**
	 * bind casts the view it is given to ConstraintLayout, so the layout's root must be that type.
	 */
	@NonNull
	private final ConstraintLayout root;

	/**
	 * The Back arrow.
	 */
	@NonNull
	public final AppCompatImageView backArrow;

	/**
	 * The Boarding actions btn container.
	 */
	@NonNull
	public final BoardingActionsBtnContainerBinding boardingActionsBtnContainer;

	/**
	 * The Code.
	 */
	@NonNull
	public final CodeView code;

	/**
	 * The Pin instruction.
	 */
	@NonNull
	public final TextView pinInstruction;

	/**
	 * The Pin title.
	 */
	@NonNull
	public final TextView pinTitle;

	/**
	 * Only reached from bind, after all five lookups have returned views.
	 */
	private ParisPinConnectBinding(@NonNull ConstraintLayout rootView,
			@NonNull AppCompatImageView backArrow,
			@NonNull BoardingActionsBtnContainerBinding boardingActionsBtnContainer,
			@NonNull CodeView code,
			@NonNull TextView pinInstruction,
			@NonNull TextView pinTitle) {
		this.root = rootView;
		this.backArrow = backArrow;
		this.boardingActionsBtnContainer = boardingActionsBtnContainer;
		this.code = code;
		this.pinInstruction = pinInstruction;
		this.pinTitle = pinTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.root;
	}

	/**
	 * Inflate paris pin connect binding.
	 *
	 * @param layoutInflater the layout inflater
	 */
	@NonNull
	public static ParisPinConnectBinding inflate(@NonNull LayoutInflater layoutInflater) {
		// No parent and no attaching, so the returned tree is detached and has no parent to
		// resolve its layout params.
		return inflate(layoutInflater, null, false);
	}

	/**
	 * Inflate paris pin connect binding.
	 *
	 * @param layoutInflater the layout inflater
	 * @param parent         the parent
	 * @param attachToParent the attach to parent
	 */
	@NonNull
	public static ParisPinConnectBinding inflate(@NonNull LayoutInflater layoutInflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Never attaches here, so the returned view is the layout root itself and bind searches
		// the right tree.
		final View component = layoutInflater.inflate(R.layout.activity_paris_pin_connect, parent, false);
		if (attachToParent) {
			// Runs only for attachToParent true, where parent is dereferenced and so must be
			// non-null.
			parent.addView(component);
		}

		// Attaching comes first, so a failed lookup throws with the view already in parent.
		return bind(component);
	}

	/**
	 * Bind paris pin connect binding.
	 *
	 * @param rootView the root view
	 */
	@NonNull
	public static ParisPinConnectBinding bind(@NonNull View rootView) {
		// Set before each lookup, so it names whichever view was not found when control drops out
		// of the nest.
		int missingId;

		missingId = R.id.backArrow;
		final AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, R.id.backArrow);
		if (backArrow != null) {
			missingId = R.id.boarding_actions_btn_container;
			final View boardingActionsBtnContainer = ViewBindings.findChildViewById(rootView, R.id.boarding_actions_btn_container);
			if (boardingActionsBtnContainer != null) {
				// The included container is bound through its own binding class before the lookup
				// for code runs.
				final BoardingActionsBtnContainerBinding actionsBtnContainerBinding = BoardingActionsBtnContainerBinding.bind(boardingActionsBtnContainer);
				missingId = R.id.code;
				final CodeView code = ViewBindings.findChildViewById(rootView, R.id.code);
				if (code != null) {
					missingId = R.id.pin_instruction;
					final TextView pinInstruction = ViewBindings.findChildViewById(rootView, R.id.pin_instruction);
					if (pinInstruction != null) {
						missingId = R.id.pin_title;
						final TextView pinTitle = ViewBindings.findChildViewById(rootView, R.id.pin_title);
						if (pinTitle != null) {

							return new ParisPinConnectBinding((ConstraintLayout) rootView, backArrow, actionsBtnContainerBinding, code,
									pinInstruction, pinTitle);
						}
					}
				}
			}
		}
		// Example: if backArrow, the container and code are found but pin_instruction is not, the
		// message carries R.id.pin_instruction's resource name.
		final String missingResourceName = rootView.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
	}
}
