package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.onboarding.BtAddressRequest;
import com.taldevo.proto.rpc.services.onboarding.OnboardingState;
import com.taldevo.proto.rpc.services.onboarding.OnboardingStep;
import com.taldevo.proto.rpc.services.onboarding.OnboardingStepState;
import com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse;
import com.taldevo.proto.rpc.services.onboarding.StateChangedEvent;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.services.onboarding.model.OnboardingChoice;
import com.taldevo.webphone.services.onboarding.model.OnboardingFlow;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;
import com.taldevo.webphone.services.onboarding.model.StepEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class OnboardingServiceTest extends LiveSessionBase {

    @Test
    public void pcFollowsAndDrivesTheStepsAndGivesItsBtAddress() throws Exception {
        OnboardingFlow.Companion.setInstance(null);
        connect();
        OnboardingFlow flow = OnboardingFlow.Companion.getInstance();

        OnboardingStepsResponse steps = pc.call("onboarding.Onboarding.getOnboardingSteps", Empty.getDefaultInstance(), OnboardingStepsResponse.parser());
        assertTrue(steps.getStepsList().contains(OnboardingStep.ContactsStep));
        BlockingQueue<StateChangedEvent> changes = events("onboarding.Onboarding.registerEventOnStateChanged",
                Empty.getDefaultInstance(), StateChangedEvent.parser());
        pc.call("onboarding.Onboarding.getOnboardingSteps", Empty.getDefaultInstance(), OnboardingStepsResponse.parser());
        flow.setCurrentStep(OnboardingStep2.CONTACTS_STEP);
        StateChangedEvent change = next(changes);
        assertEquals(OnboardingStep.ContactsStep, change.getCurrentStep());
        assertEquals(steps.getStepsCount(), change.getStatesCount());

        CompletableFuture<StepEntry> fromPc = new CompletableFuture<>();
        flow.addListener(fromPc::complete);
        pc.call("onboarding.Onboarding.stateChanged", StateChangedEvent.newBuilder().addStates(OnboardingState.newBuilder()
                .setStep(OnboardingStep.StorageStep).setState(OnboardingStepState.Accepted)).build(), Empty.parser());
        StepEntry page = await(fromPc);
        assertEquals(OnboardingStep2.STORAGE_STEP, page.getStep());
        assertEquals(OnboardingChoice.Accepted, page.getState());

        pc.call("onboarding.Onboarding.setBtAddress", BtAddressRequest.newBuilder().setAddress("00:11:22:AA:BB:CC").build(), Empty.parser());
        assertEquals("00:11:22:AA:BB:CC", AppPreferences.getBtCompanionAddress(app));
    }

    @Test
    public void pcGetsAReplyToAStateChangeWithNoStates() throws Exception {
        connect();
        assertEquals(Empty.getDefaultInstance(), pc.call("onboarding.Onboarding.stateChanged", StateChangedEvent.getDefaultInstance(), Empty.parser()));
    }
}
