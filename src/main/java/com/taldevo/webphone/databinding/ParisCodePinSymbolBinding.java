package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.EditTextStateful;

/**
 * The type Paris code pin symbol binding.
 */
public final class ParisCodePinSymbolBinding implements ViewBinding {
	/**
	 * The layout's root is itself the EditTextStateful, so this binding has no child fields and no
	 * lookups.
	 */
	@NonNull
	private final EditTextStateful root;

	private ParisCodePinSymbolBinding(@NonNull EditTextStateful rootView) {
		this.root = rootView;
	}

	@Override
	@NonNull
	public EditTextStateful getRoot() {
		return this.root;
	}

	/**
	 * Inflate paris code pin symbol binding.
	 *
	 * @param layoutInflater the layout inflater
	 */
	@NonNull
	public static ParisCodePinSymbolBinding inflate(@NonNull LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	/**
	 * Inflate paris code pin symbol binding.
	 *
	 * @param layoutInflater the layout inflater
	 * @param parent         the parent
	 * @param attachToParent the attach to parent
	 */
	@NonNull
	public static ParisCodePinSymbolBinding inflate(@NonNull LayoutInflater layoutInflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		final View component = layoutInflater.inflate(R.layout.paris_code_pin_symbol, parent, false);
		if (attachToParent) {
			parent.addView(component);
		}

		return bind(component);
	}

	/**
	 * Bind paris code pin symbol binding.
	 *
	 * @param rootView the root view
	 */
	@NonNull
	public static ParisCodePinSymbolBinding bind(@NonNull View rootView) {
		// This check runs despite @NonNull, because the annotation is not enforced at run time.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		// Throws ClassCastException if the given view is not an EditTextStateful.
		final EditTextStateful rootView2 = (EditTextStateful) rootView;

		return new ParisCodePinSymbolBinding(rootView2);
	}
}
