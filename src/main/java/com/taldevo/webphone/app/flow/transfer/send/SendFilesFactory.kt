/*
 * Builds the send-files controller for a fragment. It creates three picker launchers for camera,
 * gallery and file storage, all sharing one ShareItemCreator. It then adds permission,
 * feature-flag, feed, validation, analytics, session and network helpers and passes everything to
 * a SendFilesController. Call create only while the fragment is attached, because requireContext
 * and requireActivity throw IllegalStateException otherwise.
 */
package com.taldevo.webphone.app.flow.transfer.send

import androidx.fragment.app.Fragment
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.permissions.request.ActivityPermissionRequester
import com.taldevo.webphone.session.SessionManagerFactory
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.data.SessionRenriTroState
import com.taldevo.webphone.renriTro.logic.FeedManagerFactory
import com.taldevo.webphone.renriTro.logic.ShareItemCreator
import com.taldevo.webphone.renriTro.logic.validators.ShareValidators
import com.taldevo.webphone.renriTro.utils.ShareItemPickerLauncher
import com.taldevo.webphone.utils.NetworkChangeChecker
import com.taldevo.webphone.utils.file.picker.CameraPickerLauncher
import com.taldevo.webphone.utils.file.picker.FilePickerLauncher
import com.taldevo.webphone.utils.file.picker.GalleryPickerLauncher

object SendFilesFactory {

    fun create(fragment: Fragment): TransferSendActions {
        // The application context is used for every helper below, so none of them keeps a
        // reference to the fragment's activity through this value.
        val context = fragment.requireContext().applicationContext
        // This single ShareItemCreator instance is given to all three pickers.
        val shareItemFactory = ShareItemCreator()
        val takePhotoPicker = ShareItemPickerLauncher(
            context,
            shareItemFactory,
            CameraPickerLauncher(context, fragment)
        )
        val pickPhotoPicker = ShareItemPickerLauncher(
            context,
            shareItemFactory,
            GalleryPickerLauncher(fragment)
        )
        val pickFilesPicker = ShareItemPickerLauncher(
            context,
            shareItemFactory,
            FilePickerLauncher(fragment)
        )

        // This is the only helper that receives the activity and the fragment themselves rather
        // than the application context.
        val permissionRequester = ActivityPermissionRequester(fragment.requireActivity(), fragment)
        val featureFlags = FeatureFlagsAccessor.get(context)
        val requiredPermissions = SetupPermissions(context, featureFlags)

        val shareItemRepository = RenriTroFactory.createFeedData()
        // Each create call builds a new SessionRenriTroState, so controllers from separate calls
        // never share this validator state.
        val shareValidator = ShareValidators.createValidators(context, SessionRenriTroState())
        val analyticsReporter = RenriTroFactory.createAnalytics(context)
        val feedManager = FeedManagerFactory.create( context)
        val sessionManager = SessionManagerFactory.getInstance()
        val networkChangeChecker = NetworkChangeChecker(context)

        // The three pickers have the same type, so the compiler would not catch them being
        // swapped; keep them in camera, gallery, file order.
        return SendFilesController(
            takePhotoPicker,
            pickPhotoPicker,
            pickFilesPicker,
            permissionRequester,
            requiredPermissions,
            shareItemRepository,
            shareValidator,
            analyticsReporter,
            feedManager,
            sessionManager,
            networkChangeChecker
        )
    }
}
