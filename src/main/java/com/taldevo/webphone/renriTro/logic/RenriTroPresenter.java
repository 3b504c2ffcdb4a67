/*
 * Turns feed item gestures into controller calls. Before opening or removing a non-text item, it
 * checks that the item's file is still usable. When that check fails, the item is marked as
 * errored in the shared feed repository. The link handler is built once from the same item
 * actions, while the item listener is created anew on each call.
 */
package com.taldevo.webphone.renriTro.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.taldevo.webphone.renriTro.RenriTroFactory;
import com.taldevo.webphone.renriTro.data.ShareItemRepository;
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.view.FeedItemMenu;
import com.taldevo.webphone.renriTro.view.FeedItemRenderer;
import com.taldevo.webphone.renriTro.view.detector.FeedSnapAction;
import com.taldevo.webphone.renriTro.view.detector.LinkActionHandler;

import androidx.annotation.NonNull;

public class RenriTroPresenter implements RenriTroInteractions {
    private static final String TAG = "k";
    /**
     * Used for the item menu and, through the link handler, for actions found in links.
     */
    private RenriTroItemActions itemActions;
    private RenriTroController2 feedController;
    private ShareFileHelper shareItemUtils;
    private LinkActionHandler detector;

    public RenriTroPresenter(RenriTroItemActions feedItemActions, RenriTroController2 controller,
                              ShareFileHelper fileUtils) {
        this.itemActions = feedItemActions;
        this.feedController = controller;
        this.shareItemUtils = fileUtils;
        // The link handler is given the same item actions that the menu uses.
        this.detector = new FeedSnapAction(feedItemActions);
    }

    /**
     * Returns true only for a non-text item with non-empty content whose file check passes. Text
     * items and empty content return false. The file check can mark the item as errored as a side
     * effect.
     */
    private boolean isItemBlocked(final ShareItem shareItem) {
        if (shareItem.getType() == ShareItem.ItemType.TEXT) {
            return false;
        }

        if (TextUtils.isEmpty(shareItem.getContent())) {
            return false;
        }

        return !reportMissingFile(shareItem);
    }

    private void showItemMenu(Context context, ShareItem item, View itemView) {
        // A new menu object is created for each press. It shares the presenter's item actions and
        // controller.
        new FeedItemMenu(itemActions, feedController).showMenu(context, item, itemView);
    }

    // Marks the item as failed in the feed when its file is missing; returns true in that case.
    private boolean reportMissingFile(final ShareItem shareItem) {
        // Text items have no file, so they never get an error status.
        if (shareItem.getType() == ShareItem.ItemType.TEXT) {
            return false;
        }

        // If deleteRenriTroItemFile returns false, the item is given an ERROR status with the
        // FILE_DOES_NOT_EXIST type and the message resource mapped for it.
        if (!shareItemUtils.deleteRenriTroItemFile(shareItem)) {
            // The repository comes from the factory singleton rather than a field, and is looked
            // up again on each failure.
            ShareItemRepository feed = RenriTroFactory.INSTANCE.createFeedData();
            ShareItem.ShareStatus errorStatus =
                new ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0,
                    new ShareItem.ShareStatus.ShareError(
                        ShareItem.ShareStatus.ShareError.ErrorType.FILE_DOES_NOT_EXIST,
                        ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.FILE_DOES_NOT_EXIST)));
            // The status update is addressed by the item's position, which is looked up from its
            // local id.
            int idx = feed.indexOfItemId(shareItem.getLocalId());
            feed.updateStatus(idx, errorStatus);
            return true;
        }

        return false;
    }

    @Override
    public LinkActionHandler getDetector() {
        return detector;
    }

    @Override
    public FeedItemRenderer.FeedItemListener getMenuListener() {
        // Each call returns a new listener that closes over this presenter's controller and file
        // check.
        return new FeedItemRenderer.FeedItemListener() {
            // Opens an item only if it passes the file check and is idle. Failing either check
            // does nothing.
            @Override
            public void onOpen(final @NonNull Context context, final @NonNull ShareItem shareItem) {
                Log.d(TAG, "OnClicked " + shareItem.toString());
                if (!isItemBlocked(shareItem)) {
                    return;
                }

                if (!shareItem.isIdle()) {
                    return;
                }

                feedController.openItemAction(shareItem);
            }

            // Transferring or pending items go to the controller's openItem. Errored items show
            // the menu. Items in any other state are ignored.
            @Override
            public void onCancel(ShareItem item) {
                Log.d(TAG, "onCenterActionClicked " + item.toString());

                if (item.isTransferring() || item.isPending()) {
                    feedController.openItem(item);
                    return;
                }

                if (item.getStatus().getState() == ShareItem.ShareStatus.State.ERROR) {
                    feedController.showMenu(item);
                }
            }

            // Asks the controller to remove the item, but only when it passes the same file check
            // used for opening.
            @Override
            public void onShare(final @NonNull Context context, final @NonNull ShareItem shareItem) {
                Log.d(TAG, "onLongClicked " + shareItem.toString());
                if (!isItemBlocked(shareItem)) {
                    return;
                }

                feedController.removeItem(shareItem);
            }

            // Shows the item menu for text items only.
            @Override
            public void onLongPress(@NonNull Context context, @NonNull ShareItem item,
                                    @NonNull View itemView) {
                Log.d(TAG, "OnMenuClicked " + item.toString());
                // Items of any other type return here without a menu.
                if (item.getType() != ShareItem.ItemType.TEXT) {
                    return;
                }

                reportMissingFile(item);
                showItemMenu(context, item, itemView);
            }

            // Forwards to the controller as a selection of the item.
            @Override
            public void onDelete(final @NonNull ShareItem shareItem) {
                feedController.onItemSelected(shareItem);
            }

            // Forwards to the controller's deleteItem.
            @Override
            public void onDragStart(@NonNull ShareItem shareItem) {
                feedController.deleteItem(shareItem);
            }
        };
    }

}
