package com.taldevo.webphone.renriTro.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hp.quickdrop.R
import com.taldevo.webphone.applicationServices.NotificationBuilders
import com.taldevo.webphone.applicationServices.NotificationType
import com.taldevo.webphone.boarding.view.MainActivity
import com.taldevo.webphone.databinding.ActivityRenriTroBinding
import com.taldevo.webphone.permissions.request.ActivityPermissionRequester
import com.taldevo.webphone.renriTro.RenriTroFactory as RenriTroModule
import com.taldevo.webphone.renriTro.logic.RenriTroController
import com.taldevo.webphone.renriTro.logic.RenriTroFactory
import com.taldevo.webphone.renriTro.logic.RenriTroScreen
import com.taldevo.webphone.renriTro.logic.ShareItemCreator
import com.taldevo.webphone.renriTro.logic.analytics.ShareSource
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.model.alert.AlertModel
import com.taldevo.webphone.renriTro.view.note.ComposeNoteActivity
import com.taldevo.webphone.session.PeerNameRepositoryProvider
import com.taldevo.webphone.session.SessionManagerFactory
import com.taldevo.webphone.settings.SettingsActivity
import com.taldevo.webphone.utils.IntentUriReader
import shareintent.ShareIntentParser
import shareitems.ShareItemHolder

/**
 * The share feed: the timeline of texts and files passed between the phone and the paired PC.
 * The controller is bound while the screen is started; its callbacks may arrive on any thread, so
 * every view change is posted to the main thread. RenriTroScreen.setProgress is met by the
 * Activity's own final setProgress.
 */
class RenriTroActivity : AppCompatActivity(), RenriTroScreen, FeedTextRender.OnTextExpandListener {

    private lateinit var binding: ActivityRenriTroBinding
    private lateinit var controller: RenriTroController
    private lateinit var adapter: FeedAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var dialogs: SimpleDialogController
    private lateinit var alertPresenter: AlertPresenter
    /**
     * A share that started the feed waits for the feed's first load, which the controller runs on
     * its executor; handed over before it, the shared items were inserted and timed while the load
     * rebuilt the list and armed the expiry timers.
     */
    private var startShare: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRenriTroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sessionManager = SessionManagerFactory.getInstance()
        controller = RenriTroFactory().create(
            this,
            sessionManager,
            this,
            ActivityPermissionRequester(this, this),
            lifecycleScope
        )

        adapter = RenriTroModule.createFeedView(this, controller, this)
        adapter.listener = object : FeedAdapter.ItemsChangedListener {
            override fun onItemsChanged(items: List<ShareItemHolder>?) {
                controller.removeItems(items)
            }
        }
        layoutManager = LinearLayoutManager(this)
        binding.listItems.layoutManager = layoutManager
        binding.listItems.adapter = adapter

        // The banner for network and transfer alerts sits on top of the list.
        val alertView = layoutInflater.inflate(R.layout.alert_msg_view, binding.listContainer, false)
        alertView.visibility = View.GONE
        binding.listContainer.addView(alertView)
        alertPresenter = AlertPresenter(alertView)
        dialogs = SimpleDialogController(this)

        lifecycle.addObserver(
            SessionIndicatorViewController(
                this,
                binding.glowConnectRing,
                binding.peerName,
                PeerNameRepositoryProvider.createPeerNameRepository(this),
                sessionManager
            )
        )

        binding.btnSendText.setOnClickListener { controller.onResume() }
        binding.btnSendFile.setOnClickListener { controller.onPause() }
        binding.btnTakePhoto.setOnClickListener { controller.dismissAlert() }
        binding.btnShareSelected.setOnClickListener { controller.onStart() }
        binding.btnRemoveSelected.setOnClickListener { controller.onRefresh() }
        binding.btnSelectModeClose.setOnClickListener { controller.clearAll() }
        binding.settingsBtn.setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        binding.scrollBadge.setOnClickListener { scrollToTop() }

        handleNotificationIntent(intent)
        // A recreated feed (rotation) keeps its intent, whose share was already taken.
        if (savedInstanceState == null) startShare = intent
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)
        handleShareIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        controller.bindView(this)
    }

    override fun onStop() {
        controller.refresh()
        super.onStop()
    }

    override fun onBackPressed() {
        controller.clearAll()
    }

    private fun handleNotificationIntent(intent: Intent?) {
        val type = intent?.getSerializableExtra(NotificationBuilders.NOTIFICATION_TYPE_EXTRA) as? NotificationType
        controller.setAccount(type)
    }

    /**
     * Files another app shares into the feed (ACTION_SEND / SEND_MULTIPLE; Android hands their
     * streams over as clip data) are sent like picked ones; a shared text like a typed one.
     */
    private fun handleShareIntent(intent: Intent?) {
        if (intent?.action != Intent.ACTION_SEND && intent?.action != Intent.ACTION_SEND_MULTIPLE) return
        val items = ShareIntentParser(applicationContext, ShareItemCreator(), IntentUriReader(applicationContext)).parse(intent)
        if (items.isNotEmpty()) {
            controller.shareItems(items, ShareSource.SHARE)
        } else {
            controller.openAnalyticsEvent(intent.getStringExtra(Intent.EXTRA_TEXT), ShareSource.SHARE)
        }
    }

    private fun ui(action: () -> Unit) = runOnUiThread(action)

    override fun onExpand(view: View, item: ShareItem) {
        startActivity(ComposeNoteActivity.createItemIntent(this, item))
    }

    override fun showError(error: ErrorMapper.ErrorStatus?) = ui {
        error ?: return@ui
        Toast.makeText(this, ErrorMapper.getMessageResId(error), Toast.LENGTH_LONG).show()
    }

    /**
     * A failed item is sent again; any other item is opened in the app that handles its type.
     */
    override fun showItem(item: ShareItem) = ui {
        if (item.status.state == ShareItem.ShareStatus.State.ERROR) {
            controller.onItemClicked(item)
        } else {
            RenriTroModule.createFeedUseCase(applicationContext).saveFile(item)
        }
    }

    override fun appendItems(items: ArrayList<ShareItemHolder>, clear: Boolean) {
        val snapshot = ArrayList(items)
        ui {
            adapter.updateItems(snapshot)
            if (clear) {
                layoutManager.scrollToPosition(0)
            }
            startShare?.let {
                startShare = null
                handleShareIntent(it)
            }
        }
    }

    override fun onRefreshComplete() = ui { finish() }

    override fun onSelectionChanged(selectedItemsSize: Int) = ui {
        if (selectedItemsSize >= 0) {
            adapter.notifyItemChanged(selectedItemsSize)
        }
    }

    /**
     * Shares the selected files with another app.
     */
    override fun showItems(items: List<ShareItem>) = ui {
        if (items.isEmpty()) return@ui
        val uris = ArrayList(items.map { Uri.parse(it.content) })
        RenriTroModule.createFeedUseCase(applicationContext).shareFiles(this, uris)
    }

    /**
     * Tells why an item failed; a file too big for the current connection says so.
     */
    override fun updateItem(item: ShareItem, b: Boolean) = ui {
        val message = when {
            b -> ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.FILE_TOO_BIG_RELAY)
            else -> item.status.error?.errorText ?: 0
        }
        if (message != 0) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun setCount(count: Int) = ui {
        binding.selectModeAmount.text = count.toString()
    }

    override fun setSelectedCount(count: Int) = ui {
        binding.scrollBadge.setBadgeAmount(count)
    }

    override fun scrollToTop() = ui {
        binding.emptyListContainer.visibility = View.GONE
        binding.listItems.scrollToPosition(0)
    }

    /**
     * True switches the top bar to the selection bar.
     */
    override fun setEmptyState(state: Boolean) = ui {
        binding.selectModeContainer.visibility = if (state) View.VISIBLE else View.GONE
        binding.lytBar.visibility = if (state) View.INVISIBLE else View.VISIBLE
        binding.lytSend.visibility = if (state) View.GONE else View.VISIBLE
        binding.selectModeAmount.text = "0"
    }

    override fun showEmptyView() = ui {
        binding.emptyListContainer.visibility = View.VISIBLE
    }

    /**
     * The rows' selection state changed as a whole, so all of them are drawn again.
     */
    override fun showLoading() = ui {
        adapter.notifyDataSetChanged()
    }

    /**
     * The feed cannot be shown (signed out, missing permissions or unpaired): back to boarding.
     */
    override fun hideLoading() = ui {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Removes the selected items, given by their content.
     */
    override fun showWarnings(fileItems: List<String>) {
        val repository = RenriTroModule.createFeedData()
        val selected = repository.items.filter { it.content in fileItems }
        if (selected.isNotEmpty()) {
            RenriTroModule.createFeedUseCase(applicationContext).deleteItems(selected)
        }
    }

    override fun showAlert(alertType: AlertModel.AlertType) = ui {
        when (alertType) {
            AlertModel.AlertType.STORAGE_PERMISSION_NOT_GRANTED,
            AlertModel.AlertType.CAMERA_PERMISSION_NOT_GRANTED -> dialogs.showDialog(AlertModel.createAlert(alertType))
            else -> alertPresenter.update(AlertModel.createAlert(alertType), true)
        }
    }

    override fun hideAlert(alertType: AlertModel.AlertType) = ui {
        alertPresenter.update(AlertModel.createAlert(alertType), false)
    }

    override fun displayAlert(alertType: AlertModel.AlertType) = showAlert(alertType)

    override fun dismissAlert(alertType: AlertModel.AlertType) = hideAlert(alertType)

    /**
     * Sent when the session connects, so an alert of this type no longer applies.
     */
    override fun showAlertNow(alertType: AlertModel.AlertType) = hideAlert(alertType)
}
