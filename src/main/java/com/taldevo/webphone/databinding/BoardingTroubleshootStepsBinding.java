/*
 * Wraps the troubleshooting-steps layout in typed, non-null references to a title, four dot
 * images, four question texts and a nested button-container binding. inflate creates the view tree
 * and passes its root to bind. bind can also be called on an existing view. bind looks up each
 * required child by ID in a fixed order. It either builds the binding from all of them or throws,
 * naming the first one that is absent.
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
 * The type Boarding troubleshoot steps binding.
 */
public final class BoardingTroubleshootStepsBinding implements ViewBinding {
	/**
	 * Top-level view of the layout. bind casts the given view to ConstraintLayout, so the layout's
	 * root must be of that type.
	 */
	@NonNull
	private final ConstraintLayout root;

	/**
	 * The Boarding actions btn container.
	 */
	@NonNull
	public final BoardingActionsBtnContainerBinding boardingActionsBtnContainer;

	/**
	 * The Boarding title.
	 */
	@NonNull
	public final TextView boardingTitle;

	/**
	 * The Dot 1.
	 */
	@NonNull
	public final ImageView dot1;

	/**
	 * The Dot 2.
	 */
	@NonNull
	public final ImageView dot2;

	/**
	 * The Dot 3.
	 */
	@NonNull
	public final ImageView dot3;

	/**
	 * The Dot 4.
	 */
	@NonNull
	public final ImageView dot4;

	/**
	 * The Question 1.
	 */
	@NonNull
	public final TextView question1;

	/**
	 * The Question 2.
	 */
	@NonNull
	public final TextView question2;

	/**
	 * The Question 3.
	 */
	@NonNull
	public final TextView question3;

	/**
	 * The Question 4.
	 */
	@NonNull
	public final TextView question4;

	/**
	 * Private, so every instance comes from bind after all ten lookups have returned a view. That
	 * is what lets each field be non-null.
	 */
	private BoardingTroubleshootStepsBinding(@NonNull ConstraintLayout rootView,
			@NonNull BoardingActionsBtnContainerBinding boardingActionsBtnContainer,
			@NonNull TextView boardingTitle,
			@NonNull ImageView dot1,
			@NonNull ImageView dot2,
			@NonNull ImageView dot3,
			@NonNull ImageView dot4,
			@NonNull TextView question1,
			@NonNull TextView question2,
			@NonNull TextView question3,
			@NonNull TextView question4) {
		this.root = rootView;
		this.boardingActionsBtnContainer = boardingActionsBtnContainer;
		this.boardingTitle = boardingTitle;
		this.dot1 = dot1;
		this.dot2 = dot2;
		this.dot3 = dot3;
		this.dot4 = dot4;
		this.question1 = question1;
		this.question2 = question2;
		this.question3 = question3;
		this.question4 = question4;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		// Returns the exact view bind received, so callers of inflate use it to place the layout.
		return this.root;
	}

	/**
	 * Inflate boarding troubleshoot steps binding.
	 *
	 * @param layoutInflater the layout inflater
	 */
	@NonNull
	public static BoardingTroubleshootStepsBinding inflate(@NonNull LayoutInflater layoutInflater) {
		// Passes no parent and does not attach, so the root's layout attributes have no parent to
		// resolve against, and the returned tree is detached.
		return inflate(layoutInflater, null, false);
	}

	/**
	 * Inflate boarding troubleshoot steps binding.
	 *
	 * @param layoutInflater the layout inflater
	 * @param parent         the parent
	 * @param attachToParent the attach to parent
	 */
	@NonNull
	public static BoardingTroubleshootStepsBinding inflate(@NonNull LayoutInflater layoutInflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false so that inflate returns the inflated root rather than the
		// parent, and bind always receives the right view. The parent only supplies layout params
		// here.
		final View component = layoutInflater.inflate(R.layout.boarding_troubleshoot_steps_view, parent, false);
		if (attachToParent) {
			// Runs only when attachToParent is true and dereferences parent, so parent must be
			// non-null in that case.
			parent.addView(component);
		}

		// bind runs after attaching, so a missing child throws after the view has already been
		// added to parent.
		return bind(component);
	}

	/**
	 * Bind boarding troubleshoot steps binding.
	 *
	 * @param rootView the root view
	 */
	@NonNull
	public static BoardingTroubleshootStepsBinding bind(@NonNull View rootView) {
		// Set just before each lookup, so when a lookup returns null and control falls out of the
		// nest, it names exactly that view.
		int missingId;

		missingId = R.id.boarding_actions_btn_container;
		final View boardingActionsBtnContainer = ViewBindings.findChildViewById(rootView, R.id.boarding_actions_btn_container);
		if (boardingActionsBtnContainer != null) {
			// Wraps the included container in its own binding class, with the found view as that
			// binding's root.
			final BoardingActionsBtnContainerBinding actionsBtnContainerBinding = BoardingActionsBtnContainerBinding.bind(boardingActionsBtnContainer);
			missingId = R.id.boarding_title;
			final TextView boardingTitle = ViewBindings.findChildViewById(rootView, R.id.boarding_title);
			if (boardingTitle != null) {
				missingId = R.id.dot1;
				final ImageView dot1 = ViewBindings.findChildViewById(rootView, R.id.dot1);
				if (dot1 != null) {
					missingId = R.id.dot2;
					final ImageView dot2 = ViewBindings.findChildViewById(rootView, R.id.dot2);
					if (dot2 != null) {
						missingId = R.id.dot3;
						final ImageView dot3 = ViewBindings.findChildViewById(rootView, R.id.dot3);
						if (dot3 != null) {
							missingId = R.id.dot4;
							final ImageView dot4 = ViewBindings.findChildViewById(rootView, R.id.dot4);
							if (dot4 != null) {
								missingId = R.id.question_1;
								final TextView question1 = ViewBindings.findChildViewById(rootView, R.id.question_1);
								if (question1 != null) {
									missingId = R.id.question_2;
									final TextView question2 = ViewBindings.findChildViewById(rootView, R.id.question_2);
									if (question2 != null) {
										missingId = R.id.question_3;
										final TextView question3 = ViewBindings.findChildViewById(rootView, R.id.question_3);
										if (question3 != null) {
											missingId = R.id.question_4;
											final TextView question4 = ViewBindings.findChildViewById(rootView, R.id.question_4);
											if (question4 != null) {

												// Reached only when all ten lookups succeeded.
												return new BoardingTroubleshootStepsBinding((ConstraintLayout) rootView, actionsBtnContainerBinding,
														boardingTitle, dot1, dot2, dot3, dot4, question1, question2, question3, question4);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Example: if the container, title, dot1 and dot2 are found but dot3 is not, missingId was
		// last set to R.id.dot3, so the message ends with dot3's full resource name.
		final String missingResourceName = rootView.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
	}
}
