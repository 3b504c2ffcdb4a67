/*
 * Edits one note kept in a NoteHolder for an attached view. Typed text goes straight to the
 * holder. save, share and a clear on empty input all empty the holder and show the text, or null,
 * as the view's title.
 */
package com.taldevo.webphone.renriTro.logic.note

class NotePresenter constructor(private val noteRepository: NoteHolder) : NoteController {

    private var view: NoteView? = null

    override fun attach(view: NoteView) {
        this.view = view

        view.apply {
            setLoading(true)
            setSendEnabled(true)
            setProgressVisible(false)
            noteRepository.text?.let {
                showNote(it, true)
            }
        }

        // This runs after the view is filled, so a missing note shows nothing but is stored as
        // empty text from then on.
        if (noteRepository.text == null) {
            noteRepository.text = ""
        }
    }

    override fun discard() {
    }

    override fun detach() {
    }

    override fun save() {
        view?.let {
            saveNote(it.text)
        }
    }

    override fun clear() {
        view?.let {
            // A non-empty field only shows the empty state, and the holder keeps its text.
            if (it.text.isEmpty()) {
                saveNote(null)
            } else {
                it.showEmptyState()
            }
        }
    }

    override fun share() {
        saveNote(null)
    }

    override fun updateText(text: String) {
        noteRepository.text = text
    }

    private fun saveNote(text: String?) {
        noteRepository.text = null
        view?.showTitle(text)
    }
}
