/*
 * Editable text field that keeps its content linkified as the user types. The constructor reads an
 * auto-link mask from styled attributes, makes links clickable through LinkMovementMethod and
 * linkifies the initial text. It then registers a watcher that relinkifies after each edit. Every
 * linkify pass goes through addLinksWithinLimit, so long texts are skipped each time. The view
 * lookup cache is separate from this flow.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class EditTextLink(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    companion object {

        // Linkify is skipped for texts longer than this.
        private const val MAX_LINKIFY_LENGTH = 1_500
    }

    constructor(context: Context) : this(context, null)

    init {
        context.theme.obtainStyledAttributes(attrs, com.taldevo.webphone.R.styleable.EditTextLink, 0, 0).apply {
            // Mask from the layout, or the default shown when the attribute is absent; the watcher
            // below captures this same value.
            val autoLinkMask = getInt(
                0, 0x00000001
            )
            this@EditTextLink.setLinksClickable(true)
            this@EditTextLink.setAutoLinkMask(autoLinkMask)
            this@EditTextLink.movementMethod = LinkMovementMethod.getInstance()
            addLinksWithinLimit(this@EditTextLink.text.toString(), autoLinkMask)
            addTextChangedListener(object : TextWatcher {
                // Only the after-change callback does work, so links reflect the complete edited
                // text.
                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        addLinksWithinLimit(
                            it.toString(),
                            autoLinkMask
                        )
                    }
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(viewId: Int): View? =
        viewCache.get(viewId) ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }

    /**
     * The string is used only for the length check, and Linkify scans the view's own current text;
     * for example, 1,500 characters are linked and 1,501 are left as they are.
     */
    private fun addLinksWithinLimit(
        text: String,
        autoLinkMask: Int
    ) {
        if (text.length <= MAX_LINKIFY_LENGTH) {
            Linkify.addLinks(this, autoLinkMask)
        }
    }
}
