/*
 * Contract for a permission screen modelled by a value of type T: it inflates its layout through a
 * LayoutInflater and may return no View.
 */
package com.taldevo.webphone.permissions.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PermissionPage<T> {
    void setModel(T model);

    @NotNull LayoutInflater getLayoutInflater();

    void initLayout(
            @NotNull LayoutInflater inflater
    );

    @Nullable View createView(
            @Nullable ViewGroup container
    );
}
