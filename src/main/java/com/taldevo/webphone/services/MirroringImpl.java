package com.taldevo.webphone.services;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.common.services.input.accessibility.AccessibilityActions;
import com.taldevo.common.services.input.accessibility.AccessibilityInputController;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.NoResponse;
import com.taldevo.proto.rpc.services.mirroring.ClipItem;
import com.taldevo.proto.rpc.services.mirroring.DisplaySizeChangedEvent;
import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.LockScreenEvent;
import com.taldevo.proto.rpc.services.mirroring.Mirroring;
import com.taldevo.proto.rpc.services.mirroring.MirroringActionEvent;
import com.taldevo.proto.rpc.services.mirroring.MirroringPermissionState;
import com.taldevo.proto.rpc.services.mirroring.MirroringPermissionStateEvent;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.NavigateRequest;
import com.taldevo.proto.rpc.services.mirroring.PhysicalNavigationResponse;
import com.taldevo.proto.rpc.services.mirroring.RotationChangedEvent;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StartMirroringResponse;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;
import com.taldevo.webphone.utils.DeviceUtils;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.services.mirroring.controllers.InputController;
import com.taldevo.webphone.services.mirroring.view.MirroringView;
import com.taldevo.webphone.services.session.SessionService;

import java.util.ArrayList;

import kotlin.Unit;

import app.surface.ListenerSource;
import app.surface.LanguageSettingsProvider;
import device.Navigator;
import app.surface.ReadyNotifier;
import app.surface.Toggleable;

import video.InteractionController;
import video.VideoController;

/**
 * RPC service for mirroring. Nearly every entry point posts its work to the handler built from the
 * constructor's looper, so the callback fields and stopListeners are changed and read on that one
 * thread, in the order the calls arrived. copy, cut and selectAll run their feature check on the
 * caller's thread first, and selectAll also starts its action there.
 */
public class MirroringImpl extends Mirroring implements SessionService {
    private final static String LOG_TAG = "MirroringImpl";
    private InputController inputController;
    private InteractionController interactionController;
    private ReadyNotifier lockScreenListener;
    private Navigator navigator;
    private Toggleable orientationController;
    private ListenerSource screenPowerController;
    private LanguageSettingsProvider languageSettingsProvider;
    private AccessibilityInputController accessibilityInput;
    private final ClipboardManager clipboardManager;
    private RpcCallback<DisplaySizeChangedEvent> displaySizeCallback;
    private RpcCallback<MirroringActionEvent> mirroringActionCallback;
    private RpcCallback<MirroringPermissionStateEvent> permissionCallback;
    private RpcCallback<LockScreenEvent> lockScreenCallback;
    private RpcCallback<Empty> userActivityCallback;
    private MirroringView mirroringControlsView;
    private final Context context;
    private final FeatureFlags featureProvider;
    private VideoController videoController;
    private final Handler handler;

    /**
     * Not synchronized. It is only added to, removed from and walked by handler-posted code. A
     * listener that removes itself from onStop is therefore taken out after the loop finishes, not
     * while the loop is iterating.
     */
    private ArrayList<StopListener> stopListeners = new ArrayList<>();

    public MirroringImpl(
            final Context context,
            final Looper looper,
            final InputController inputController,
            final Navigator navigator,
            final Toggleable orientationController,
            final ListenerSource screenPowerController,
            final ReadyNotifier lockScreenListener,
            final LanguageSettingsProvider languageSettingsProvider,
            final VideoController videoController,
            final InteractionController interactionController,
            final MirroringView mirroringControlsView,
            final FeatureFlags featureProvider) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        handler = new Handler(looper);
        this.accessibilityInput = new AccessibilityInputController(context);

        this.inputController = inputController;
        this.navigator = navigator;
        this.orientationController = orientationController;
        this.screenPowerController = screenPowerController;
        this.videoController = videoController;
        this.interactionController = interactionController;
        this.lockScreenListener = lockScreenListener;
        this.languageSettingsProvider = languageSettingsProvider;
        this.context = context;
        this.featureProvider = featureProvider;
        this.mirroringControlsView = mirroringControlsView;
    }

    private void sendPhysicalNavigation(RpcCallback<PhysicalNavigationResponse> done) {
        Logger.debug(LOG_TAG, "hasPhysicalNavigation");
        done.run(PhysicalNavigationResponse.newBuilder()
                .setPhysicalNavigation(DeviceUtils.hasPhysicalNavigation(context))
                .build());
    }

    private void interruptPending(RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "interruptPendingAction");
        videoController.interruptPendingAction();
        done.run(Empty.getDefaultInstance());
    }

    private void handleKeyDown(KeyDownRequest request) {
        Logger.debug(LOG_TAG, "keyDown");
        inputController.keyDown(request);
    }

    private void handleKeyPress(KeyPressRequest request) {
        Logger.debug(LOG_TAG, "keyPress");
        inputController.keyPress(request);
    }

    private void handleKeyUp(KeyUpRequest request) {
        Logger.debug(LOG_TAG, "keyUp");
        inputController.keyUp(request);
    }

    private void openLanguageSettings(RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "launchLanguageSettings");
        languageSettingsProvider.launchLanguageSettings();
        done.run(Empty.getDefaultInstance());
    }

    private void handleMouse(MouseRequest request) {
        Logger.debug(LOG_TAG, "mouse");
        // Only DOWN wakes the screen, so moves and releases do not ask again.
        if (request.getType() == MouseRequest.Type.DOWN) {
            // Wake the screen when the user presses it
            screenPowerController.addListener(null);
        }

        inputController.mouse(request);
    }

    private void performNavigation(NavigateRequest request,
                                   RpcController controller,
                                   RpcCallback<Empty> done) {
        // An unknown value is reported through the controller and returns before the empty reply,
        // so done is not run on that path.
        switch (request.getNavigate()) {
            case BACK:
                navigator.back();
                break;
            case HOME:
                navigator.home();
                break;
            case RECENTS:
                navigator.recents();
                break;
            default:
                Logger.warn(LOG_TAG, "navigate() unrecognized navigation: " + request.getNavigate());
                controller.setFailed("unrecognized navigation: " + request.getNavigate());
                return;
        }
        done.run(Empty.getDefaultInstance());
    }

    private void handleNavigate(NavigateRequest request,
                                RpcController controller,
                                RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "navigate");
        runSafely(() -> performNavigation(request, controller, done), controller);
    }

    /**
     * A non-OK result fails the call with the result's name as the message and replies null.
     */
    private static void completeAccessibilityAction(final AccessibilityActions.ActionResult result, final RpcController controller, final RpcCallback<Empty> done) {
        if (result != AccessibilityActions.ActionResult.OK) {
            controller.setFailed(result.toString());
            done.run(null);
            return;
        }
        done.run(Empty.newBuilder().build());
    }

    /**
     * The accessibility result may arrive on any thread, so completion is moved back to the
     * handler.
     */
    private void postAccessibilityResult(final RpcController controller, final RpcCallback<Empty> done, AccessibilityActions.ActionResult result) {
        handler.post(() -> completeAccessibilityAction(result, controller, done));
    }

    /**
     * The text must be on the clipboard before the paste action runs, because that action pastes
     * whatever the clipboard holds. If setting the clip throws, the call fails and no paste is
     * attempted.
     */
    private void handlePaste(RpcController controller, ClipItem item, RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "paste");
        if (!isAccessibilitySupported(controller)) return;
        try {
            ClipData data = ClipData.newPlainText("label?", item.getText());
            clipboardManager.setPrimaryClip(data);
        } catch (Throwable t) {
            controller.setFailed("Failed to set clipboard: " + t.getMessage());
            done.run(null);

            return;
        }
        this.accessibilityInput.paste((result) -> postAccessibilityResult(controller, done, result));
    }

    private void setPermissionCallback(RpcCallback<MirroringPermissionStateEvent> changed) {
        Logger.debug(LOG_TAG, "registerEventOnCapturingPermissionRequired");
        this.permissionCallback = changed;
    }

    private void setDisplaySizeCallback(RpcCallback<DisplaySizeChangedEvent> changed) {
        Logger.debug(LOG_TAG, "registerEventOnDisplaySizeChanged");
        this.displaySizeCallback = changed;
    }

    private void setLockScreenCallback(RpcCallback<LockScreenEvent> done) {
        Logger.debug(LOG_TAG, "registerEventOnLockScreenStateChanged");
        this.lockScreenCallback = done;
    }

    private void setMirroringActionCallback(RpcCallback<MirroringActionEvent> done) {
        Logger.debug(LOG_TAG, "registerEventOnMirroringActionRequested");
        this.mirroringActionCallback = done;
    }

    private void setUserActivityCallback(RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "registerEventOnUserActivityDetected");
        this.userActivityCallback = done;
    }

    private void registerStopListener(StopListener sessionChanged) {
        stopListeners.add(sessionChanged);
    }

    private void handleScroll(ScrollRequest request) {
        Logger.debug(LOG_TAG, "scroll");
        inputController.scroll(request);
    }

    private static void completeSelectAll(AccessibilityActions.ActionResult result, RpcController controller, RpcCallback<Empty> done) {
        if (result != AccessibilityActions.ActionResult.OK) {
            controller.setFailed(result.toString());
            done.run(null);
            return;
        }
        done.run(Empty.newBuilder().build());
    }

    private void postSelectAll(RpcController controller, RpcCallback<Empty> done, AccessibilityActions.ActionResult result) {
        handler.post(() -> completeSelectAll(result, controller, done));
    }


    private void handleSendString(StringRequest request) {
        Logger.debug(LOG_TAG, "string");
        inputController.sendString(request);
    }

    /**
     * All listeners are wired before onSessionEvent is called. Video and interaction listeners
     * only post to the handler, so their events are handled in order with the RPC calls.
     */
    private void startSession(final SessionListener callback) {
        this.accessibilityInput.start();
        this.inputController.start();

        this.videoController.setOnPermissionDeniedListener(this::handleVideoPermissionDeniedAsync);
        this.videoController.setOnPermissionRequiredListener(this::handleVideoPermissionMaybeAsync);
        this.videoController.setOnPermissionMaybeRequiredListener(this::handleVideoPermissionRequiredAsync);
        this.videoController.setOnResolutionChangedListener(this::handleResolutionChange);
        this.interactionController.setOnUserActivityListener(this::handleLocalUserActivityAsync);

        this.lockScreenListener.addReadyListener(this::handleLockScreenRequest);
        callback.onSessionEvent();
    }

    private void requestStopAction() {
        sendMirroringAction(MirroringActionEvent.MirroringAction.STOP);
    }

    /**
     * A non-null exception means capture did not start. The client gets started=false, and nothing
     * else is started or shown. On success, screen power and interaction are started before the
     * screen is woken. NOT_REQUIRED is sent to the permission listener before the started=true
     * reply.
     */
    private void doStartMirroring(String exception, final RpcCallback<StartMirroringResponse> done) {
        Logger.debug(LOG_TAG, "startMirroring - post");

        if (exception != null) {
            done.run(StartMirroringResponse.newBuilder().setStarted(false).build());
            Logger.debug(LOG_TAG, "exception: " + exception);
            return;
        }

        mirroringControlsView.setOnStopListener(this::requestStopAction);

        screenPowerController.start();
        interactionController.start();
        screenPowerController.addListener(null);

        notifyPermissionState(MirroringPermissionState.NOT_REQUIRED);

        done.run(StartMirroringResponse.newBuilder().setStarted(true).build());

        Logger.debug(LOG_TAG, "dispatched done");
    }

    /**
     * Called by capture start on its own schedule; the rest of the start runs on the handler.
     */
    private Unit resumeStartMirroring(final RpcCallback<StartMirroringResponse> done,
                                      final String exception) {
        Logger.debug(LOG_TAG, "startMirroring - callback");

        handler.post(() -> doStartMirroring(exception, done));
        return null;
    }

    private void handleStartMirroring(final RpcCallback<StartMirroringResponse> done) {
        Logger.debug(LOG_TAG, "startMirroring");

        this.videoController.startCapture((exception) -> resumeStartMirroring(done, exception));
    }

    /**
     * Session-level stop. The capture stop result is ignored, and the other steps do not wait for
     * it. Unlike stopMirroring, this also stops accessibility, input and the lock screen listener,
     * and always notifies stop listeners.
     */
    private void handleStop() {
        videoController.stopCapture((error) -> ignoreStopError(error));
        screenPowerController.stop();
        interactionController.stop();

        this.accessibilityInput.stop();
        this.inputController.stop();
        lockScreenListener.stop();
        mirroringControlsView.hide();
        notifyStopListeners();
    }

    /**
     * Runs on the handler after the capture stop callback. The controls are hidden and screen
     * power and interaction are stopped even when stopping failed. Stop listeners and the reply
     * happen only on success. Input and accessibility keep running here; only handleStop shuts
     * those down.
     */
    private void doStopMirroring(final String exception, final RpcController controller, final RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "stopMirroring post");
        mirroringControlsView.hide();
        screenPowerController.stop();
        interactionController.stop();

        if (exception != null) {
            controller.setFailed(exception);
            return;
        }

        notifyStopListeners();
        done.run(Empty.getDefaultInstance());
        Logger.debug(LOG_TAG, "stopMirroring done");
    }

    /**
     * Called when capture stop completes; the cleanup runs on the handler.
     */
    private Unit resumeStopMirroring(final RpcController controller, final RpcCallback<Empty> done, final String exception) {
        Logger.debug(LOG_TAG, "stopMirroring resume task");

        handler.post(() -> doStopMirroring(exception, controller, done));
        return null;
    }

    /**
     * On false the failure is already set on the controller, and callers return without running
     * done.
     */
    private boolean isAccessibilitySupported(final RpcController controller) {
        if (!this.featureProvider.isAccessibilityServiceEnabled()) {
            controller.setFailed("Accessibility service isn't supported.");
            return false;
        }
        return true;
    }

    private void handleStopMirroring(final RpcController controller, final RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "stopMirroring");

        this.videoController.stopCapture((exception) -> resumeStopMirroring(controller, done, exception));
    }

    /**
     * Returns null when there is no clip, when the clip is empty, or when its first item has no
     * text. Only the first item is used; extra items are ignored.
     */
    private String readClipboardText() {
        if ((!clipboardManager.hasPrimaryClip())
                || clipboardManager.getPrimaryClip().getItemCount() == 0) {
            return null;
        }
        Logger.debug(LOG_TAG, "copy item count=" + clipboardManager.getPrimaryClip().getItemCount());
        CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
        return text == null ? null : text.toString();
    }

    private void toggleRotationNow(final RpcCallback<Empty> done) {
        orientationController.toggle();
        done.run(Empty.getDefaultInstance());
    }

    private void notifyStopListeners() {
        for (StopListener listener : stopListeners) {
            listener.onStop();
        }
    }

    private void handleToggleRotation(final RpcCallback<Empty> done, RpcController controller) {
        Logger.debug(LOG_TAG, "toggleRotation");
        runSafely(() -> toggleRotationNow(done), controller);
    }

    /**
     * Returns Unit so it can be passed as a Kotlin function-typed listener. The work itself is
     * moved to the handler thread.
     */
    private Unit handleLockScreenRequest() {
        handler.post(this::handleDisplayLocked);
        return Unit.INSTANCE;
    }

    private void handleTouch(TouchRequest request) {
        Logger.debug(LOG_TAG, "touch");
        // Only DOWN wakes the screen, so moves and releases do not ask again.
        if (request.getType() == TouchRequest.Type.DOWN) {
            // Wake the screen when the user presses it
            screenPowerController.addListener(null);
        }
        inputController.touch(request);
    }

    /**
     * Called from the video side; the report is moved to the handler thread.
     */
    private Unit handleResolutionChange() {
        handler.post(MirroringImpl.this::handleDisplayResolutionChanged);
        return Unit.INSTANCE;
    }

    private void unregisterStopListener(StopListener sessionChanged) {
        stopListeners.remove(sessionChanged);
    }

    private Unit handleLocalUserActivityAsync() {
        handler.post(MirroringImpl.this::handleLocalUserActivity);
        return Unit.INSTANCE;
    }

    private static Unit wakeupCallback(RpcCallback<Empty> done) {
        done.run(Empty.getDefaultInstance());
        return null;
    }


    private Unit handleVideoPermissionDeniedAsync() {
        Logger.debug(LOG_TAG, "handleVideoPermissionDenied");
        handler.post(MirroringImpl.this::notifyPermissionRejected);
        return Unit.INSTANCE;
    }

    /**
     * Unlike the wake done on touch, mouse down and start, this passes a listener. The reply goes
     * out only when screenPowerController invokes it.
     */
    private void handleWakeup(RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "wakeup");

        screenPowerController.addListener(() -> wakeupCallback(done));
    }

    private Unit handleVideoPermissionRequiredAsync() {
        Logger.debug(LOG_TAG, "handleVideoPermissionRequired");
        handler.post(MirroringImpl.this::notifyPermissionMaybeRequired);
        return Unit.INSTANCE;
    }


    /**
     * Puts the accessibility selection on the device clipboard, so the device clipboard matches
     * what is sent to the client. A null selection gives null here, and sendClipItem then reports
     * "no items to copy".
     */
    private String syncClipboardFromDevice() {
        String clipText = accessibilityInput.getSelectedText();
        clipboardManager.setPrimaryClip(ClipData.newPlainText("clip", clipText));
        return clipText;
    }

    private Unit handleVideoPermissionMaybeAsync() {
        Logger.debug(LOG_TAG, "handleVideoPermissionRequired");
        handler.post(MirroringImpl.this::notifyPermissionRequired);
        return Unit.INSTANCE;
    }

    /**
     * Order matters. The selection must be read before deleteSelectedText removes it, or the
     * returned text would be lost.
     */
    private String readAndClearClipboard() {
        final String text = syncClipboardFromDevice();
        accessibilityInput.deleteSelectedText();
        return text;
    }

    private void copyOnAndroid10(final RpcController controller, final RpcCallback<ClipItem> done) {
        String text = syncClipboardFromDevice();
        sendClipItem(text, controller, done);
    }

    /**
     * States sent before registerEventOnCapturingPermissionRequired has run are dropped, not
     * replayed later.
     */
    private void notifyPermissionState(MirroringPermissionState state) {
        Logger.debug(LOG_TAG, "notifyMirorringPermissionState: " + state);
        if (permissionCallback == null) {
            Logger.debug(LOG_TAG, "event is null");
            return;
        }

        Logger.debug(LOG_TAG, "dispatched");
        permissionCallback.run(MirroringPermissionStateEvent.newBuilder().setState(state).build());
    }

    /**
     * OK means the copy action put the selection on the clipboard, so read it back. Any other
     * result falls back to reading the selection through accessibility.
     */
    private void completeCopy(final AccessibilityActions.ActionResult result, final RpcController controller, final RpcCallback<ClipItem> done) {
        String text;
        if (result == AccessibilityActions.ActionResult.OK) {
            text = readClipboardText();
        } else {
            text = syncClipboardFromDevice();
        }
        sendClipItem(text, controller, done);
    }

    private void postCopy(final RpcController controller, final RpcCallback<ClipItem> done, AccessibilityActions.ActionResult result) {
        handler.post(() -> completeCopy(result, controller, done));
    }

    /**
     * Catches Exception so that a failure in a navigator or orientation call becomes an RPC
     * failure instead of escaping the handler's message loop. Errors that are not Exceptions still
     * propagate.
     */
    private void runSafely(Runnable runnable, RpcController controller) {
        try {
            runnable.run();
        } catch (Exception e) {
            controller.setFailed(e.getMessage());
        }
    }

    private void completeCut(final RpcController controller, final RpcCallback<ClipItem> done) {
        String text = readAndClearClipboard();
        sendClipItem(text, controller, done);
    }

    /**
     * Null text fails the call and replies null. An empty string is still sent as a valid item.
     */
    private void sendClipItem(String text, final RpcController controller, final RpcCallback<ClipItem> done) {
        if (text == null) {
            controller.setFailed("no items to copy");
            done.run(null);
            return;
        }
        ClipItem.Builder builder = ClipItem.newBuilder();
        builder.setText(text);
        done.run(builder.build());
    }

    /**
     * OK means the cut action already took the text off the screen and put it on the clipboard, so
     * only read it back. Otherwise, read the selection directly and delete it here, so the user
     * still sees a cut.
     */
    private void completeCutResult(AccessibilityActions.ActionResult result, final RpcController controller, final RpcCallback<ClipItem> done) {
        String text;
        if (result == AccessibilityActions.ActionResult.OK) {
            text = readClipboardText();
        } else {
            text = readAndClearClipboard();
        }
        sendClipItem(text, controller, done);
    }


    /**
     * Does nothing if no client has registered for mirroring actions.
     */
    private void sendMirroringAction(final MirroringActionEvent.MirroringAction action) {
        if (this.mirroringActionCallback != null) {
            this.mirroringActionCallback.run(MirroringActionEvent.newBuilder()
                    .setMirroringAction(action)
                    .build());
        }
    }

    private void postCut(final RpcController controller, final RpcCallback<ClipItem> done, AccessibilityActions.ActionResult result) {
        handler.post(() -> completeCutResult(result, controller, done));
    }

    /**
     * locked is always true here. secure is taken from lockScreenListener.isReady().
     */
    private void handleDisplayLocked() {
        Logger.debug(LOG_TAG, "handleDisplayLocked");

        if (lockScreenCallback == null) {
            Logger.debug(LOG_TAG, "handleDisplayLocked - no event registered");
            return;
        }

        lockScreenCallback.run(LockScreenEvent.newBuilder()
                .setLocked(true)
                .setSecure(lockScreenListener.isReady())
                .build());
    }

    /**
     * The size is read when the posted task runs, not when the change fires, so a burst of changes
     * reports the latest size each time. scale is always 1.0. The event is dropped if no one has
     * registered.
     */
    private void handleDisplayResolutionChanged() {
        if (displaySizeCallback == null) {
            return;
        }

        Size size = videoController.getDisplaySize();
        Logger.debug(LOG_TAG, "handleDisplayResolutionChanged, resolution: " + size);
        displaySizeCallback.run(
                DisplaySizeChangedEvent.newBuilder()
                        .setHeight(size.getHeight())
                        .setWidth(size.getWidth())
                        .setScale(1.0)
                        .build()
        );
    }

    /**
     * Activity that happens before a client registers is dropped, not queued.
     */
    private void handleLocalUserActivity() {
        Logger.debug(LOG_TAG, "handleLocalUserActivity");

        if (userActivityCallback == null) {
            Logger.debug(LOG_TAG, "handleLocalUserActivity - no event registered");
            return;
        }

        userActivityCallback.run(Empty.getDefaultInstance());
    }

    private void notifyPermissionRejected() {
        notifyPermissionState(MirroringPermissionState.REJECTED);
    }

    private void notifyPermissionMaybeRequired() {
        notifyPermissionState(MirroringPermissionState.MAYBE_REQUIRED);
    }

    private void notifyPermissionRequired() {
        notifyPermissionState(MirroringPermissionState.REQUIRED);
    }

    @Override
    public void copy(RpcController controller, Empty request, final RpcCallback<ClipItem> done) {
        Logger.debug(LOG_TAG, "copy");
        if (!isAccessibilitySupported(controller)) return;
        // From Android 10 on, read the selected text directly instead of using the copy action
        if (Build.VERSION.SDK_INT >= 29) {
            // The direct read runs on the handler, not on the caller's thread.
            this.handler.post(() -> copyOnAndroid10(controller, done));
        } else {
            this.accessibilityInput.copy((result) -> postCopy(controller, done, result));
        }
    }

    @Override
    public void cut(RpcController controller, Empty request, RpcCallback<ClipItem> done) {
        Logger.debug(LOG_TAG, "cut");
        if (!isAccessibilitySupported(controller)) return;
        // From Android 10 on, the selection is read and deleted directly, matching copy's Android
        // 10 path.
        if (Build.VERSION.SDK_INT >= 29) {
            this.handler.post(() -> completeCut(controller, done));
        } else {
            this.accessibilityInput.cut((result) -> postCut(controller, done, result));
        }
    }

    @Override
    public void registerEventOnRotationChanged(RpcController controller, Empty request, RpcCallback<RotationChangedEvent> done) {
    }

    @Override
    public void addSessionListener(final SessionListener callback) {
        // startSession runs on the handler even when this is called from another thread.
        handler.post(() -> startSession(callback));
    }

    @Override
    public void hasPhysicalNavigation(RpcController controller, Empty request, RpcCallback<PhysicalNavigationResponse> done) {
        this.handler.post(() -> sendPhysicalNavigation(done));
    }

    @Override
    public void interruptPendingAction(RpcController controller, Empty request, RpcCallback<Empty> done) {
        this.handler.post(() -> interruptPending(done));
    }

    /**
     * NoResponse calls never run done. Posting keeps key, mouse, touch, scroll and string events
     * in the order they arrived.
     */
    @Override
    public void keyDown(RpcController controller, KeyDownRequest request, RpcCallback<NoResponse> done) {
        this.handler.post(() -> handleKeyDown(request));
    }

    @Override
    public void keyPress(RpcController controller, KeyPressRequest request, RpcCallback<NoResponse> done) {
        this.handler.post(() -> handleKeyPress(request));
    }

    @Override
    public void keyUp(RpcController controller, KeyUpRequest request, RpcCallback<NoResponse> done) {
        this.handler.post(() -> handleKeyUp(request));
    }

    @Override
    public void launchLanguageSettings(RpcController controller, Empty request, RpcCallback<Empty> done) {
        this.handler.post(() -> openLanguageSettings(done));
    }

    @Override
    public void mouse(RpcController controller, MouseRequest request, RpcCallback<NoResponse> done) {
        this.handler.post(() -> handleMouse(request));
    }

    @Override
    public void navigate(RpcController controller, NavigateRequest request, RpcCallback<Empty> done) {
        this.handler.post(() -> handleNavigate(request, controller, done));
    }

    /**
     * Posted so that registration is ordered with notifyStopListeners on the same thread.
     */
    public void addStopListener(final StopListener callback) {
        handler.post(() -> registerStopListener(callback));
    }

    @Override
    public void paste(RpcController controller, ClipItem request, RpcCallback<Empty> done) {
        this.handler.post(() -> handlePaste(controller, request, done));
    }

    @Override
    public void registerEventOnCapturingPermissionRequired(RpcController controller, Empty request, RpcCallback<MirroringPermissionStateEvent> changed) {
        this.handler.post(() -> setPermissionCallback(changed));
    }

    @Override
    public void registerEventOnDisplaySizeChanged(RpcController controller, Empty request, RpcCallback<DisplaySizeChangedEvent> changed) {
        this.handler.post(() -> setDisplaySizeCallback(changed));
    }

    @Override
    public void registerEventOnLockScreenStateChanged(RpcController controller, Empty request, RpcCallback<LockScreenEvent> done) {
        this.handler.post(() -> setLockScreenCallback(done));
    }

    @Override
    public void registerEventOnMirroringActionRequested(RpcController controller, Empty request, RpcCallback<MirroringActionEvent> done) {
        handler.post(() -> setMirroringActionCallback(done));
    }

    @Override
    public void registerEventOnUserActivityDetected(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> setUserActivityCallback(done));
    }

    @Override
    public void scroll(RpcController controller, ScrollRequest request, RpcCallback<NoResponse> done) {
        this.handler.post(() -> handleScroll(request));
    }

    @Override
    public void selectAll(RpcController controller, Empty request, RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "selectAll");
        if (!isAccessibilitySupported(controller)) return;
        // The action starts on the caller's thread; only its result is moved to the handler.
        this.accessibilityInput.selectAll((result) -> postSelectAll(controller, done, result));
    }

    @Override
    public void sendString(RpcController controller, StringRequest request, RpcCallback<NoResponse> done) {
        this.handler.post(() -> handleSendString(request));
    }

    @Override
    public void startMirroring(RpcController controller, Empty request, RpcCallback<StartMirroringResponse> done) {
        this.handler.post(() -> handleStartMirroring(done));
    }

    @Override
    public void stop() {
        handler.post(this::handleStop);
    }

    @Override
    public void stopMirroring(RpcController controller, Empty request, RpcCallback<Empty> done) {
        this.handler.post(() -> handleStopMirroring(controller, done));
    }

    @Override
    public void teardownMirroring(RpcController controller, Empty request, RpcCallback<Empty> done) {
    }

    @Override
    public void toggleRotation(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> handleToggleRotation(done, controller));
    }

    @Override
    public void touch(RpcController controller, TouchRequest request, RpcCallback<NoResponse> done) {
        this.handler.post(() -> handleTouch(request));
    }

    @Override
    public void wakeup(RpcController controller, Empty request, RpcCallback<Empty> done) {
        this.handler.post(() -> handleWakeup(done));
    }

    public interface StopListener {
        void onStop();
    }

    private static Unit ignoreStopError(String error) {
        return null;
    }

    public void removeStopListener(final StopListener callback) {
        handler.post(() -> unregisterStopListener(callback));
    }
}
