/*
 * Declares creation of a non-null boarding view for a given boarding stage.
 */
package com.taldevo.webphone.boarding.logic;

import com.taldevo.webphone.boarding.view.BaseBoardingView;

import org.jetbrains.annotations.NotNull;

public interface BoardingViewFactory2 {
    @NotNull
    BaseBoardingView createView(@NotNull BoardingStageStore.BoardingStage stage);
}
