package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.boarding.logic.BoardingStageStore.BoardingStage;
import com.taldevo.webphone.boarding.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stages done are kept across starts; a start resumes at the first stage not done. */
@RunWith(RobolectricTestRunner.class)
public class BoardingStageRulesTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void restartAfterADeniedPermissionShowsThePermissionStageAgain() throws Exception {
        BoardingFlow.signIn();
        BoardingFlow.done(BoardingStage.WELCOME);
        MainActivity first = BoardingFlow.launch().get();
        BoardingFlow.click(first, R.id.primary_button);
        BoardingFlow.answer(first, false, true);

        MainActivity second = BoardingFlow.launch().get();

        assertNotNull(BoardingFlow.stage(second).findViewById(R.id.primary_button));
        assertEquals(1, ((android.view.ViewGroup) second.findViewById(R.id.main_view)).getChildCount());
    }

    @Test
    public void welcomeDoneWithoutASessionIsShownAgain() throws Exception {
        BoardingFlow.signOut();
        BoardingFlow.done(BoardingStage.WELCOME);

        MainActivity activity = BoardingFlow.launch().get();

        assertNotNull(BoardingFlow.stage(activity).findViewById(R.id.boarding_txt_terms));
    }
}
