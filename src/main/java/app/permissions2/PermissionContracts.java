/*
 * Pairs the presenter and view interfaces for a permission screen. The presenter receives its view
 * as a value and handles grant or denial, and the view is a permission page bound to that
 * presenter.
 */
package app.permissions2;

import com.taldevo.webphone.permissions.user.PermissionPage;
import com.taldevo.webphone.permissions.user.ValueListener;

public final class PermissionContracts {
	public interface PermissionPresenter extends ValueListener<PermissionView> {
		public void onPermissionGranted();
		public void onPermissionDenied();
	}

	public interface PermissionView extends PermissionPage<PermissionPresenter> {

	}
}
