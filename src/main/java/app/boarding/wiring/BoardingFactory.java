/*
 * Builds the boarding presenter from the application context and registers it for session events.
 * createBoardingLogic creates a few collaborators once and hands each to more than one consumer.
 * The same feature flags and setup permissions go to the presenter and to the stages provider. The
 * same pairing store and session task go to the presenter and to the pairing manager.
 * createSessionStore is public and also supplies the setup permissions used here, and the
 * presenter is added as a session listener only after it is fully constructed.
 */
package app.boarding.wiring;

import android.content.Context;

import app.permissions.Analytics;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper;
import com.taldevo.webphone.boarding.logic.BoardingContracts;
import com.taldevo.webphone.boarding.logic.BoardingPresenterImpl;
import com.taldevo.webphone.boarding.logic.BoardingStageStore;
import com.taldevo.webphone.boarding.logic.DefaultStagesProvider;
import com.taldevo.webphone.main.DialogFactory;
import com.taldevo.webphone.pairing.WebLinkUriProcessor;
import com.taldevo.webphone.reporting.CloudReportingConfigurator;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.pairing.PairingManagerImpl;
import com.taldevo.webphone.session.Executable;
import com.taldevo.webphone.session.SessionManagerFactory;
import com.taldevo.webphone.session.SessionTaskFactory;
import com.taldevo.webphone.settings.LinkRouterFactory;
import com.taldevo.webphone.setup.SetupPermissions;
import com.taldevo.webphone.utils.NetworkChangeChecker;

public class BoardingFactory {
    public static BoardingContracts.BoardingPresenter createBoardingLogic(Context context) {
        // Dependencies get the application context, so none of them keeps a reference to the
        // caller's possibly shorter-lived context.
        Context appContext = context.getApplicationContext();
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(context.getApplicationContext());
        // createSessionStore calls getApplicationContext itself, so passing appContext here gives
        // the same result as passing the original context.
        SetupPermissions setupPermissions = createSessionStore(appContext);
        Executable boardingTask = SessionTaskFactory.INSTANCE.createSessionTask(context);
        DefaultPairingStore pairingStore = new DefaultPairingStore();
        BoardingPresenterImpl presenter = new BoardingPresenterImpl(
                appContext,
                new WebLinkUriProcessor(new ServiceSessionController(appContext)),
                LinkRouterFactory.INSTANCE.createRouter(appContext),
                Analytics.createAnalytics(appContext),
                new NetworkChangeChecker(appContext),
                setupPermissions,
                new DefaultStagesProvider(appContext, featureFlags, setupPermissions),
                PairingManagerImpl.getInstance(pairingStore, boardingTask),
                new AnonymousAuthHelper(appContext),
                featureFlags,
                new BoardingStageStore(appContext),
                pairingStore,
                new DialogFactory(),
                new CloudReportingConfigurator(),
                boardingTask);
        // Session events clear the presenter's connecting state when a connect ends.
        SessionManagerFactory.getInstance().addListener(presenter);
        return presenter;
    }

    public static SetupPermissions createSessionStore(Context context) {
        Context applicationContext = context.getApplicationContext();
        return new SetupPermissions(applicationContext, FeatureFlagsAccessor.get(applicationContext));
    }
}
