/*
 * Supplies the item listener for the feed renderer and the handler for actions found in links.
 */
package com.taldevo.webphone.renriTro.logic;

import com.taldevo.webphone.renriTro.view.FeedItemRenderer;
import com.taldevo.webphone.renriTro.view.detector.LinkActionHandler;

public interface RenriTroInteractions {
    FeedItemRenderer.FeedItemListener getMenuListener();

    LinkActionHandler getDetector();
}
