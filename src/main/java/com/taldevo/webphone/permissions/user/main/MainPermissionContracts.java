package com.taldevo.webphone.permissions.user.main;

import com.taldevo.webphone.permissions.user.PermissionPage;
import com.taldevo.webphone.permissions.user.ValueListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Main permission page contracts: the view, modelled by its listener, shows a list of
 * PermissionList.Item entries, and the listener receives the view and the chosen entry's index.
 */
public final class MainPermissionContracts {

    public interface MainPermissionListener extends ValueListener<MainPermissionView> {
        void onPositionSelected(int position);
    }

    public interface MainPermissionView extends PermissionPage<MainPermissionListener> {
        void showPermissions(@NotNull List<PermissionList.Item> permissions);
    }
}
