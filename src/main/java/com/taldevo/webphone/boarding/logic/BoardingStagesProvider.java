/*
 * Supplies the ordered list of boarding stages that the presenter walks through.
 */
package com.taldevo.webphone.boarding.logic;

import java.util.List;

public interface BoardingStagesProvider {
    List<BoardingStageStore.BoardingStage> getStages();
}
