/*
 * Builds the session services, keyed by their implementation class, and groups them into a primary
 * set and a secondary set by procedure type. createServicesByProcedure is the entry point. It
 * fetches the file-transfer thread, creates one download handler and one upload handler, and
 * passes the same pair to both sets, so transfer signaling and the transfer data service work on
 * the same objects. Most primary services are given the looper of the thread named "General",
 * while SMS, mirroring and foreground transfer signaling ask for threads under their own names. A
 * missing permission manager aborts the whole build.
 */
package com.taldevo.webphone.services.session;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.taldevo.common.services.controllers.factory.ControllerComponents;
import com.taldevo.common.services.controllers.factory.ControllerFactory;
import com.taldevo.common.services.mirroring.factory.MirroringComponents;
import com.taldevo.common.services.mirroring.factory.MirroringComponentsFactory;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.common.services.storage.StorageProvider;
import com.taldevo.companion.CompanionDeviceProvider;
import com.taldevo.diagnostics.apps.AppsRegistry;
import com.taldevo.diagnostics.device.DeviceManager;
import com.taldevo.servicemanager.ServiceManager;
import com.taldevo.setup.SetupProvider;
import com.taldevo.utils.DisplayHelper;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.transfer.TransferHandlerFactory;
import com.taldevo.webphone.applicationServices.transfer.TransferHandlerProvider;
import com.taldevo.webphone.applicationServices.transfer.TransferItemProvider;
import com.taldevo.webphone.services.AppsServiceImpl;
import com.taldevo.webphone.services.CallLogServiceImpl;
import com.taldevo.webphone.services.ContactsServiceImpl;
import com.taldevo.webphone.services.DeviceInfoServiceImpl;
import com.taldevo.webphone.services.ExceptionHandlerFactory;
import com.taldevo.webphone.services.ExtendedFeaturesService;
import com.taldevo.webphone.services.MediaStorageMetaDataImpl;
import com.taldevo.webphone.services.MirroringImpl;
import com.taldevo.webphone.services.NotificationsImpl;
import com.taldevo.webphone.services.OnboardingServiceImpl;
import com.taldevo.webphone.services.PolicyImpl;
import com.taldevo.webphone.services.ReportingImpl;
import com.taldevo.webphone.services.SmsServiceImpl;
import com.taldevo.webphone.services.StorageDataSource;
import com.taldevo.webphone.services.TransferDataServiceImpl;
import com.taldevo.webphone.services.TransferSignalingImpl;
import com.taldevo.webphone.services.feedback.FeedbackActivityLauncher;
import com.taldevo.webphone.services.feedback.FeedbackHandler;
import com.taldevo.webphone.services.feedback.FeedbackServiceImpl;
import com.taldevo.webphone.services.hotspot.HotspotController;
import com.taldevo.webphone.services.mirroring.view.MirroringControlsFactory;
import com.taldevo.webphone.services.notifications.NotificationFilterRules;
import com.taldevo.webphone.services.notifications.PackageNotificationDataProvider;
import com.taldevo.webphone.services.notifications.logic.NotificationQueueFactory;
import com.taldevo.webphone.services.notifications.logic.NotificationSender;
import com.taldevo.webphone.services.onboarding.model.OnboardingFlow;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.policy.PolicyStateHolder;
import com.taldevo.webphone.services.sms.logic.CacheMuteStore;
import com.taldevo.webphone.services.sms.logic.SmsPushSender;
import com.taldevo.webphone.services.transfer.HandlerHolder;
import com.taldevo.webphone.services.transfer.IdGenerator;
import com.taldevo.webphone.services.transfer.TransferItemFactory;
import com.taldevo.webphone.services.transfer.delete.DeleteFileFactory;
import com.taldevo.webphone.services.transfer.download.DownloadManager;
import com.taldevo.webphone.services.transfer.download.DownloadProcessor;
import com.taldevo.webphone.services.transfer.download.DownloadStreamHandler;
import com.taldevo.webphone.services.transfer.download.DownloadTaskFactory;
import com.taldevo.webphone.services.transfer.download.FileDownloadStateRepository2;
import com.taldevo.webphone.services.transfer.download.FileDownloadStateRepositoryProvider;
import com.taldevo.webphone.services.transfer.metrics.TransferMetricsRegistry;
import com.taldevo.webphone.services.transfer.upload.ChunkWriter;
import com.taldevo.webphone.services.transfer.upload.UploadHandler;
import com.taldevo.webphone.services.transfer.upload.UploadHandlerFactory;
import com.taldevo.webphone.services.transfer.upload.UploadManager;
import com.taldevo.webphone.services.transfer.upload.UploadStateProvider;
import com.taldevo.webphone.services.wifi.WifiServiceImpl;
import com.taldevo.webphone.setup.SetupPermissions;
import com.taldevo.webphone.renriTro.RenriTroFactory;
import com.taldevo.webphone.utils.ServiceStateHolder;
import com.taldevo.webphone.reporting.CloudReportingConfigurator;

import app.permissions.Analytics;
import app.factory.HotspotControllerFactory;
import app.factory.MirroringControllerFactory;
import callbacks.CallbackRegistry;
import hardware.HardwareStatsProviderFactory;
import mirroring.MirroringApi;

import java.util.HashMap;

import kotlinx.coroutines.GlobalScope;

/**
 * Factory for creation session services.
 */

class SessionServiceFactory {

    /**
     * Maps each procedure type to its services, which are keyed by implementation class; the
     * subclass gives this nested generic type a single name.
     */
    static class ProcedureServiceMap extends HashMap<ProcedureType, HashMap<Class, SessionService>> {

    }

    private final Context context;
    /**
     * Supplies the handler threads, looked up by name, whose loopers the services are given.
     */
    private final ServiceStateHolder threadProvider;
    private final MirroringApi mirroringProvider;

    SessionServiceFactory(Context context, ServiceStateHolder threadProvider, MirroringApi mirroringProvider) {
        this.context = context;
        this.threadProvider = threadProvider;
        this.mirroringProvider = mirroringProvider;
    }

    /**
     * Primary holds the full service set; Secondary holds only the transfer data service.
     */
    enum ProcedureType {
        Primary,
        Secondary
    }

    /**
     * Builds the primary set. The download and upload managers come from the caller so the same
     * objects can also back the secondary set, and transferLooper is the file-transfer thread's
     * looper.
     */
    private HashMap<Class, SessionService> createServices(MirroringApi mirroringProvider,
                                                          DownloadManager downloadManager,
                                                          UploadManager uploadManager,
                                                          Looper transferLooper) {
        // Only ExtendedFeaturesService receives this hotspot controller.
        HotspotController controller = HotspotControllerFactory.create(context);
        HashMap<Class, SessionService> services = new HashMap<>();
        PermissionManager permissionManager = ServiceManager.getInstance().getService(PermissionManager.class);
        // Without a registered permission manager no service set is built; the exception
        // propagates out of createServicesByProcedure.
        if (permissionManager == null) {
            throw new IllegalArgumentException("permission manager ");
        }
        // Initialized here, before the contacts, call log, SMS and onboarding services that
        // receive it are constructed.
        permissionManager.initialize();
        // Most services below are given this one thread's looper.
        HandlerThread handlerThread = threadProvider.getThread("General");
        DeviceManager deviceManager = DeviceManager.Companion.obtain(context);
        services.put(ContactsServiceImpl.class, new ContactsServiceImpl(context, permissionManager, handlerThread.getLooper()));
        // Notifications get separate publish and remove queues from the factory, along with the
        // filter rules for this app's package.
        NotificationsImpl service = new NotificationsImpl(context, NotificationFilterRules.getInstance(context.getPackageName()), PackageNotificationDataProvider.getInstance(), NotificationQueueFactory.createPublishQueue(context), NotificationQueueFactory.createRemoveQueue(context), handlerThread.getLooper());
        services.put(NotificationsImpl.class, service);
        services.put(AppsServiceImpl.class, new AppsServiceImpl(context, AppsRegistry.INSTANCE, handlerThread.getLooper()));
        services.put(CallLogServiceImpl.class, new CallLogServiceImpl(context, permissionManager, handlerThread.getLooper()));
        services.put(DeviceInfoServiceImpl.class, new DeviceInfoServiceImpl(context, new HardwareStatsProviderFactory().create(context), deviceManager, handlerThread.getLooper()));
        // Media storage metadata gets a dispatcher built on the general looper plus a storage data
        // source, an exception handler and the global coroutine scope.
        services.put(MediaStorageMetaDataImpl.class, new MediaStorageMetaDataImpl(DispatcherFactory.INSTANCE.createDispatcher(handlerThread.getLooper()), new StorageDataSource(StorageProvider.getInfoProvider(context), StorageProvider.getObserver(context)), new ExceptionHandlerFactory("MediaStorageMetaDataImp", null), GlobalScope.INSTANCE));

        // SMS uses a thread named after its class, and its push sender builds on a fresh default
        // pairing store.
        services.put(SmsServiceImpl.class, new SmsServiceImpl(context, permissionManager, new SetupProvider(context), new CacheMuteStore(), new SmsPushSender(context, new NotificationSender(new DefaultPairingStore())), threadProvider.getThread(SmsServiceImpl.class.getSimpleName()).getLooper()));

        // The mirroring controllers, the mirroring components and the mirroring service all share
        // this dedicated thread's looper.
        Looper looper = threadProvider.getThread(MirroringImpl.class.getSimpleName()).getLooper();
        // The same components later supply the screen power controller to transfer handling,
        // so mirroring and transfers draw it from one source.
        ControllerComponents controllers = ControllerFactory.INSTANCE.create(context, looper);
        MirroringComponents components = MirroringComponentsFactory.INSTANCE.create(looper, controllers, mirroringProvider);
        MirroringControlsFactory mirroringControlsFactory = new MirroringControlsFactory(context);
        // Takes navigation, orientation and language settings from the controllers, and video,
        // interaction, lock-screen and screen-power parts from the mirroring components.
        MirroringImpl mirroringService = new MirroringImpl(context,
                looper,
                MirroringControllerFactory.create(context),
                controllers.getNavigator(),
                controllers.getOrientationController(),
                components.getScreenPowerController(),
                components.getLockScreenListener(),
                controllers.getLanguageSettingsProvider(),
                components.getVideoController(),
                components.getInteractionController(),
                mirroringControlsFactory.createControlsView(),
                FeatureFlagsAccessor.get(context));

        services.put(MirroringImpl.class, mirroringService);
        // Reads the mirroring service back from the map, so it must be put there first; the lookup
        // returns the instance created just above.
        services.put(ExtendedFeaturesService.class, new ExtendedFeaturesService(context, controller, (MirroringImpl) services.get(MirroringImpl.class), handlerThread.getLooper()));
        DefaultPairingStore paringdataStore = new DefaultPairingStore();
        // This identifier keys the upload, download and transfer-item repositories, so all three
        // are fetched for the same device identifier.
        String deviceId = paringdataStore.getDeviceId();
        FileDownloadStateRepository2 downloadStateRepository = FileDownloadStateRepositoryProvider.INSTANCE.getRepository(deviceId);
        // Transfer signaling works with two loopers: the file-transfer one from the caller and one
        // from a thread named with an fg_ prefix.
        TransferSignalingImpl transferService = new TransferSignalingImpl(context,
                transferLooper,
                threadProvider.getThread("fg_" + TransferSignalingImpl.class.getSimpleName()).getLooper(),
                uploadManager,
                downloadManager,
                new TransferHandlerProvider(context, components.getScreenPowerController()),
                TransferHandlerFactory.createTransferManager(context),
                Analytics.getFileTransferReporter(context),
                TransferMetricsRegistry.INSTANCE,
                new CallbackRegistry(),
                new DeleteFileFactory().createDeleteFileTask(context.getApplicationContext(), 106),
                IdGenerator.INSTANCE,
                HandlerHolder.INSTANCE.getHandler(),
                new TransferItemFactory(UploadStateProvider.INSTANCE.getRepository(deviceId),
                        downloadStateRepository,
                        RenriTroFactory.INSTANCE.createFeedData(),
                        TransferItemProvider.INSTANCE.getTransferItemRepository(deviceId)),
                FeatureFlagsAccessor.get(context));
        services.put(TransferSignalingImpl.class, transferService);
        Class<OnboardingServiceImpl> onboardingClass = OnboardingServiceImpl.class;
        // One flags object is shared by the permissions setup, the onboarding flow and the
        // feedback handler built below.
        FeatureFlags flags = FeatureFlagsAccessor.get(context);
        SetupPermissions permissions = new SetupPermissions(context, flags);
        // The onboarding flow is obtained through getOrCreateInstance, so repeated builds may
        // reuse an existing flow rather than create a new one.
        services.put(onboardingClass, new OnboardingServiceImpl(handlerThread.getLooper(), OnboardingFlow.Companion.getOrCreateInstance(context, flags, permissions), permissionManager));
        services.put(PolicyImpl.class, new PolicyImpl(PolicyStateHolder.INSTANCE, handlerThread.getLooper()));
        services.put(WifiServiceImpl.class, new WifiServiceImpl(handlerThread.getLooper()));
        FeedbackHandler handler = new FeedbackHandler(context,
                new FeedbackActivityLauncher(context),
                CompanionDeviceProvider.getInstance(context.getApplicationContext()),
                flags,
                new DisplayHelper());
        FeedbackServiceImpl feedbackService = new FeedbackServiceImpl(handlerThread.getLooper(), handler);
        services.put(FeedbackServiceImpl.class, feedbackService);
        // Reporting is added only when reporting sync is enabled, so callers cannot assume every
        // primary set contains ReportingImpl.
        if (flags.isReportingSyncEnabled()) {
            services.put(ReportingImpl.class, new ReportingImpl(handlerThread.getLooper(), context, new CloudReportingConfigurator()));
        }
        return services;
    }

    /**
     * Builds the secondary set, which holds only the transfer data service, running on the
     * file-transfer looper.
     */
    private HashMap<Class, SessionService> createTransferServices(DownloadProcessor downloadManager, ChunkWriter uploadManager, Looper transferLooper) {
        HashMap<Class, SessionService> services = new HashMap<>();
        services.put(TransferDataServiceImpl.class, new TransferDataServiceImpl(transferLooper, downloadManager, uploadManager));
        return services;
    }

    /**
     * Entry point for a session: both sets are built in one call from one transfer thread and one
     * pair of transfer handlers.
     */
    ProcedureServiceMap createServicesByProcedure() {
        ProcedureServiceMap map = new ProcedureServiceMap();
        // One file-transfer looper is passed to both sets, so primary transfer signaling and
        // secondary data handling are given the same thread.
        HandlerThread transferThread = threadProvider.getThread("FileTransfer");
        Looper transferLooper = transferThread.getLooper();
        // Each handler is passed under two types. The download handler goes to the primary set as
        // a DownloadManager and to the secondary set as a DownloadProcessor. The upload handler
        // goes as an UploadManager and as a ChunkWriter.
        DownloadStreamHandler downloadStreamHandler = DownloadTaskFactory.INSTANCE.createDownloadTask(context);
        UploadHandler uploadHandler = UploadHandlerFactory.INSTANCE.createUploadHandler(context);
        // The primary set is built first, so a missing permission manager fails before the
        // secondary set is created.
        HashMap<Class, SessionService> primaryServices = createServices(mirroringProvider, downloadStreamHandler, uploadHandler, transferLooper);
        map.put(ProcedureType.Primary, primaryServices);
        map.put(ProcedureType.Secondary, createTransferServices(downloadStreamHandler, uploadHandler, transferLooper));
        return map;
    }
}
