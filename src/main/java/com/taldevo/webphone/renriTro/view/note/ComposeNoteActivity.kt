package com.taldevo.webphone.renriTro.view.note

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import com.taldevo.webphone.databinding.ComposeNoteBinding
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.logic.note.NoteController
import com.taldevo.webphone.renriTro.logic.note.NoteHolder
import com.taldevo.webphone.renriTro.logic.note.NotePresenter
import com.taldevo.webphone.renriTro.logic.note.NoteView
import com.taldevo.webphone.renriTro.logic.note.ShareItemNotePresenter
import com.taldevo.webphone.renriTro.model.ShareItem

/**
 * Writes a new note for the feed, or shows a received text item in full (read only) when started
 * with EXTRA_ITEM_ID. A sent note comes back to the caller under EXTRA_TEXT.
 */
class ComposeNoteActivity : AppCompatActivity(), NoteView {

    companion object {
        const val EXTRA_TEXT = "com.taldevo.webphone.renriTro.view.note.EXTRA_TEXT"
        const val EXTRA_ITEM_ID = "com.taldevo.webphone.renriTro.view.note.EXTRA_ITEM_ID"

        fun createItemIntent(context: Context, item: ShareItem): Intent =
            Intent(context, ComposeNoteActivity::class.java).putExtra(EXTRA_ITEM_ID, item.localId)
    }

    private lateinit var binding: ComposeNoteBinding
    private lateinit var controller: NoteController
    private var shownItem: ShareItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        controller = if (intent.hasExtra(EXTRA_ITEM_ID)) {
            val repository = RenriTroFactory.createFeedData()
            shownItem = repository.findItemById(intent.getIntExtra(EXTRA_ITEM_ID, -1))
            ShareItemNotePresenter(intent.getIntExtra(EXTRA_ITEM_ID, -1), repository)
        } else {
            NotePresenter(NoteHolder.instance)
        }

        binding.btnBack.setOnClickListener { controller.clear() }
        binding.btnSend.setOnClickListener { controller.save() }
        binding.itemMenu.setOnClickListener { anchor ->
            shownItem?.let {
                NoteItemMenu(RenriTroFactory.createFeedUseCase(applicationContext), this).showMenu(this, it, anchor)
            }
        }
        controller.attach(this)
        // Registered after attach so the note shown there is not written back as an edit.
        binding.editNote.doAfterTextChanged { controller.updateText(it?.toString() ?: "") }
    }

    /**
     * Back acts like the close button, so no empty draft is left for the feed to reopen.
     */
    override fun onBackPressed() {
        controller.clear()
    }

    override fun onDestroy() {
        controller.detach()
        super.onDestroy()
    }

    override fun showNote(text: String, urlDetected: Boolean) {
        binding.editNote.setText(text)
        binding.editNote.setSelection(binding.editNote.length())
    }

    override fun showFeedItem(item: ShareItem) {
        shownItem = item
    }

    override fun showEmptyState() {
        binding.editNote.setText("")
    }

    override fun getText(): String = binding.editNote.text?.toString() ?: ""

    /**
     * Ends the screen: a text is the note to send, null closes it with nothing sent.
     */
    override fun showTitle(text: String?) {
        if (text != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_TEXT, text))
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.itemMenu.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * True while the note can be edited.
     */
    override fun setLoading(loading: Boolean) {
        binding.editNote.isEnabled = loading
    }

    override fun setSendEnabled(enabled: Boolean) {
        binding.btnSend.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
