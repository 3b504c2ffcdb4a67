/*
 * Callback run when a share item at a list position is bound to its RecyclerView holder.
 */
package com.taldevo.webphone.renriTro.view;

import androidx.recyclerview.widget.RecyclerView;

import com.taldevo.webphone.renriTro.model.ShareItem;

import org.jetbrains.annotations.NotNull;

public interface FeedItemListener {
    void onBindItem(@NotNull ShareItem item, int position, @NotNull RecyclerView.ViewHolder holder);
}
