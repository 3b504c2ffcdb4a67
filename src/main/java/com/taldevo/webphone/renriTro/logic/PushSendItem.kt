/*
 * Tells the paired device about pending share items through a push request and reports the outcome
 * to the loader's callback. The counts come from every pending item in the repository, not only
 * the list passed in. The body text comes from the notification counter, which is added to, read
 * and then reset. The callback gets true on success and false on most failures, but some failure
 * codes end without any callback.
 */
package com.taldevo.webphone.renriTro.logic

import android.content.Context
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.signal.SignalException
import com.taldevo.signal.model.PairingRequest
import com.taldevo.webphone.backend.SignalApi
import com.taldevo.webphone.services.notifications.logic.NotificationSender
import com.taldevo.webphone.setup.SetupCallback
import com.taldevo.webphone.renriTro.data.NotificationCounter
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.model.DeviceInfo
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.model.ShareMessage
import com.taldevo.webphone.utils.DeviceInfoUtils

class PushSendItem(private val context: Context, private val shareItemRepository: ShareItemRepository, private val messageText: NotificationCounter, private val errorHandler: NotificationSender, private val feedExpirationConfig: FeedExpirationConfig) : ShareItemsLoader {

    companion object {
        private const val TAG = "PushSendItem"
        private const val sendFileTextKey = "push_send_file_text"
    }

    override fun loadItems(listItems: List<ShareItem>, sendItemCallback: ShareItemsLoader.ItemsLoadedListener) {
        // An empty list returns before any request is made, and the callback is never called.
        if (listItems.isEmpty()) {
            Logger.warn(TAG, "Empty list sent for push notifications")
            return
        }

        val appName = context.getString(R.string.app_name)

        val allUnreadItems = shareItemRepository.items.filter { it.isPending }
        val sendTextCount: Int = allUnreadItems.count { item -> item.type == ShareItem.ItemType.TEXT }
        // Every pending item that is not TEXT counts as a file: with 5 pending items, 2 of them
        // text, that gives 2 texts and 3 files.
        val sendPhotoCount = allUnreadItems.size - sendTextCount
        val sequence = System.currentTimeMillis()

        // The counter must be increased before getMessage builds the body and reset only after it,
        // or the body would leave out these items.
        messageText.add(sendTextCount + sendPhotoCount)
        Logger.debug(TAG, "Sending push sequence " + sequence + " with: " + sendTextCount + "texts and " + sendPhotoCount + " files")

        val deviceInfo = DeviceInfo(
                DeviceInfoUtils.getModel(),
                DeviceInfoUtils.getManufacturer()
        )

        val payloadObject = ShareMessage(deviceInfo, true, sendTextCount, sendPhotoCount, sequence)

        val req = PairingRequest()
                .setType(sendFileTextKey)
                .setTitle(appName)
                .setBody(messageText.getMessage())
                .setPayload(payloadObject.toJson())

        if (feedExpirationConfig.isExpirationEnabled) {
            // The expiration is converted to seconds: 90000 ms gives a timeout of 90.0.
            req.setTimeoutSeconds((feedExpirationConfig.expirationMillis / 1000).toDouble())
        }

        messageText.reset()

        SignalApi.pair(context, req, object : SetupCallback<Void> {

            override fun onSuccess(bodyData: Void?, responseCode: Int, headers: Map<String, List<String>>?) {
                Logger.debug(TAG, "publishNotificationAsync success: $responseCode")
                sendItemCallback.onItemsLoaded(listItems, true)
            }

            override fun onFailure(err: SignalException, responseCode: Int, headers: Map<String, List<String>>?) {
                Logger.error(TAG, "publishNotificationAsync failure: $responseCode", err)
                // If the error handler takes the code, or the code is 404, no callback fires. A
                // 503 or any other code reports failure.
                if (errorHandler.handleError(responseCode)) {
                    return
                }
                if (responseCode == 404) {
                    Logger.warn(TAG, "not found")
                    return
                }
                if (responseCode == 503) {
                    Logger.warn(TAG, "push service is unavailable")
                }
                sendItemCallback.onItemsLoaded(listItems, false)
            }
        })
    }
}
