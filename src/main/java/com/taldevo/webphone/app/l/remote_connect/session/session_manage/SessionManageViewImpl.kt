package com.taldevo.webphone.app.l.remote_connect.session.session_manage

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactInfo
import com.hp.quickdrop.R
import com.taldevo.webphone.app.main.base.ui.Presenter
import com.taldevo.webphone.app.remote_connect.session.share_files.send.ShareItemBindCallback
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.view.FeedAdapter
import com.taldevo.webphone.renriTro.view.FeedFileRenderer
import com.taldevo.webphone.renriTro.view.FeedItemRenderer
import com.taldevo.webphone.renriTro.view.FeedTextRender
import com.taldevo.webphone.renriTro.view.detector.DetectorFactory
import com.taldevo.webphone.renriTro.view.note.ComposeNoteActivity
import com.taldevo.webphone.utils.launchInMain
import shareitems.ShareItemHolder
import thumbnails.ThumbnailLoaderFactory

/**
 * Session screen: the peer while connected, the sending progress, and the items the PC sent
 * (collapsed to a few until "view all").
 */
class SessionManageViewImpl(private var layoutInflater: LayoutInflater) : SessionManageView {
    private lateinit var view: View
    private lateinit var controller: SessionManageActions
    private lateinit var adapter: FeedAdapter

    override fun getInflater(): LayoutInflater = layoutInflater

    override fun setInflater(inflater: LayoutInflater) {
        layoutInflater = inflater
    }

    override fun setPresenter(presenter: Presenter) {
        controller = presenter as SessionManageActions
    }

    override fun createView(parent: ViewGroup): View {
        view = layoutInflater.inflate(R.layout.remote_connect_session_manage, parent, false)
        val loader = ThumbnailLoaderFactory.getInstance(view.context.applicationContext)
        val listener = object : FeedItemRenderer.FeedItemListener {
            override fun onCancel(shareItem: ShareItem?) {}
            // Opening an item saves it through the controller.
            override fun onOpen(context: Context, shareItem: ShareItem) {
                controller.shareItem(shareItem)
            }
            override fun onShare(context: Context, shareItem: ShareItem) {}
            override fun onDelete(shareItem: ShareItem) {}
            override fun onLongPress(context: Context, shareItem: ShareItem, view: View) {}
            override fun onDragStart(shareItem: ShareItem) {}
        }
        // Texts are drawn as the share feed draws them; "Read more" shows the whole text there too.
        val links = DetectorFactory.create(view.context, RenriTroFactory.createFeedDetector(view.context), true)
        adapter = FeedAdapter(
            view.context.applicationContext,
            emptyList(),
            FeedFileRenderer(loader, listener),
            FeedTextRender(links, listener, object : FeedTextRender.OnTextExpandListener {
                override fun onExpand(view: View, item: ShareItem) =
                    layoutInflater.context.startActivity(ComposeNoteActivity.createItemIntent(layoutInflater.context, item))
            }),
            ShareItemBindCallback()
        )
        view.findViewById<RecyclerView>(R.id.listItems).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SessionManageViewImpl.adapter
        }
        // The controller disconnects the session when the search is reopened.
        view.findViewById<View>(R.id.btnDisconnect).setOnClickListener { controller.openSearch() }
        view.findViewById<View>(R.id.btnShare).setOnClickListener { controller.openFiles() }
        view.findViewById<View>(R.id.btnViewAll).setOnClickListener { controller.showQrCode() }
        view.findViewById<View>(R.id.lytConnection).visibility = View.GONE
        view.findViewById<View>(R.id.lytConnecting).visibility = View.VISIBLE
        return view
    }

    override fun showProgress(progress: Int) {
        launchInMain { adapter.notifyItemChanged(progress) }
    }

    // Called with true while the list is collapsed.
    override fun setConnected(hasPhone: Boolean) {
        launchInMain {
            view.findViewById<TextView>(R.id.btnViewAll).apply {
                isActivated = !hasPhone
                setText(if (hasPhone) R.string.remote_session_view_all else R.string.remote_session_show_less)
            }
        }
    }

    override fun updateStatus(callSupport: Boolean, smsSupport: Int) {
        launchInMain {
            val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
            progressBar.progress = smsSupport
            view.findViewById<View>(R.id.lytConnecting).visibility =
                if (callSupport) View.VISIBLE else View.GONE
        }
    }

    override fun showSession(sessionName: ContactInfo) {
        launchInMain {
            view.findViewById<TextView>(R.id.txtContactName).text = sessionName.displayName
            sessionName.image?.let {
                view.findViewById<ImageView>(R.id.imgContact)
                    .setImageBitmap(BitmapFactory.decodeByteArray(it, 0, it.size))
            }
            view.findViewById<View>(R.id.lytConnection).visibility = View.VISIBLE
            view.findViewById<View>(R.id.lytConnecting).visibility = View.GONE
        }
    }

    // shareWindowFlag is the count of all items; "view all" shows when some are hidden.
    override fun showItems(items: List<ShareItemHolder>, shareWindowFlag: Int) {
        launchInMain {
            adapter.updateItems(items)
            view.findViewById<View>(R.id.imgListEmpty).visibility =
                if (items.isEmpty()) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.btnViewAll).visibility =
                if (shareWindowFlag > SessionManageController.COLLAPSED_ITEM_COUNT) View.VISIBLE else View.GONE
        }
    }
}
