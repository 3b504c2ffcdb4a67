/*
 * View contract that receives its Presenter and a LayoutInflater, then builds its Android View
 * under a given parent.
 */
package com.taldevo.webphone.app.main.base.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public interface ScreenView {

    public void setPresenter(@NotNull Presenter presenter);

    @NotNull
    public LayoutInflater getInflater();

    /**
     * @param inflater sets the inflater
     */
    void setInflater(@NotNull LayoutInflater inflater);

    /**
     * Must return a non-null View for the given parent.
     */
    @NotNull
    public View createView(@NotNull final ViewGroup parent);
}
