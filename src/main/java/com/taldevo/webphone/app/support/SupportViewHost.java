package com.taldevo.webphone.app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Host for the support page view. createView may receive a null container and may return null, and
 * setLayoutInflater can replace the inflater.
 */
public interface SupportViewHost {
    /**
     * Layout Inflater.
     *
     * @return layout inflater.
     */
    @NotNull
    LayoutInflater getLayoutInflater();

    /**
     * Set Layout Inflater
     *
     * @param layoutInflater - layout inflater.
     */
    void setLayoutInflater(@NotNull LayoutInflater layoutInflater);

    /**
     * Create view.
     *
     * @param container view group.
     * @return new view.
     */
    @Nullable
    View createView(@Nullable ViewGroup container);

    /**
     * Set the listener for support page.
     *
     * @param listener - given listener.
     */
    void setListener(@NotNull SupportPage listener);
}
