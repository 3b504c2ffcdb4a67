/*
 * Gives typed, non-null access to the twelve required views of the connect-to-PC screen, one of
 * which is an included layout with its own binding. inflate builds the view tree from the layout
 * resource, optionally attaches it to a parent, and passes the root to bind. bind resolves the
 * children one at a time in declaration order, and each lookup is reached only if the previous one
 * succeeded. Any absent view aborts construction with an exception naming it, so a returned
 * binding always has every field set.
 */
package com.taldevo.webphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.TextViewHtml;

/**
 * The type Connect to pc binding.
 */
public final class ConnectToPcBinding implements ViewBinding {
	/**
	 * bind casts the passed view to RelativeLayout, so the layout's root element must be that type
	 * or the cast throws.
	 */
	@NonNull
	private final RelativeLayout root;

	/**
	 * The Connect image.
	 */
	@NonNull
	public final ImageView connectImage;

	/**
	 * The Connected background barrier.
	 */
	@NonNull
	public final View connectedBackgroundBarrier;

	/**
	 * The Content background.
	 */
	@NonNull
	public final View contentBackground;

	/**
	 * The Lyt remote connect.
	 */
	@NonNull
	public final LytRemoteConnectBinding lytRemoteConnect;

	/**
	 * The Progress bar.
	 */
	@NonNull
	public final ProgressBar progressBar;

	/**
	 * The Scan button.
	 */
	@NonNull
	public final Button scanButton;

	/**
	 * The Sub title.
	 */
	@NonNull
	public final TextViewHtml subTitle;

	/**
	 * The Title.
	 */
	@NonNull
	public final TextView title;

	/**
	 * The To permission label.
	 */
	@NonNull
	public final TextView toPermissionLabel;

	/**
	 * The Use pin code button.
	 */
	@NonNull
	public final Button usePinCodeButton;

	/**
	 * The Welcome london icon.
	 */
	@NonNull
	public final AppCompatImageView welcomeLondonIcon;

	/**
	 * The Welcome london title.
	 */
	@NonNull
	public final TextViewHtml welcomeLondonTitle;

	/**
	 * Only bind calls this, after every lookup has returned a view.
	 */
	private ConnectToPcBinding(@NonNull RelativeLayout rootView,
			@NonNull ImageView connectImage,
			@NonNull View connectedBackgroundBarrier,
			@NonNull View contentBackground,
			@NonNull LytRemoteConnectBinding lytRemoteConnect,
			@NonNull ProgressBar progressBar,
			@NonNull Button scanButton,
			@NonNull TextViewHtml subTitle,
			@NonNull TextView title,
			@NonNull TextView toPermissionLabel,
			@NonNull Button usePinCodeButton,
			@NonNull AppCompatImageView welcomeLondonIcon,
			@NonNull TextViewHtml welcomeLondonTitle) {
		this.root = rootView;
		this.connectImage = connectImage;
		this.connectedBackgroundBarrier = connectedBackgroundBarrier;
		this.contentBackground = contentBackground;
		this.lytRemoteConnect = lytRemoteConnect;
		this.progressBar = progressBar;
		this.scanButton = scanButton;
		this.subTitle = subTitle;
		this.title = title;
		this.toPermissionLabel = toPermissionLabel;
		this.usePinCodeButton = usePinCodeButton;
		this.welcomeLondonIcon = welcomeLondonIcon;
		this.welcomeLondonTitle = welcomeLondonTitle;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		// Returns the same view passed to bind; it is never looked up again.
		return this.root;
	}

	/**
	 * Inflate connect to pc binding.
	 *
	 * @param layoutInflater the layout inflater
	 */
	@NonNull
	public static ConnectToPcBinding inflate(@NonNull LayoutInflater layoutInflater) {
		// No parent is given, so the root's layout parameters are not resolved against any
		// container and the view stays detached.
		return inflate(layoutInflater, null, false);
	}

	/**
	 * Inflate connect to pc binding.
	 *
	 * @param layoutInflater the layout inflater
	 * @param parent         the parent
	 * @param attachToParent the attach to parent
	 */
	@NonNull
	public static ConnectToPcBinding inflate(@NonNull LayoutInflater layoutInflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates without attaching, so the returned view is the layout's own root and
		// bind searches the correct tree whether or not a parent is used.
		final View component = layoutInflater.inflate(R.layout.fragment_connect_to_pc, parent, false);
		if (attachToParent) {
			// Only for attachToParent true; parent is dereferenced here, so it must be non-null in
			// that case.
			parent.addView(component);
		}

		// Attaching happens before bind, so if a child is missing, the view is already in parent
		// when the exception is thrown.
		return bind(component);
	}

	/**
	 * Bind connect to pc binding.
	 *
	 * @param rootView the root view
	 */
	@NonNull
	public static ConnectToPcBinding bind(@NonNull View rootView) {
		// Records which ID is being looked up. Whichever lookup fails leaves its own ID here for
		// the error message.
		int missingId;

		missingId = R.id.connectImage;
		// findChildViewById is generic, so the result is cast to the declared type on assignment.
		// A view with this ID but a different class throws a ClassCastException rather than
		// reaching the missing-view path.
		final ImageView connectImage = ViewBindings.findChildViewById(rootView, R.id.connectImage);
		if (connectImage != null) {
			missingId = R.id.connected_background_barrier;
			// Declared as plain View, so any view class carrying this ID is accepted. The same
			// holds for contentBackground.
			final View connectedBackgroundBarrier = ViewBindings.findChildViewById(rootView, R.id.connected_background_barrier);
			if (connectedBackgroundBarrier != null) {
				missingId = R.id.content_background;
				final View contentBackground = ViewBindings.findChildViewById(rootView, R.id.content_background);
				if (contentBackground != null) {
					missingId = R.id.lytRemoteConnect;
					final View lytRemoteConnect = ViewBindings.findChildViewById(rootView, R.id.lytRemoteConnect);
					if (lytRemoteConnect != null) {
						// The included layout is wrapped in its own binding before the search
						// continues with progressBar.
						final LytRemoteConnectBinding remoteConnectBinding = LytRemoteConnectBinding.bind(lytRemoteConnect);
						missingId = R.id.progressBar;
						final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
						if (progressBar != null) {
							missingId = R.id.scanButton;
							final Button scanButton = ViewBindings.findChildViewById(rootView, R.id.scanButton);
							if (scanButton != null) {
								missingId = R.id.subTitle;
								final TextViewHtml subTitle = ViewBindings.findChildViewById(rootView, R.id.subTitle);
								if (subTitle != null) {
									missingId = R.id.title;
									final TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
									if (title != null) {
										missingId = R.id.toPermissionLabel;
										final TextView toPermissionLabel = ViewBindings.findChildViewById(rootView, R.id.toPermissionLabel);
										if (toPermissionLabel != null) {
											missingId = R.id.usePinCodeButton;
											final Button usePinCodeButton = ViewBindings.findChildViewById(rootView, R.id.usePinCodeButton);
											if (usePinCodeButton != null) {
												missingId = R.id.welcomeLondonIcon;
												final AppCompatImageView welcomeLondonIcon = ViewBindings.findChildViewById(rootView, R.id.welcomeLondonIcon);
												if (welcomeLondonIcon != null) {
													missingId = R.id.welcomeLondonTitle;
													final TextViewHtml welcomeLondonTitle = ViewBindings.findChildViewById(rootView, R.id.welcomeLondonTitle);
													if (welcomeLondonTitle != null) {

														// Reached only after all twelve lookups succeeded.
														return new ConnectToPcBinding((RelativeLayout) rootView,
																connectImage, connectedBackgroundBarrier, contentBackground,
																remoteConnectBinding, progressBar, scanButton, subTitle, title,
																toPermissionLabel, usePinCodeButton, welcomeLondonIcon, welcomeLondonTitle);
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
			}
		}
		// Example: if everything up to subTitle is found but title is absent, missingId holds
		// R.id.title, and the exception message is the fixed prefix followed by that ID's full
		// resource name.
		final String missingResourceName = rootView.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
	}
}
