/*
 * Binds one Contact to a row view and sends taps on its action button to ItemInteraction. The
 * listener is set once and reads whatever contact the latest bind stored.
 */
package com.taldevo.webphone.contacts

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldevo.webphone.R

class ContactViewHolder(
    private val view: View,
    private val itemInteraction: ItemInteraction,
    private val displayType: ContactsFilterType
) :
    RecyclerView.ViewHolder(view) {
    var contact: Contact? = null

    interface ItemInteraction {
        fun onContactClick(contact: Contact, position: Int)
    }

    init {
        view.findViewById<Button>(R.id.contact_action).setOnClickListener {
            // NO_POSITION happens while a row is being removed or relaid out. The tap is dropped
            // then, and also before the first bind.
            if (adapterPosition != RecyclerView.NO_POSITION)
                contact?.let {
                    itemInteraction.onContactClick(
                        it,
                        adapterPosition
                    )
                }
        }
    }

    fun bind(item: Contact) {
        contact = item
        view.apply {
            findViewById<TextView>(R.id.contact_info).text = item.contactInfo
            // The button shows only for blocked contacts in the blocked list. Other rows hide it
            // without reserving space.
            findViewById<Button>(R.id.contact_action).visibility =
                if (displayType == ContactsFilterType.BLOCKED_CONTACTS && item.isBlocked) View.VISIBLE else View.GONE
        }
    }
}
