/*
 * Single activity that hosts the share-files flow and acts as its navigator, swapping the draft
 * and send pages in one container. onCreate builds the container and the intent parser, shows the
 * cached contact if there is one, and opens SEND when share items are cached, or DRAFT when they
 * are not. File picking is asynchronous: pickFiles keeps the callback, and onActivityResult parses
 * the returned intent and passes the items to it. Policy handling starts in onStart and stops in
 * onStop.
 */
package com.taldevo.webphone.app.remote_connect.session.share_files

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.utils.IntentFactory
import com.taldevo.webphone.R.id as ViewIds
import com.taldevo.webphone.app.main.base.ui.ViewContainer
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.DraftFilesView
import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.DraftPresenter
import com.taldevo.webphone.app.remote_connect.session.share_files.send.SendFilesView
import com.taldevo.webphone.app.remote_connect.session.share_files.send.ShareSendActions
import com.taldevo.webphone.app.remote_connect.session.share_files.send.ShareSendPresenter
import com.taldevo.webphone.services.policy.PolicyStateHolder
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.data.SessionRenriTroState
import com.taldevo.webphone.renriTro.logic.RenriTroItemActions
import com.taldevo.webphone.renriTro.logic.ShareItemCreator
import com.taldevo.webphone.renriTro.logic.ShareItemFactory
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.utils.IntentUriReader
import com.taldevo.webphone.utils.launchInMain
import app.contacts.ContactInfo
import app.intent.IntentParser
import app.dialog2.PolicyController
import shareintent.ShareIntentParser

class ShareFilesActivity : AppCompatActivity(), ShareFilesNavigator {
    private lateinit var viewContainer: ViewContainer

    private lateinit var shareItemListIntentHandler: IntentParser<List<ShareItem>>

    private lateinit var feedUriProvider: ShareItemFactory

    private lateinit var feedItemActions: RenriTroItemActions

    /**
     * Only the latest picker callback is kept, and each pickFiles call replaces it.
     */
    private var filesCallback: ((List<ShareItem>) -> Unit)? = null

    private lateinit var policyLifeCycle: PolicyController

    override fun pickFiles(filesCallback: (List<ShareItem>) -> Unit) {
        this.filesCallback = filesCallback
        // The request code sends the result to the matching branch in onActivityResult.
        startActivityForResult(IntentFactory.createPickFileIntent("*/*"), REQUEST_CODE_SEND_FILES)
    }

    override fun showPage(page: ShareFilesNavigator.Page) {
        when (page) {
            ShareFilesNavigator.Page.DRAFT -> {
                // Each call builds a new view and presenter, so no page state survives a switch.
                viewContainer.set(
                    DraftFilesView(
                        layoutInflater,
                    ),
                    DraftPresenter(
                        this,
                        RemoteConfig
                    )
                )
            }
            ShareFilesNavigator.Page.SEND -> {
                viewContainer.set(
                    SendFilesView(
                        layoutInflater,
                    ),
                    createSendPresenter()
                )
            }
        }
    }

    override fun goBack() {
        onBackPressed()
    }

    override fun performItemAction(shareItem: ShareItem) {
        feedItemActions.saveFile(shareItem)
    }

    /**
     * Each SEND page gets its own SessionRenriTroState and feed data.
     */
    private fun createSendPresenter(): ShareSendActions {
        return ShareSendPresenter(
            this,
            RemoteConfig,
            feedData = RenriTroFactory.createFeedData(),
            policy = PolicyStateHolder,
            renriTroState = SessionRenriTroState()
        )
    }

    /**
     * A result whose request code is not REQUEST_CODE_SEND_FILES is logged and otherwise ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log(TAG, "onActivityResult $requestCode $resultCode")
        when (requestCode) {
            REQUEST_CODE_SEND_FILES -> {
                // A cancelled picker or a missing intent still invokes the callback, with an empty
                // list.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Relies on onCreate having set the parser, since results are delivered after
                    // the activity is created.
                    val items = shareItemListIntentHandler.parse(data)

                    Logger.log(TAG, "send files result, size: ${items.size}")
                    filesCallback?.invoke(items)
                } else {
                    filesCallback?.invoke(emptyList())
                }
            }
        }
    }
    private fun showSession(contact: ContactInfo) {
        // Runs on the main thread, which the view updates and the Glide target need.
        launchInMain {
            findViewById<AppCompatTextView>(ViewIds.txtContactName).text = contact.displayName
            // The placeholder shows while the contact image loads, and the image is cropped to a
            // circle.
            Glide
                .with(applicationContext)
                .load(contact.image)
                .transform(CircleCrop())
                .placeholder(R.drawable.ic_default_contact)
                .into(findViewById<ImageView>(ViewIds.imgContact))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_files)
        val viewContainerView = this.findViewById<android.widget.FrameLayout>(ViewIds.lytContainer)
        // Must exist before showPage, which puts the page into this container.
        viewContainer = ViewContainer(viewContainerView)

        feedUriProvider = ShareItemCreator()
        feedItemActions = RenriTroFactory.createFeedUseCase(applicationContext)
        val uriReader = IntentUriReader(applicationContext)
        // The parser turns a picker result intent into ShareItems, using the item creator and the
        // URI reader.
        shareItemListIntentHandler = ShareIntentParser(applicationContext, feedUriProvider, uriReader)
        val cachedCameraState = RemoteConfig.cachedState

        if (cachedCameraState != null) {
            Logger.log("ShareFilesController", "set contact")
            showSession(cachedCameraState)
        }

        // Without pending share items the draft is shown, otherwise the send page
        if (RemoteConfig.cachedShareItems == null) {
            showPage(ShareFilesNavigator.Page.DRAFT)
        } else {
            showPage(ShareFilesNavigator.Page.SEND)
        }
        // Assigned in onCreate and used first in onStart, which comes after onCreate.
        policyLifeCycle = PolicyController()

        findViewById<ImageView>(ViewIds.btnBack).setOnClickListener { goBack() }
    }

    override fun onResume() {
        super.onResume()
        Logger.log(TAG, "onResume")
    }

    override fun onStart() {
        super.onStart()
        // Policy handling runs only while the activity is started and is stopped in onStop.
        policyLifeCycle.start(layoutInflater, this)
    }

    override fun onStop() {
        super.onStop()
        policyLifeCycle.stop()
    }

    companion object {
        const val TAG = "ShareFilesActivity"
        private const val REQUEST_CODE_SEND_FILES = 102
    }
}
