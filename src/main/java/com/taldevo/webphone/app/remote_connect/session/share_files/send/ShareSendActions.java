package com.taldevo.webphone.app.remote_connect.session.share_files.send;

import com.taldevo.webphone.app.main.base.ui.Presenter;
import com.taldevo.webphone.renriTro.model.ShareItem;
import org.jetbrains.annotations.NotNull;

/**
 * Presenter for sending shared items. addShareItem takes one non-null item per call, apart from
 * confirming, retrying or cancelling.
 */
public interface ShareSendActions extends Presenter {

    /**
     * store item to share.
     *
     * @param item - share item
     */
    void addShareItem(@NotNull ShareItem item);


    /**
     * Confirm share.
     */
    void confirmShare();

    /**
     * retry share.
     */
    void retryShare();

    /**
     * cancel share.
     */
    void cancelShare();
}
