/*
 * Contract for a mutable list of share items with per-item updates for bytes sent, timestamps,
 * speed snapshots and status. Some methods address an item by its id and others by its list
 * position.
 */
package com.taldevo.webphone.renriTro.data;

import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker;
import com.taldevo.webphone.renriTro.model.ShareItem;

import java.util.List;

public interface FeedStore {
    void setItems(List<ShareItem> itemList);
    List<ShareItem> getItems();
    void addItem(ShareItem item);
    void removeItem(ShareItem item);
    void removeAt(int index);
    void clear();
    /**
     * Looks the item up by id, not by list position.
     */
    void updateSize(int id, long sent);
    void updateTime(int id, long lastTimeStamp);
    void setMetrics(int shareId, TransferSpeedTracker.TransferSpeedSnapshot transferMetrics);
    /**
     * Looks the item up by list position, unlike updateSize and updateTime.
     */
    void updateItem(int index, ShareItem.ShareStatus status);
    void replaceItem(int index, ShareItem original);
}
