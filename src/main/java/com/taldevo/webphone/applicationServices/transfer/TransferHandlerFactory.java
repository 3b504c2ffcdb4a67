/*
 * Builds the table that routes each TransferKind to the listener that handles its transfer events,
 * and picks the text transfer callback. createTransferHandlers runs up to three blocks chosen by
 * DeviceUtils transfer modes, each creating its own collaborators, then always maps Share to the
 * ShareIntentHandler. Because HashMap.put replaces existing entries, a later block overrides the
 * Feed, Default or Media listener an earlier one set when several modes are true. One
 * MediaFilePublisher and one ShareIntentHandler are created per call and reused by every listener
 * that needs them.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.Context;

import com.taldevo.common.services.storage.directory.StorageDirectoryProvider;
import com.taldevo.common.services.storage.files.MediaFilePublisher;
import com.taldevo.notification.AppNotificationChannel;
import com.taldevo.report.analytics.Analytics;
import com.taldevo.webphone.app.feature.storage.directory.DirectoryProvider;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.NotificationChannels;
import com.taldevo.webphone.rate_us.RateUsManager;
import com.taldevo.webphone.rate_us.RateUsPresenter;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.transfer.TransferFileStore;
import com.taldevo.webphone.services.transfer.TransferKind;
import com.taldevo.webphone.services.transfer.UploadCacheFactory;
import com.taldevo.webphone.renriTro.RenriTroFactory;
import com.taldevo.webphone.renriTro.data.CounterHolder;
import com.taldevo.webphone.renriTro.data.NotificationCounter;
import com.taldevo.webphone.renriTro.data.ShareItemRepository;
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroAnalytics;
import com.taldevo.webphone.renriTro.model.alert.AlertManager;
import com.taldevo.webphone.utils.DeviceUtils;

import analytics.AnalyticsHelper;
import app.surface.ListenerSource;

import java.util.HashMap;
import java.util.Map;

public class TransferHandlerFactory {

    /**
     * Each call builds fresh listeners. Kinds that no block fills are absent from the map, so
     * lookups for them return null.
     */
    public static Map<TransferKind, TransferFileListener> createTransferHandlers(Context context, ListenerSource screenController) {
        Map<TransferKind, TransferFileListener> handlers = new HashMap<>();
        // Flags and the counter holder are read once per call and used by every block below.
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(context);
        CounterHolder counterHolder = CounterHolder.getInstance(context);
        StorageDirectoryProvider directoryProvider = DirectoryProvider.INSTANCE.provide(context);
        MediaFilePublisher mediaFilePublisher = new MediaFilePublisher(context, directoryProvider);
        // Created up front because it backs the Share entry in every case and the Default entry
        // outside feed mode, so both keys can point at the same instance.
        ShareIntentHandler shareIntentHandler = new ShareIntentHandler(context, screenController);

        // In feed mode the notifier is built even when the feed flag is off. In that case this
        // block puts nothing, and Feed and Default are left to the later blocks.
        if (DeviceUtils.isFeedTransferMode()) {
            AppNotificationChannel transferNotificationChannel = NotificationChannels.getInstance(context).getTransferNotifications();
            NotificationCounter primaryCounter = counterHolder.getPrimaryCounter();
            TransferNotifier transferFileNotifier = new TransferNotifier(context, transferNotificationChannel, primaryCounter);
            if (featureFlags.isFeedEnabled()) {
                DefaultPairingStore appPairingStore = new DefaultPairingStore();
                ShareItemRepository shareItemRepository = RenriTroFactory.INSTANCE.createFeedData();
                AlertManager alertManager = AlertManager.getInstance();
                RateUsPresenter rateUsPresenter = RateUsManager.INSTANCE.getPresenter();
                TransferFileStore uploadFileCache = UploadCacheFactory.INSTANCE.createUploadCache(context);
                TransferItemProvider transferItemProvider = TransferItemProvider.INSTANCE;
                String deviceId = appPairingStore.getDeviceId();
                // TransferItemProvider caches mappers per device id, so every listener built for
                // the same non-null id works on the same mapper.
                TransferItemMapper transferItemRepository = transferItemProvider.getTransferItemRepository(deviceId);
                Analytics analytics = AnalyticsHelper.getAnalytics(context);
                RenriTroAnalytics renriTroAnalytics = new RenriTroAnalytics(analytics);
                TransferReporter transferReporter = AnalyticsHelper.getTransferReporter(context);
                FeedTransferFileListener feedTransferFileListener = new FeedTransferFileListener(shareItemRepository, mediaFilePublisher, transferFileNotifier, alertManager,
                        rateUsPresenter, uploadFileCache, transferItemRepository, renriTroAnalytics, transferReporter);
                // The same FeedTransferFileListener object serves both Feed and Default.
                handlers.put(TransferKind.Feed, feedTransferFileListener);
                handlers.put(TransferKind.Default, feedTransferFileListener);
            }
        } else {
            // Outside feed mode Default starts as the share handler, so Default uploads end in a
            // share intent unless a later block replaces the entry.
            handlers.put(TransferKind.Default, shareIntentHandler);
        }


        // add media gallery to this category if feature enabled
        if (DeviceUtils.isMediaTransferMode()) {
            // Each MediaTransferListener gets the result of its own createUploadCache call.
            TransferFileStore uploadFileCache2 = UploadCacheFactory.INSTANCE.createUploadCache(context);
            handlers.put(TransferKind.Media, new MediaTransferListener(mediaFilePublisher, uploadFileCache2));

            // With sending from the main page enabled, Feed and Default get two
            // ShareTransferHandler objects. They share the repository and mapper, but each takes a
            // reporter from a separate getTransferReporter call. Otherwise Default goes to a
            // second MediaTransferListener.
            if (featureFlags.isSendFileFromMainPageEnabled()) {
                DefaultPairingStore appPairingStore = new DefaultPairingStore();
                TransferItemProvider transferItemProvider = TransferItemProvider.INSTANCE;
                String deviceId = appPairingStore.getDeviceId();
                TransferItemMapper transferItemRepository = transferItemProvider.getTransferItemRepository(deviceId);
                ShareItemRepository shareItemRepository = RenriTroFactory.INSTANCE.createFeedData();
                TransferReporter transferReporter = AnalyticsHelper.getTransferReporter(context);

                handlers.put(TransferKind.Feed, new ShareTransferHandler(shareItemRepository, transferItemRepository, transferReporter));
                TransferReporter transferReporter2 = AnalyticsHelper.getTransferReporter(context);
                handlers.put(TransferKind.Default, new ShareTransferHandler(shareItemRepository, transferItemRepository, transferReporter2));
            } else {
                TransferFileStore uploadFileCache3 = UploadCacheFactory.INSTANCE.createUploadCache(context);
                handlers.put(TransferKind.Default, new MediaTransferListener(mediaFilePublisher, uploadFileCache3));

            }
        }

        // Combined mode runs last among the mode blocks, so when it is true its Media, Feed and
        // Default entries replace any set above. For example, with media mode and combined mode
        // both true, Default ends as this block's MediaTransferListener, not the listener the
        // media block put earlier.
        if (DeviceUtils.isCombinedTransferMode()) {
            // Rebuilds the full feed collaborator set on its own, without checking isFeedEnabled.
            DefaultPairingStore appPairingStore = new DefaultPairingStore();
            AppNotificationChannel transferNotificationChannel = NotificationChannels.getInstance(context).getTransferNotifications();
            NotificationCounter primaryCounter = counterHolder.getPrimaryCounter();
            TransferNotifier transferFileNotifier = new TransferNotifier(context, transferNotificationChannel, primaryCounter);
            ShareItemRepository shareItemRepository = RenriTroFactory.INSTANCE.createFeedData();
            AlertManager alertManager = AlertManager.getInstance();
            RateUsPresenter rateUsPresenter = RateUsManager.INSTANCE.getPresenter();
            TransferFileStore uploadFileCache = UploadCacheFactory.INSTANCE.createUploadCache(context);
            TransferItemProvider transferItemProvider = TransferItemProvider.INSTANCE;
            String deviceId = appPairingStore.getDeviceId();
            TransferItemMapper transferItemRepository = transferItemProvider.getTransferItemRepository(deviceId);
            Analytics analytics = AnalyticsHelper.getAnalytics(context);
            RenriTroAnalytics renriTroAnalytics = new RenriTroAnalytics(analytics);
            TransferReporter transferReporter = AnalyticsHelper.getTransferReporter(context);
            FeedTransferFileListener feedTransferFileListener = new FeedTransferFileListener(shareItemRepository, mediaFilePublisher, transferFileNotifier, alertManager,
                    rateUsPresenter, uploadFileCache, transferItemRepository, renriTroAnalytics, transferReporter);
            TransferFileStore uploadCache = UploadCacheFactory.INSTANCE.createUploadCache(context);
            handlers.put(TransferKind.Media, new MediaTransferListener(mediaFilePublisher, uploadCache));
            handlers.put(TransferKind.Feed, feedTransferFileListener);
            // Default is given a MediaTransferListener separate from the Media entry, with its own
            // cache call.
            handlers.put(TransferKind.Default, new MediaTransferListener(mediaFilePublisher, UploadCacheFactory.INSTANCE.createUploadCache(context)));
        }


        // Put after all mode blocks, so Share always maps to the ShareIntentHandler whatever the
        // modes.
        handlers.put(TransferKind.Share, shareIntentHandler);

        return handlers;
    }

    /**
     * Returns a TextTransferHandler backed by the feed repository and a notifier when the feed
     * flag is on, else a NoOpTextTransferCallback. The notifier is constructed in both cases.
     */
    public static TextTransferCallback createTransferManager(Context aContext) {
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(aContext);
        AppNotificationChannel transferNotificationChannel = NotificationChannels.getInstance(aContext).getTransferNotifications();
        CounterHolder counterHolder = CounterHolder.getInstance(aContext);
        TransferNotifier transferFileNotifier = new TransferNotifier(aContext, transferNotificationChannel, counterHolder.getPrimaryCounter());

        if (featureFlags.isFeedEnabled()) {
            ShareItemRepository shareItemRepository = RenriTroFactory.INSTANCE.createFeedData();
            return new TextTransferHandler(shareItemRepository, transferFileNotifier);
        }
        return new NoOpTextTransferCallback();
    }
}
